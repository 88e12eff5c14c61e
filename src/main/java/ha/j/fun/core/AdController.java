/*
 * Holds one process-wide hub that forwards show and event requests to a host-supplied AdCallback
 * and answers settings queries from a host-supplied AdConfig. Each forwarding method does nothing
 * while no callback is set. Each getter falls back to a fixed default while no config is set. init
 * runs its body once: it records the start time and context, saves a first request time in
 * CommercialPrefs under "TOF_IN_FUN_ST_ALL" only if that key is absent, then obtains the
 * EventDispatcher.
 */
package ha.j.fun.core;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ha.j.fun.dispatch.CommercialPrefs;
import ha.j.fun.dispatch.EventDispatcher;
import ha.j.fun.config.MenuKey;
import ha.j.fun.config.OpenScope;
import ha.j.fun.config.TriggerConfig;

public class AdController {
    private static AdController instance;
    private AdConfig config;
    private AdCallback callback;
    private long startTime;
    /**
     * Set under the class lock in init, so later init calls are ignored; resumeTracking also
     * checks it.
     */
    private boolean initialized;
    private Context context;

    public interface AdCallback {
        void onEvent(int event);

        void onShow(int position, FrameLayout frame, LinearLayout root, Activity activity);

        void onAction(int position, MenuKey menu);

        void onDelay(long delay, int position, MenuKey menu);
    }

    public interface AdConfig {
        boolean isReady();

        int getPriority();

        int getLimit();

        long getTimeout();

        TriggerConfig getSettings();
    }

    public static AdController getInstance() {
        // Double-checked creation: the outer null test skips the lock after the first call, and
        // the inner one stops two threads that both saw null from building two instances.
        if (instance == null) {
            synchronized (AdController.class) {
                if (instance == null) {
                    instance = new AdController();
                }
            }
        }
        return instance;
    }

    private TriggerConfig createDefaultSettings() {
        // Used whenever config or its settings are missing.
        return new TriggerConfig(true, true, Integer.MAX_VALUE, 20, OpenScope.ALL);
    }

    public void notifyEvent(int position) {
        if (this.callback != null) {
            this.callback.onEvent(position);
        }
    }

    public void showBanner(int position, FrameLayout frame, LinearLayout root, Activity activity) {
        if (this.callback != null) {
            this.callback.onShow(position, frame, root, activity);
        }
    }

    public void showAd(int position, MenuKey menu) {
        if (this.callback != null) {
            this.callback.onAction(position, menu);
        }
    }

    public void showAdDelayed(long delay, int position, MenuKey menu) {
        if (this.callback != null) {
            this.callback.onDelay(delay, position, menu);
        }
    }

    public void init(Context context) {
        synchronized (AdController.class) {
            if (!this.initialized) {
                this.initialized = true;
                this.startTime = System.currentTimeMillis();
                this.context = context;
                // Stored only once, on the first initialization
                if (!CommercialPrefs.hasKey(context, "TOF_IN_FUN_ST_ALL")) {
                    // getRequestTime gives the config timeout when one is set and non-zero, else
                    // the current time; with no config yet, the stored value is about the same
                    // moment as startTime.
                    CommercialPrefs.putLong(context, "TOF_IN_FUN_ST_ALL", Long.valueOf(getInstance().getRequestTime()));
                }
                // The returned dispatcher is discarded; the call only makes sure it is obtained
                // once init has run.
                EventDispatcher.getInstance();
            }
        }
    }

    public void setCallback(AdCallback cb) {
        this.callback = cb;
    }

    public void setConfig(AdConfig cfg) {
        this.config = cfg;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public Context getContext() {
        return this.context;
    }

    public AdConfig getConfig() {
        return this.config;
    }

    public void resumeTracking() {
        if (this.initialized) {
            EventDispatcher.getInstance().closeAds(true);
        }
    }

    public long getRequestTime() {
        // A timeout of 0 is treated as unset, so the fallback is the current clock time rather
        // than 0.
        if (getConfig() == null || getConfig().getTimeout() == 0) {
            return System.currentTimeMillis();
        }
        return getConfig().getTimeout();
    }

    public boolean isEnabled() {
        if (getConfig() != null) {
            return getConfig().isReady();
        }
        return false;
    }

    public int getRetryCount() {
        if (getConfig() != null) {
            return getConfig().getPriority();
        }
        // Without a config the retry count and the max show count both read as Integer.MAX_VALUE.
        return Integer.MAX_VALUE;
    }

    public int getMaxShowCount() {
        if (getConfig() != null) {
            return getConfig().getLimit();
        }
        return Integer.MAX_VALUE;
    }

    public long getCacheTime() {
        // Returns 0 only with no config; with a config but no settings, delayMillis comes from the
        // default object createDefaultSettings builds.
        if (this.config == null) {
            return 0L;
        }
        return getAdSettings().delayMillis;
    }

    public int getCacheSize() {
        // A count of 0 is treated as unset and replaced by 20.
        if (getAdSettings() == null || getAdSettings().count == 0) {
            return 20;
        }
        return getAdSettings().count;
    }

    public TriggerConfig getAdSettings() {
        // When falling back, each call builds a new default object, so callers never share one
        // fallback instance.
        if (this.config == null || this.config.getSettings() == null) {
            return createDefaultSettings();
        }
        return this.config.getSettings();
    }
}
