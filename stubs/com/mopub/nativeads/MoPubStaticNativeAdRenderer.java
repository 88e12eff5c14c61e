// Stand-in for the MoPub SDK (not rebuilt): every load ends in the failure callback.
package com.mopub.nativeads;

/** Renderer for static native ads; never renders anything since no ad loads. */
public class MoPubStaticNativeAdRenderer {
    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
