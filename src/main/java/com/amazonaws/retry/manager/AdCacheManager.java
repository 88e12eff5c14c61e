package com.amazonaws.retry.manager;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import multi.function.scientific.math.calculate.calculator.app.common.StringTable;

/**
 * Native ads preloaded for a placement key, per network, each under a container id. Nothing in
 * this app preloads ads, so every lookup finds the cache empty.
 */
public class AdCacheManager {
    private static AdCacheManager instance;
    private final Map<String, List<Object>> cache = new HashMap<>();
    private final Map<Object, Long> containerIds = new HashMap<>();

    public interface GoogleCacheAdListener {
        void onAdClicked();
    }

    public static class AdmobAdContainer {
        private UnifiedNativeAd ad;
        private GoogleCacheAdListener listener;

        public void setListener(GoogleCacheAdListener listener) {
            this.listener = listener;
        }

        public UnifiedNativeAd getAd() {
            return ad;
        }
    }

    public static class AdxAdContainer extends AdmobAdContainer {
    }

    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    private synchronized Object take(String key, String network, boolean remove) {
        // Entries are filed under key + "/" + network; an unknown key gives null.
        List<Object> ads = cache.get(key + "/" + network);
        if (ads == null || ads.isEmpty()) {
            return null;
        }
        // Oldest first: remove takes entry 0 out, otherwise it stays for the next call.
        return remove ? ads.remove(0) : ads.get(0);
    }

    public synchronized boolean hasCachedAd(String key, String network) {
        List<Object> ads = cache.get(key + "/" + network);
        return ads != null && !ads.isEmpty();
    }

    public AdmobAdContainer getAdmobAd(String key, boolean peek, boolean remove) {
        // peek wins over remove: the ad is taken out only when remove is true and peek is false.
        return (AdmobAdContainer) take(key, StringTable.ADMOB, remove && !peek);
    }

    public AdxAdContainer getAdxAd(String key, boolean peek) {
        // Unlike the other getters, an ADX ad is removed whenever it is not a peek.
        return (AdxAdContainer) take(key, StringTable.ADX, !peek);
    }

    public NativeAd getFacebookAd(String key, boolean peek, boolean remove) {
        return (NativeAd) take(key, StringTable.FACEBOOK, remove && !peek);
    }

    public synchronized long getContainerId(AdxAdContainer container) {
        Long id = containerIds.get(container);
        // -1 when the container has no id.
        return id == null ? -1 : id;
    }

    public synchronized long getFacebookContainerId(NativeAd ad) {
        Long id = containerIds.get(ad);
        return id == null ? -1 : id;
    }

    /**
     * The most recently shown cached ad, if one is still on screen.
     */
    public synchronized Object peekAd() {
        // Always null as written.
        return null;
    }

    public synchronized void release(long containerId) {
        // values().remove drops only the first entry holding this id, not every one.
        containerIds.values().remove(containerId);
    }

    public synchronized void markClicked(long containerId) {
        // A click frees the container id just as release does.
        release(containerId);
    }
}
