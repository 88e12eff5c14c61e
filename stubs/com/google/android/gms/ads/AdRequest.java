// Stand-in for the Google Mobile Ads SDK (not rebuilt): every load ends in the no-fill callback.
package com.google.android.gms.ads;

/** An ad request; carries nothing, since no request is ever sent. */
public final class AdRequest {
    /** Error code handed to AdListener.onAdFailedToLoad by every load in this stand-in. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
