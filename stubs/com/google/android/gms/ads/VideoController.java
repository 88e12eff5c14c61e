// Stand-in for the Google Mobile Ads SDK (not rebuilt): every load ends in the no-fill callback.
package com.google.android.gms.ads;

/** Video state of a native ad; the stand-in has no video. */
public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
