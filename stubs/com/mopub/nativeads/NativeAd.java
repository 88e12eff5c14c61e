// Stand-in for the MoPub SDK (not rebuilt): every load ends in the failure callback.
package com.mopub.nativeads;

import android.view.View;

/** A loaded native ad; abstract because no load ever succeeds in this stand-in. */
public abstract class NativeAd {
    public abstract void setMoPubNativeEventListener(MoPubNativeEventListener listener);

    public abstract BaseNativeAd getBaseNativeAd();

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
