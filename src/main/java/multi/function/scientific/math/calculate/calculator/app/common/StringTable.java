package multi.function.scientific.math.calculate.calculator.app.common;

/**
 * Ad network names, placement keys, the screens' ad keys and slot tags. Their values are hidden;
 * each holds a name of its own instead.
 */
public class StringTable {
    /**
     * Public static and not final: any code can reassign these, and every reader then sees the new
     * value. The first three name ad networks.
     */
    public static String ADMOB = "ADMOB";
    public static String ADMOB_BANNER = "ADMOB_BANNER";
    public static String ADX = "ADX";
    /**
     * Ad source names.
     */
    public static String AD_SOURCE_BANNER = "AD_SOURCE_BANNER";
    public static String AD_SOURCE_INTERSTITIAL = "AD_SOURCE_INTERSTITIAL";
    public static String AD_SOURCE_LOCK = "AD_SOURCE_LOCK";
    public static String AD_SOURCE_NATIVE = "AD_SOURCE_NATIVE";
    public static String AD_SOURCE_NONE = "AD_SOURCE_NONE";
    public static String AD_SOURCE_PRIMARY = "AD_SOURCE_PRIMARY";
    public static String AD_SOURCE_REWARDED = "AD_SOURCE_REWARDED";
    public static String AD_SOURCE_SECONDARY = "AD_SOURCE_SECONDARY";
    public static String AD_SOURCE_SPLASH = "AD_SOURCE_SPLASH";
    public static String AD_SOURCE_VIDEO = "AD_SOURCE_VIDEO";
    /**
     * Ad type names.
     */
    public static String AD_TYPE_ADMOB = "AD_TYPE_ADMOB";
    public static String AD_TYPE_FACEBOOK = "AD_TYPE_FACEBOOK";
    public static String FACEBOOK = "FACEBOOK";
    public static String MOPUB_BANNER = "MOPUB_BANNER";
    public static String MOPUB_NATIVE = "MOPUB_NATIVE";
    /**
     * Placement keys.
     */
    public static String PLACEMENT_ANTIVIRUS = "PLACEMENT_ANTIVIRUS";
    public static String PLACEMENT_APP_GARBAGE_CLEANER = "PLACEMENT_APP_GARBAGE_CLEANER";
    public static String PLACEMENT_APP_LOCK_HOME = "PLACEMENT_APP_LOCK_HOME";
    public static String PLACEMENT_BACKGROUND_APPS = "PLACEMENT_BACKGROUND_APPS";
    public static String PLACEMENT_CHARGE_DESCRIPTION = "PLACEMENT_CHARGE_DESCRIPTION";
    public static String PLACEMENT_CHARGE_FULLSCREEN = "PLACEMENT_CHARGE_FULLSCREEN";
    public static String PLACEMENT_CLEAN = "PLACEMENT_CLEAN";
    public static String PLACEMENT_CLEAN_ALL = "PLACEMENT_CLEAN_ALL";
    public static String PLACEMENT_COMMAND = "PLACEMENT_COMMAND";
    public static String PLACEMENT_COOLER = "PLACEMENT_COOLER";
    public static String PLACEMENT_DISABLED_LIST = "PLACEMENT_DISABLED_LIST";
    public static String PLACEMENT_ENTERTAINMENT = "PLACEMENT_ENTERTAINMENT";
    public static String PLACEMENT_HOME = "PLACEMENT_HOME";
    public static String PLACEMENT_HOME_PROCESS_CLEAN = "PLACEMENT_HOME_PROCESS_CLEAN";
    public static String PLACEMENT_HOTSPOT_BLOCK = "PLACEMENT_HOTSPOT_BLOCK";
    public static String PLACEMENT_INTERSTITIAL = "PLACEMENT_INTERSTITIAL";
    public static String PLACEMENT_LOCK_SCREEN = "PLACEMENT_LOCK_SCREEN";
    public static String PLACEMENT_NETWORK_MANAGER = "PLACEMENT_NETWORK_MANAGER";
    public static String PLACEMENT_NOTIFICATION_CLEAN = "PLACEMENT_NOTIFICATION_CLEAN";
    public static String PLACEMENT_OVERCHARGE = "PLACEMENT_OVERCHARGE";
    public static String PLACEMENT_POWER_SAVING = "PLACEMENT_POWER_SAVING";
    public static String PLACEMENT_PROCESS_INFO = "PLACEMENT_PROCESS_INFO";
    public static String PLACEMENT_PROCESS_MANAGER = "PLACEMENT_PROCESS_MANAGER";
    public static String PLACEMENT_RESULT = "PLACEMENT_RESULT";
    public static String PLACEMENT_SET_PASSWORD = "PLACEMENT_SET_PASSWORD";
    public static String PLACEMENT_STARTUP_APPS = "PLACEMENT_STARTUP_APPS";
    public static String PLACEMENT_SYSTEM_APPS = "PLACEMENT_SYSTEM_APPS";
    public static String PLACEMENT_SYSTEM_CACHE = "PLACEMENT_SYSTEM_CACHE";
    public static String PLACEMENT_SYSTEM_DEEP_CLEAN = "PLACEMENT_SYSTEM_DEEP_CLEAN";
    public static String PLACEMENT_TIMED_LOCK = "PLACEMENT_TIMED_LOCK";
    /**
     * The screens' ad keys, each under the name of its screen.
     */
    public static String priceAdKey = "adServerUri";
    public static String equationResultAdKey = "adSourceName";
    public static String clockAdKey = "clockAdConfig";
    public static String exchangeRateAdKey = "exchangeRateAdKey";
    /**
     * The placement that ApplicationEx.preloadSequenceAd requests.
     */
    public static String interstitialPlacement = "interstitialPlacement";
    /**
     * keyTag and urlTag are slot tags.
     */
    public static String keyTag = "keyTag";
    public static String skippableSplashProvider = "lookupString02";
    public static String trackedSlotType = "lookupString03";
    public static String bmiWeightAdKey = "lookupString12";
    public static String splashAdKey = "lookupString38";
    public static String timeZoneAdKey = "lookupString39";
    public static String unitConvAdKey = "lookupString40";
    public static String urlTag = "urlTag";
}
