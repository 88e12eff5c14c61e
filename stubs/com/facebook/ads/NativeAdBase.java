// Stand-in for the Facebook Audience Network SDK (not rebuilt): every load ends in the error callback.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * NativeAdBase: loadAd always posts the error callback, the asset getters return null since no ad
 * is ever loaded, unregisterView is a no-op.
 */
public abstract class NativeAdBase implements Ad {
    private NativeAdListener listener;

    /** Media cache flag for a load. */
    public enum MediaCacheFlag {
        /**
         * Only ALL exists here; the SDK enum also has NONE.
         */
        ALL
    }

    /** An ad image. */
    public abstract static class Image {
        public abstract int getWidth();

        public abstract int getHeight();
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * The cache flag is ignored.
     */
    public void loadAd(MediaCacheFlag cacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NativeAdListener l = listener;
                if (l != null) {
                    l.onError(NativeAdBase.this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
                }
            }
        });
    }

    /** Unregisters the ad's views. */
    public void unregisterView() {
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdHeadline() {
        return null;
    }

    public String getAdBodyText() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }
}
