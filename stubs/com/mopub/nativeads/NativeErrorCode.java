// Stand-in for the MoPub SDK (not rebuilt): every load ends in the failure callback.
package com.mopub.nativeads;

/** Native load error; the stand-in only ever reports NETWORK_NO_FILL. */
public enum NativeErrorCode {
    NETWORK_NO_FILL
}
