package com.amazonaws.retry.ad;

import android.util.SparseArray;

import com.facebook.ads.i_2;
import com.facebook.ads.iii_2;
import com.facebook.ads.iiiiiii1;
import com.facebook.ads.iiiiiiii;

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
        final int id = ++nextId;
        listeners.put(id, listener);
        listener.onSequenceStart();
        final iiiiiiii ad = new iiiiiiii(ApplicationEx.getInstance(),
                AdConfigManager.getSetting(placement, String.class));
        ad.i(new iiiiiii1() {
            @Override
            public void i(i_2 shown) {
            }

            @Override
            public void ii(i_2 dismissed) {
            }

            @Override
            public void iii(i_2 loaded) {
                SequenceAdLoadListener l = listeners.get(id);
                if (l != null) {
                    l.onLoaderReady(new SequenceLoader(ad));
                }
            }

            @Override
            public void iiii(i_2 clicked) {
            }

            @Override
            public void iiiii(i_2 impression) {
            }

            @Override
            public void i(i_2 failed, iii_2 error) {
                SequenceAdLoadListener l = listeners.get(id);
                if (l != null) {
                    l.onSequenceEnd();
                }
            }
        });
        ad.i();
        return id;
    }

    /** The listener of this request hears nothing more. */
    public void release(int id) {
        listeners.remove(id);
    }

    public interface SequenceAdLoadListener {
        void onSequenceStart();

        void onSequenceEnd();

        void onLoaderReady(SequenceLoader loader);
    }

    public static class SequenceLoader {
        private final iiiiiiii ad;

        SequenceLoader(iiiiiiii ad) {
            this.ad = ad;
        }

        public void show(boolean launch) {
            ad.iiii();
        }
    }
}
