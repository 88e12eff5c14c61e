package com.amazonaws.retry.manager;

import com.amazonaws.retry.ad.SequenceInterstitialAdLoadManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Interstitials kept per placement: asking whether one is ready starts a load when none is held; a
 * ready one is shown once.
 */
public class InterstitialManager {
    /**
     * Created lazily by getInstance. Neither map has locking of its own, so calls and listener
     * callbacks have to come on one thread.
     */
    private static InterstitialManager instance;
    private final Map<String, SequenceInterstitialAdLoadManager.SequenceLoader> loaded = new HashMap<>();
    /**
     * Placements with a request in flight, mapped to what requestAd returned. A key being present
     * is enough to block a second request.
     */
    private final Map<String, Integer> loading = new HashMap<>();

    public static synchronized InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    /**
     * launch is not read here. This returns true only once a loader has been delivered; otherwise
     * it starts at most one request per placement and returns false.
     */
    public boolean isReady(boolean launch, final String placement) {
        if (loaded.containsKey(placement)) {
            return true;
        }
        if (!loading.containsKey(placement)) {
            loading.put(placement, SequenceInterstitialAdLoadManager.getInstance().requestAd(placement,
                    new SequenceInterstitialAdLoadManager.SequenceAdLoadListener() {
                        @Override
                        public void onSequenceStart() {
                        }

                        @Override
                        public void onSequenceEnd() {
                            // A sequence that ends without a ready loader frees the placement, so
                            // the next isReady asks again.
                            loading.remove(placement);
                        }

                        @Override
                        public void onLoaderReady(SequenceInterstitialAdLoadManager.SequenceLoader loader) {
                            loading.remove(placement);
                            loaded.put(placement, loader);
                        }
                    }));
        }
        return false;
    }

    public void show(boolean launch, String placement, String tag, Object extra) {
        // Removing before showing means each loader is shown at most once; the next isReady starts
        // a new load.
        SequenceInterstitialAdLoadManager.SequenceLoader loader = loaded.remove(placement);
        if (loader != null) {
            loader.show(launch);
        }
    }
}
