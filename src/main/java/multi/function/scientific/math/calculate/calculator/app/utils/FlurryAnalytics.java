package multi.function.scientific.math.calculate.calculator.app.utils;

import android.content.Context;

import base.log.LogUtil;

/**
 * Analytics facade: the events are written to the log.
 */
public class FlurryAnalytics {
    private static final String TAG = "FlurryAnalytics";

    /**
     * Writes "event {key=value}" at debug level; a null key or value prints as "null".
     */
    public static void logEvent(String event, String key, String value) {
        LogUtil.logDebug(TAG, event + " {" + key + "=" + value + "}");
    }

    public static void logKeyedEvent(String event, String key, String value) {
        logEvent(event, key, value);
    }

    /**
     * The ad key becomes the event name, the network the key and the action the value.
     */
    public static void logAdEvent(String adKey, String network, String action) {
        logEvent(adKey, network, action);
    }

    public static void logEventValue(String event, String value) {
        LogUtil.logDebug(TAG, event + " " + value);
    }

    public static void logSessionEvent(String event) {
        LogUtil.logDebug(TAG, event);
    }

    public static void startSession(Context context) {
        // Only the context's simple class name is logged; a null context throws.
        LogUtil.logDebug(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void endSession(Context context) {
        LogUtil.logDebug(TAG, "session end " + context.getClass().getSimpleName());
    }
}
