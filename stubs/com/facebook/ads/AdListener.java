// Stand-in for the Facebook Audience Network SDK (not rebuilt): every load ends in the error callback.
package com.facebook.ads;

/** Callbacks common to every ad: error, loaded, clicked, impression logged. */
public interface AdListener {
    void onError(Ad ad, AdError error);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
