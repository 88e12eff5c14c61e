// Stand-in for the Facebook Audience Network SDK (not rebuilt): every load ends in the error callback.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** AdChoices badge for a native ad; an empty View. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAdBase nativeAd, boolean expandable) {
        // Arguments are ignored; the SDK view shows the AdChoices icon.
        super(context);
    }
}
