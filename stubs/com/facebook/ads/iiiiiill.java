// Stand-in for the Facebook Audience Network SDK (not rebuilt), under the obfuscated names the app calls: every load ends in the error callback.
package com.facebook.ads;

/** Native ad listener: i(ad, error) error, iii loaded, iiii clicked, iiiii impression, i(ad) media downloaded. */
public interface iiiiiill {
    void i(i_2 ad);

    void i(i_2 ad, iii_2 error);

    void iii(i_2 ad);

    void iiii(i_2 ad);

    void iiiii(i_2 ad);
}
