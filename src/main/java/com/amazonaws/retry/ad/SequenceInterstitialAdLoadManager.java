package com.amazonaws.retry.ad;

import android.util.SparseArray;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

/**
 * Loads an interstitial for a placement ahead of the moment it is shown. Each request gets an id;
 * its listener hears the start, the loaded ad (as a SequenceLoader that shows it) or the end of the
 * sequence when no ad could be had.
 */
public class SequenceInterstitialAdLoadManager {
    private static SequenceInterstitialAdLoadManager instance;

    private final SparseArray<SequenceAdLoadListener> listeners = new SparseArray<>();
    private int nextId = 0;

    public static synchronized SequenceInterstitialAdLoadManager getInstance() {
        if (instance == null) {
            instance = new SequenceInterstitialAdLoadManager();
        }
        return instance;
    }

    public int requestAd(String placement, SequenceAdLoadListener listener) {
        // Pre-increment: ids start at 1 and rise with each request, so 0 is never handed out.
        final int id = ++nextId;
        listeners.put(id, listener);
        // Called at once on the caller's thread, before the ad is built or loaded.
        listener.onSequenceStart();
        final InterstitialAd ad = new InterstitialAd(ApplicationEx.getInstance(),
                AdConfigManager.getSetting(placement, String.class));
        ad.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad shown) {
            }

            @Override
            public void onInterstitialDismissed(Ad dismissed) {
            }

            @Override
            public void onAdLoaded(Ad loaded) {
                // The lookup by id lets release silence a request; callbacks arriving after
                // release are dropped.
                SequenceAdLoadListener l = listeners.get(id);
                if (l != null) {
                    l.onLoaderReady(new SequenceLoader(ad));
                }
            }

            @Override
            public void onAdClicked(Ad clicked) {
            }

            @Override
            public void onLoggingImpression(Ad impression) {
            }

            // A load error ends the sequence; the listener gets no loader.
            @Override
            public void onError(Ad failed, AdError error) {
                SequenceAdLoadListener l = listeners.get(id);
                if (l != null) {
                    l.onSequenceEnd();
                }
            }
        });
        ad.loadAd();
        return id;
    }

    /** The listener of this request hears nothing more. */
    public void release(int id) {
        // Only this removes an entry; neither the load nor the error callback does.
        listeners.remove(id);
    }

    public interface SequenceAdLoadListener {
        void onSequenceStart();

        void onSequenceEnd();

        void onLoaderReady(SequenceLoader loader);
    }

    public static class SequenceLoader {
        private final InterstitialAd ad;

        SequenceLoader(InterstitialAd ad) {
            this.ad = ad;
        }

        public void show(boolean launch) {
            ad.show();
        }
    }
}
