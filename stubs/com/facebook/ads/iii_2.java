// Stand-in for the Facebook Audience Network SDK (not rebuilt), under the obfuscated names the app calls: every load ends in the error callback.
package com.facebook.ads;

/** AdError(code, message) passed to the error callbacks. */
public class iii_2 {
    /** Code used by this stand-in for every load. */
    static final int NO_FILL = 1001;

    public iii_2(int code, String message) {
    }
}
