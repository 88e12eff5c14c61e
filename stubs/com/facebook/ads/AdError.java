// Stand-in for the Facebook Audience Network SDK (not rebuilt): every load ends in the error callback.
package com.facebook.ads;

/** AdError(code, message) passed to the error callbacks. */
public class AdError {
    /** Code used by this stand-in for every load. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    /**
     * Drops both arguments, unlike the SDK, which keeps them.
     */
    public AdError(int code, String message) {
    }
}
