package multi.function.scientific.math.calculate.calculator.app.utils;

import android.content.Intent;

/**
 * Broadcast actions and config-key prefixes. The actions are compared with the framework's own;
 * the others are the texts the remote settings' keys are built from.
 */
public class ConfigStrings {
    public static String ACTION_SCREEN_OFF = Intent.ACTION_SCREEN_OFF;
    public static String ACTION_SCREEN_ON = Intent.ACTION_SCREEN_ON;
    public static String ACTION_USER_PRESENT = Intent.ACTION_USER_PRESENT;
    public static String COVER_STATE_ACTION = "COVER_STATE_ACTION";
    public static String COVER_STATE_EXTRA = "COVER_STATE_EXTRA";
    public static String LAUNCHER_QUERY_ACTION = "LAUNCHER_QUERY_ACTION";
    /**
     * The settings' keys are built from these texts, so changing one changes every key made from
     * it.
     */
    public static String intSettingPrefix = "configString14";
    public static String variantRangePrefix = "configString17";
    public static String slotListPrefix = "configString22";
    public static String groupEntriesFormat = "configString24";
}
