package multi.function.scientific.math.calculate.calculator.app.ads;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import multi.function.scientific.math.calculate.calculator.app.model.db.ServerConfigManager;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.KeyedRecord;
import multi.function.scientific.math.calculate.calculator.app.model.symbol.Divider;
import multi.function.scientific.math.calculate.calculator.app.settings.RemoteConfig;
import multi.function.scientific.math.calculate.calculator.app.utils.ConfigStrings;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.DeviceUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.FlagUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;
import multi.function.scientific.math.calculate.calculator.app.utils.JsonUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.RemoteReporter;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

import base.task.TaskRunner;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {

    private static volatile AdConfigManager instance = null;

    private static Map<String, String> configValues = Collections.synchronizedMap(new HashMap<String, String>());
    private static List<AdEntry> adConfigs = new ArrayList<>();
    private static List<AdEntry> fallbackAdConfigs = new ArrayList<>();
    private static ArrayList<String> prefixedKeys = new ArrayList<>();

    // Map of setting types to their default value maps
    private static final Map<Class, Map> settingsByType = new HashMap<Class, Map>() {{
        put(Integer.class, RemoteConfig.intSettings);
        put(Long.class, RemoteConfig.longSettings);
        put(String.class, RemoteConfig.stringSettings);
        put(Boolean.class, RemoteConfig.boolSettings);
        put(List.class, RemoteConfig.listSettings);
        put(Float.class, RemoteConfig.floatSettings);
    }};

    private AdConfigManager() {
        loadCached();
    }

    public static int getInt(String key, int defaultVal) {
        key = DeviceUtils.encrypt(ConfigStrings.intSettingPrefix + "##" + key);
        int result = defaultVal;
        if (configValues.containsKey(key)) {
            try {
                result = Integer.valueOf(configValues.get(key));
            } catch (Throwable ignored) {
            }
        }
        return result;
    }

    public static <T> T getSetting(String key, Class<T> type) {
        Map<String, Object> configMap = settingsByType.get(type);
        if (configMap == null) {
            FlagUtils.noop();
        }
        String rawValue = configValues.get(key);

        Object configValue = rawValue;
        if (configValue == null) {
            if (configMap.get(key) == null) {
                FlurryAnalytics.logKeyedEvent("Server config Event", "Server config error key", key);

                // Return a default value based on type
                if (type == Integer.class) {
                    return (T) Integer.valueOf(0);
                } else if (type == Boolean.class) {
                    return (T) Boolean.valueOf(false);
                } else if (type == String.class) {
                    return (T) String.valueOf("");
                } else if (type == Long.class) {
                    return (T) Long.valueOf(0);
                } else if (type == Float.class) {
                    return (T) Float.valueOf(0);
                }else if (type == List.class){
                    return (T) new ArrayList<>();
                }
            }
            configValue = configMap.get(key);
        } else {
            if (type == Integer.class) {
                configValue = Integer.valueOf(rawValue);
            } else if (type == Boolean.class) {
                configValue = rawValue.equals("1");
            } else if (type == String.class) {
                configValue = String.valueOf(configValue);
            } else if (type == Long.class) {
                configValue = Long.valueOf(rawValue);
            } else if (type == Float.class) {
                configValue = Float.valueOf(rawValue);
            } else if (type == List.class){
                List<String> list = new ArrayList<>();
                try {
                    JSONArray array = new JSONArray(rawValue);
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                } catch (Exception e) {
                }
                configValue = list;
            }
        }

        return (T) configValue;
    }

    public static String pickVariant(String prefix, String groupName, String defaultValue) {
        String result = defaultValue;
        String configKeyPrefix = DeviceUtils.encrypt(ConfigStrings.variantRangePrefix + "##" + prefix + "##" + groupName);

        synchronized (configValues) {
            if (configValues.containsKey(configKeyPrefix)) {
                try {
                    List<RangeEntry> ranges = parseRanges(getSetting(configKeyPrefix, List.class));

                    // Pick the first entry whose range contains a random percentage
                    int random = new Random().nextInt(100);
                    for (RangeEntry range : ranges) {
                        if (random >= range.low && random < range.high) {
                            result = range.name;
                            break;
                        }
                    }
                } catch (Exception e) {}
            }
        }
        return result;
    }

    public static String pickSizeGroup(boolean addLayout) {
        String sizeKey = addLayout ? "small" : "big";
        String result = null;
        synchronized (configValues) {
            List<WeightedEntry> ranges = parseWeighted(getSetting("", List.class));
            int random = new Random().nextInt(100);
            for (WeightedEntry range : ranges) {
                if (range.size.equals(sizeKey)) {
                    if (random >= range.min && random < range.max) {
                        result = range.value;
                    }
                }
            }
        }
        return result;
    }

    public static ArrayList<String> getGroupEntries(String groupName) {
        String configKey = DeviceUtils.encrypt(String.format(ConfigStrings.groupEntriesFormat, groupName));

        ArrayList<String> entries = null;
        synchronized (configValues) {
            if (configValues.containsKey(configKey)) {

                try {
                    List<String> paramList = getSetting(configKey, List.class);

                    int randomValue = new Random().nextInt(100);
                    for (String paramValue : paramList) {
                        String[] parts = paramValue.split("==");
                        // The last part holds the "min-max" range
                        String[] range = parts[parts.length - 1].split("-");
                        int min = Integer.parseInt(range[0]);
                        int max = Integer.parseInt(range[1]);
                        if (randomValue < max && randomValue >= min) {
                            // The first part may hold several "##"-separated entries
                            if (parts[0].indexOf("##") != -1) {
                                String[] entriesArr = parts[0].split("##");
                                entries = new ArrayList<>(Arrays.asList(entriesArr));
                            } else {
                                entries = new ArrayList<>();
                                entries.add(parts[0]);
                            }
                            break;
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        return entries;
    }

    private static List<RangeEntry> parseRanges(List<String> list) {
        List<RangeEntry> ranges = new ArrayList<>();
        for (String s : list) {
            String[] parts = s.split("##");
            String name = parts[0];
            String range = parts[1];
            int low = 0;
            int high = 0;
            if (!TextUtils.isEmpty(range)) {
                String[] lowHigh = range.split("-");
                if (parts.length > 1) {
                    low = Integer.parseInt(lowHigh[0]);
                    high = Integer.parseInt(lowHigh[1]);
                }
            }
            ranges.add(new RangeEntry(name, low, high));
        }
        return ranges;
    }

    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }

        }
        return instance;
    }

    private void recordLaunch(long serverTime) {
        SharedPrefs.putLong(PrefKeys.prefKey32, serverTime);
        SharedPrefs.putLong(PrefKeys.serverElapsedRealtime, SystemClock.elapsedRealtime());
        int resetVer = SharedPrefs.getInt(PrefKeys.resetVersion, 0);

        if(resetVer == 0){
            SharedPrefs.putInt(PrefKeys.resetVersion, 46);
            resetVer = 46;
        }
        if (46 > resetVer) {
            SharedPrefs.putLong(PrefKeys.lastResetTime, serverTime);
            SharedPrefs.putInt(PrefKeys.resetVersion, 46);
        }
        long lastResetTime = SharedPrefs.getLong(PrefKeys.lastResetTime, 0);

        if (serverTime > 0 && SharedPrefs.getLong(PrefKeys.firstServerTime, 0) == 0) {
            SharedPrefs.putLong(PrefKeys.firstServerTime, serverTime);
        }
    }

    private boolean applyResponse(String payloadText, boolean fromCache) {
        try {
            JSONObject response = new JSONObject(payloadText);
            JSONObject status = response.getJSONObject("status");
            long serverTime = JsonUtils.getLongOrDefault(status, "millisecond", 0L);

            boolean encrypted = JsonUtils.getIntOrDefault(status, "encrypt", 0) == 1;
            JSONObject dataResponse = null;
            if (encrypted) {
                String data = response.getString("data");
                dataResponse = new JSONObject(DeviceUtils.decrypt(data));
            } else {
                dataResponse = response.getJSONObject("data");
            }

            storeConfigValues(dataResponse);
            if (!fromCache) {
                recordLaunch(serverTime);
                resetExpiredFlag();
                resetExpiredPrefs();
            }

            TaskRunner.scheduleDelayed(100L, new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new Divider());
                }
            });
            return true;
        } catch (JSONException e) {
            return false;
        }
    }



    private static void storeConfigValues(JSONObject dataResponse) {
        if (dataResponse != null) {
            List<String> keys = new ArrayList<>();
            for (Iterator<String> iterator = dataResponse.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                synchronized (configValues) {
                    try {
                        String encryptedKey = DeviceUtils.encrypt(key);
                        if (key.startsWith(ConfigStrings.slotListPrefix)) {
                            keys.add(encryptedKey);
                        }
                        configValues.put(DeviceUtils.encrypt(key), dataResponse.getString(key));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            loadAdConfigs();
            loadFallbackAdConfigs();
            synchronized (prefixedKeys) {
                prefixedKeys.clear();
                prefixedKeys.addAll(keys);
            }
        }
    }

    private static List<WeightedEntry> parseWeighted(List<String> list) {
        ArrayList<WeightedEntry> result = new ArrayList<>();

        for (String mapping : list) {
            try {
                String[] parts = mapping.split("##");
                String size = parts[0];
                String value = parts[1];
                String range = parts[2];
                String type = parts[3];
                int min = 0;
                int max = 0;
                if (!TextUtils.isEmpty(range)) {
                    String[] minMax = range.split("-");
                    if (parts.length > 1) {
                        min = Integer.parseInt(minMax[0]);
                        max = Integer.parseInt(minMax[1]);
                    }
                }
                result.add(new WeightedEntry(size, value, min, max, type));
            } catch (Exception e) {
            }
        }
        return result;
    }

    private void fetchRemote(boolean force) {
        long lastFetchTime = SharedPrefs.getLong(PrefKeys.configFetchTime, 0);

        if (!force && System.currentTimeMillis() - lastFetchTime < (long) getSetting("", Integer.class) * 3600000L) {
            return;
        }
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                RemoteReporter.report(new RemoteReporter.ResultCallback() {
                    @Override
                    public void onResult(boolean hasException, String data) {
                        if (!hasException && applyResponse(data, false)) {
                            SharedPrefs.putLong(PrefKeys.configFetchTime, System.currentTimeMillis());
                            long firstControlTime = SharedPrefs.getLong(PrefKeys.firstControlTime, 0);
                            if (firstControlTime == 0) {
                                SharedPrefs.putLong(PrefKeys.firstControlTime, SharedPrefs.getLong(PrefKeys.prefKey32, 0));
                            }

                            ServerConfigManager.deleteAllServerConfigs();
                            ServerConfigManager.saveServerConfig(data);
                        }
                    }
                });
            }
        });
    }

    private void loadCached() {
        List<KeyedRecord> records = ServerConfigManager.loadServerConfigs();
        if (records != null && records.size() != 0) {
            String data = records.get(0).getValue();
            applyResponse(data, true);
        } else {
            fetchRemote(true);
        }
    }

    private void resetExpiredFlag() {
        boolean canShow = SharedPrefs.getBoolean(PrefKeys.prefKey41, true);
        if(!canShow) {
            long firstTime = SharedPrefs.getLong(PrefKeys.prefKey40, 0);
            int cd = getSetting("", Integer.class);
            long currTime = SharedPrefs.getLong(PrefKeys.prefKey32, 0);
            if (currTime - firstTime > cd * 86400000L && cd != -1) {
                SharedPrefs.putBoolean(PrefKeys.prefKey41, true);
            }
        }
    }

    private void resetExpiredPrefs(){
        boolean canShow = SharedPrefs.getBoolean(PrefKeys.prefKey46, false);
        if(canShow) {
            long firstTime = SharedPrefs.getLong(PrefKeys.prefKey48, 0);
            int cd = getSetting("", Integer.class);
            long currTime = SharedPrefs.getLong(PrefKeys.prefKey32, 0);
            if (currTime - firstTime > cd * 86400000L && cd != -1) {
                SharedPrefs.putBoolean(PrefKeys.prefKey46, false);
            }
        }
    }


    private static void loadFallbackAdConfigs() {
        List<String> confs = getSetting("", List.class);
        if (confs != null) {
            synchronized (fallbackAdConfigs) {
                fallbackAdConfigs.clear();
                for (String conf : confs) {
                    AdEntry adEntry = AdEntry.parse(conf);
                    if (adEntry != null) {
                        fallbackAdConfigs.add(adEntry);
                    }
                }
            }
        }
    }

    private static void loadAdConfigs() {
        List<String> confs = getSetting("", List.class);
        if (confs != null) {
            synchronized (adConfigs) {
                adConfigs.clear();
                for (String conf : confs) {
                    AdEntry adEntry = AdEntry.parse(conf);
                    if (adEntry != null) {
                        adConfigs.add(adEntry);
                    }
                }
            }
        }
    }

    public void refresh(boolean force){
        fetchRemote(force);
    }

    public boolean isBelowDailyLimit() {
        boolean same = DateUtils.isToday(SharedPrefs.getLong(PrefKeys.dailyAdCountTime, 0));
        if(!same){
            SharedPrefs.putInt(PrefKeys.dailyAdCount, 0);
            SharedPrefs.putLong(PrefKeys.dailyAdCountTime, System.currentTimeMillis());
        }
        int count = SharedPrefs.getInt(PrefKeys.dailyAdCount, 0);
        int limit;
        boolean firstRun = FirstRunChecker.getInstance().isFirstRun();
        if(firstRun){
            limit = getSetting("", Integer.class);
        } else {
            limit = getSetting("", Integer.class);
        }
        if (count < limit) SharedPrefs.putInt(PrefKeys.dailyAdCount, count + 1);
        return count < limit;
    }


    public List<String> getPrefixedKeys() {
        synchronized (prefixedKeys) {
            return  (List<String>) prefixedKeys.clone();
        }
    }

    private static class WeightedEntry {
        public String size;
        public String value;
        public int min;
        public int max;
        public String tag;

        public WeightedEntry(String size, String value, int min, int max, String tag) {
            this.size = size;
            this.value = value;
            this.min = min;
            this.max = max;
            this.tag = tag;
        }

        @Override
        public String toString() {
            return "";
        }
    }

    public static class AdEntry {
        public String provider;
        public String placement;
        public int loads;
        public int shows;
        public int clicks;

        public static List<AdEntry> parseList(List<String> configValues){
            List<AdEntry> configs = new ArrayList<>();
            if(configValues != null && configValues.size() > 0) {
                for (String conf : configValues) {
                    AdEntry adEntry = parse(conf);
                    if (adEntry != null) {
                        configs.add(adEntry);
                    }
                }
            }
            return configs;
        }

        public static AdEntry parse(String conf) {
            AdEntry adEntry = null;
            try {
                String[] parts = conf.split("##");
                adEntry = new AdEntry();
                adEntry.provider = parts[0];
                adEntry.placement = parts[1];
                adEntry.loads = Integer.valueOf(parts[2]);
                adEntry.shows = Integer.valueOf(parts[3]);
                adEntry.clicks = Integer.valueOf(parts[4]);
            } catch (Exception e) {
                adEntry = null;
            }
            return adEntry;
        }

        @Override
        public String toString() {
            return '[' + provider + ", " + placement + ", load:" + loads + '-' + SharedPrefs.getInt(ContentRotator.loadKeyPrefix + placement, 0) + ", show:" + shows + '-' + SharedPrefs.getInt(ContentRotator.showKeyPrefix + placement, 0) + ", click:" + clicks + '-' + SharedPrefs.getInt(ContentRotator.clickKeyPrefix + placement, 0) + ']';
        }
    }

    private static class RangeEntry {
        public String name;
        public int low;
        public int high;

        public RangeEntry(String name, int low, int high) {
            this.name = name;
            this.low = low;
            this.high = high;
        }

        @Override
        public String toString() {
            return "";
        }
    }

}
