// Stand-in for the MoPub SDK (not rebuilt): every load ends in the failure callback.
package com.mopub.nativeads;

/** Base type of a loaded native ad; none is ever loaded. */
public abstract class BaseNativeAd {
}
