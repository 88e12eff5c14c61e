// Stand-in for the Facebook Audience Network SDK (not rebuilt): every load ends in the error callback.
package com.facebook.ads;

/** An ad (native or interstitial), as handed to the listener callbacks. */
public interface Ad {
}
