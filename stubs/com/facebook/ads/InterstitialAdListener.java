// Stand-in for the Facebook Audience Network SDK (not rebuilt): every load ends in the error callback.
package com.facebook.ads;

/** Interstitial ad listener: the AdListener callbacks, plus displayed and dismissed. */
public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
