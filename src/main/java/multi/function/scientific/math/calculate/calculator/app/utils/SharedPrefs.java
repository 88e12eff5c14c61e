package multi.function.scientific.math.calculate.calculator.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

/**
 * 分片存储工具
 */

public class SharedPrefs {
    private static Map<Integer, SharedPreferences> preferenceCache = new ConcurrentHashMap<>();

    /**
     * 决定向哪个分片写入指定 key
     */
    public static int shardIndex(String key) {
        return Math.abs(key == null ? 0 : key.hashCode()) % 4;
    }

    public static SharedPreferences openShard(int idx) {
        return ApplicationEx.getInstance().getSharedPreferences(PrefKeys.PREFS_NAME + "_" + idx, Context.MODE_PRIVATE);
    }

    public static float getFloat(String key, float def) {
        if (!isKeyAllowed(key)) return def;
        return getPrefs(key).getFloat(key, def);
    }

    public static void putFloat(String key, float value) {
        if (!isKeyAllowed(key)) return;
        getPrefs(key).edit().putFloat(key, value).commit();
    }

    public static int getInt(String key, int def) {
        if (!isKeyAllowed(key)) return def;
        return getPrefs(key).getInt(key, def);
    }

    public static void putInt(String key, int value) {
        if (!isKeyAllowed(key)) return;
        getPrefs(key).edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long def) {
        if (!isKeyAllowed(key)) return def;
        return getPrefs(key).getLong(key, def);
    }

    public static void putLong(String key, Long value) {
        if (!isKeyAllowed(key)) return;
        getPrefs(key).edit().putLong(key, value).commit();
    }

    public static String getString(String key, String def) {
        if (!isKeyAllowed(key)) return def;
        return getPrefs(key).getString(key, def);
    }

    public static void putString(String key, String value) {
        if (!isKeyAllowed(key)) return;
        getPrefs(key).edit().putString(key, value).commit();
    }

    public static boolean contains(String key) {
        if (!isKeyAllowed(key)) return false;
        return getPrefs(key).contains(key);
    }

    public static boolean getBoolean(String key, boolean def) {
        if (!isKeyAllowed(key)) return def;
        return getPrefs(key).getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        if (!isKeyAllowed(key)) return;
        getPrefs(key).edit().putBoolean(key, value).commit();
    }

    public static int incrementCounter(String key) {
        int i = getInt(key,0);
        putInt(key, i + 1);
        return i;
    }

    private static boolean isKeyAllowed(String key) {
        // 所有 key 都允许
        return true;
    }

    private static SharedPreferences getPrefs(String key) {
        return getPrefsForKey(key);
    }

    private static SharedPreferences getPrefsForKey(String key) {
        int idx = shardIndex(key);
        SharedPreferences prefs = preferenceCache.get(idx);
        if (prefs == null) {
            prefs = openShard(idx);
            preferenceCache.put(idx, prefs);
        }
        return prefs;
    }

    /** The app has no purchase code: a stored flag that nothing sets. */
    public static boolean isAdFree() {
        return getBoolean("adFree", false);
    }

    public static boolean isFacebookChannel(){
        return "facebook".equals(getString("channel",""));
    }
}
