// Stand-in for the Google Mobile Ads SDK (not rebuilt): every load ends in the no-fill callback.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/** Holder of the native-ad Image type; no native ad is ever loaded, so nothing implements these. */
public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();
    }
}
