// Stand-in for the Google Mobile Ads SDK (not rebuilt): every load ends in the no-fill callback.
package com.google.android.gms.ads;

/** Banner size in pixels as the app passes it; the stand-in never lays out an ad with it. */
public final class AdSize {
    public AdSize(int width, int height) {
    }
}
