package ha.j.fun.dispatch;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The prompt module's own preferences file.
 */
public class CommercialPrefs {
    private static final String NAME = "CommercialPrefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean hasKey(Context context, String key) {
        return prefs(context).contains(key);
    }

    public static void putLong(Context context, String key, Long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
