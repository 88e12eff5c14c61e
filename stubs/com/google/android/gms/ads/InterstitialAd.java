// Stand-in for the Google Mobile Ads SDK (not rebuilt): every load ends in the no-fill callback.
package com.google.android.gms.ads;

/** Only used as a type (instanceof) by the app; no interstitial is ever created or shown. */
public class InterstitialAd {
}
