// Stand-in for the Facebook Audience Network SDK (not rebuilt), under the obfuscated names the app calls: every load ends in the error callback.
package com.facebook.ads;

import android.content.Context;

/** NativeAd(context, placementId). */
public class iiiiiil extends iiiiiili {
    public iiiiiil(Context context, String placementId) {
    }
}
