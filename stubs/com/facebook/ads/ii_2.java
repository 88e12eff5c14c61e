// Stand-in for the Facebook Audience Network SDK (not rebuilt), under the obfuscated names the app calls: every load ends in the error callback.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** AdChoices badge for a native ad; an empty View. */
public class ii_2 extends View {
    public ii_2(Context context, iiiiiili nativeAd, boolean expandable) {
        super(context);
    }
}
