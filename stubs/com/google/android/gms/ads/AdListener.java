// Stand-in for the Google Mobile Ads SDK (not rebuilt): every load ends in the no-fill callback.
package com.google.android.gms.ads;

/** Ad event callbacks; all empty so callers override only what they need. */
public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
