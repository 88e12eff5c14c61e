/*
 * Gates debug and error logging behind one static flag that starts as false, so every call returns
 * without writing anything unless that flag is changed.
 */
package base.log;

import android.util.Log;

public class LogUtil {
    private static boolean logEnabled = false;

    public static void logException(Exception e){
        if (!logEnabled) return;

    }

    public static void logDebug(String tag, String msg) {
        if (logEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }
}
