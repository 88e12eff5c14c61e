// Stand-in for the Facebook Audience Network SDK (not rebuilt), under the obfuscated names the app calls: every load ends in the error callback.
package com.facebook.ads;

/** Interstitial ad listener: i displayed, ii dismissed, iii loaded, iiii clicked, iiiii impression, i(ad, error) error. */
public interface iiiiiii1 {
    void i(i_2 ad);

    void ii(i_2 ad);

    void iii(i_2 ad);

    void iiii(i_2 ad);

    void iiiii(i_2 ad);

    void i(i_2 ad, iii_2 error);
}
