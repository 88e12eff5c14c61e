// Stand-in for the MoPub SDK (not rebuilt): every load ends in the failure callback.
package com.mopub.mobileads;

/** Banner load error; the stand-in only ever reports NO_FILL. */
public enum MoPubErrorCode {
    NO_FILL
}
