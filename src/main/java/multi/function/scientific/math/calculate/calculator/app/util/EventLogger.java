package multi.function.scientific.math.calculate.calculator.app.util;

import java.util.HashMap;

import base.log.LogUtil;

/**
 * Analytics facade: the events are written to the log.
 */
public class EventLogger {
    /**
     * params is printed through HashMap's toString, so the keys appear in no fixed order.
     */
    public static void logEventParams(String event, HashMap<String, String> params) {
        LogUtil.logDebug("EventLogger", event + " " + params);
    }
}
