package multi.function.scientific.math.calculate.calculator.app.ads;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import multi.function.scientific.math.calculate.calculator.app.model.symbol.Divider;
import multi.function.scientific.math.calculate.calculator.app.utils.ConfigStrings;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.DeviceUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;

import base.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContentRotator {

    public enum Action {
        ACTION_LOAD,
        ACTION_SHOW,
        ACTION_CLICK;

        @Override
        public String toString() {
            return this == ACTION_LOAD ? "load" : (this == ACTION_SHOW ? "show" : "click");
        }
    }
    private Map<String, List<AdConfigManager.AdEntry>> listsByName = new HashMap<String, List<AdConfigManager.AdEntry>>();
    private Set<String> disabledKeys = new HashSet<String>();
    private static volatile ContentRotator instance = null;

    public static ContentRotator getInstance() {
        if (instance == null) {
            synchronized (ContentRotator.class) {
                if (instance == null) {
                    instance = new ContentRotator();
                }
            }
        }
        return instance;
    }

    private ContentRotator() {
        EventBus.getDefault().register(this);
        reloadLists();
        prepare();
    }

    private String makeIndexKey(String slotName, String slotType) {
        return slotName + slotType + "lastKeyIndex";
    }

    private void reloadLists() {
        synchronized (listsByName) {
            listsByName.clear();
            for (String key : AdConfigManager.getInstance().getPrefixedKeys()) {
                listsByName.put(key, AdConfigManager.AdEntry.parseList(AdConfigManager.getSetting(key, List.class)));
            }
        }
    }

    private void incrementAction(Action action, String key) {
        switch (action) {
            case ACTION_LOAD:
                SharedPrefs.incrementCounter(loadKeyPrefix + key);
                break;
            case ACTION_SHOW:
                SharedPrefs.incrementCounter(showKeyPrefix + key);
                break;
            case ACTION_CLICK:
                SharedPrefs.incrementCounter(clickKeyPrefix + key);
                break;
        }
    }

    private int getActionCount(Action action, String key) {
        int count = 0;
        switch (action) {
            case ACTION_LOAD:
                count = SharedPrefs.getInt(loadKeyPrefix + key, 0);
                break;
            case ACTION_SHOW:
                count = SharedPrefs.getInt(showKeyPrefix + key, 0);
                break;
            case ACTION_CLICK:
                count = SharedPrefs.getInt(clickKeyPrefix + key, 0);
                break;
        }
        return count;
    }

    private void prepare() {
    }

    // When nothing could be picked, logs an event for the slot at most once per day
    private void updateTimestamp(String slotName, String selectedKey) {
        if (StringUtil.isEmpty(selectedKey)) {
            if (slotName.equals(keyClickSlot)) {

                if (!SharedPrefs.contains(PrefKeys.keyClickSlotEmptyLogTime) || !DateUtils.isToday(SharedPrefs.getLong(PrefKeys.keyClickSlotEmptyLogTime, 0L))) {
                    SharedPrefs.putLong(PrefKeys.keyClickSlotEmptyLogTime, System.currentTimeMillis());
                    FlurryAnalytics.logSessionEvent(keyClickSlot);
                }

            } else if (slotName.equals(typeGroup)) {

                if (!SharedPrefs.contains(PrefKeys.typeGroupEmptyLogTime) || !DateUtils.isToday(SharedPrefs.getLong(PrefKeys.typeGroupEmptyLogTime, 0L))) {
                    SharedPrefs.putLong(PrefKeys.typeGroupEmptyLogTime, System.currentTimeMillis());
                    FlurryAnalytics.logSessionEvent(typeGroup);
                }

            } else if (slotName.equals(typeSingle)) {

                if (!SharedPrefs.contains(PrefKeys.typeSingleEmptyLogTime) || !DateUtils.isToday(SharedPrefs.getLong(PrefKeys.typeSingleEmptyLogTime, 0L))) {
                    SharedPrefs.putLong(PrefKeys.typeSingleEmptyLogTime, System.currentTimeMillis());
                    FlurryAnalytics.logSessionEvent(typeSingle);
                }
            }
        }
    }

    public String pickNext(String slotName, String slotType) {
        synchronized (listsByName) {
            List<AdConfigManager.AdEntry> lst = listsByName.get(DeviceUtils.encrypt(ConfigStrings.slotListPrefix + slotName));
            if (lst != null && lst.size() > 0) {
                int last = SharedPrefs.getInt(makeIndexKey(slotName, slotType), -1);
                int start = Math.max(0, last + 1);
                Collections.sort(lst, new NameComparator());
                String adUnitKey = "";
                // Round-robin, starting after the slot picked last time
                int first = start % lst.size();
                for (int i = first; i < lst.size() + first; i++) {
                    AdConfigManager.AdEntry slot = lst.get(i % lst.size());
                    if (slot.provider.equals(slotType)) {
                        if ((!isExhausted(slot.placement))
                                && (getActionCount(Action.ACTION_CLICK, slot.placement) < slot.clicks)
                                && (getActionCount(Action.ACTION_LOAD, slot.placement) < slot.loads)
                                && (getActionCount(Action.ACTION_SHOW, slot.placement) < slot.shows)) {
                            adUnitKey = slot.placement;
                            SharedPrefs.putInt(makeIndexKey(slotName, slotType), i % lst.size());
                            break;
                        }
                    }
                }

                if (StringUtil.isEmpty(adUnitKey)) {
                    SharedPrefs.putInt(makeIndexKey(slotName, slotType), -1);
                }
                if (slotType.equals(StringTable.trackedSlotType)) {
                    updateTimestamp(slotName, adUnitKey);
                }
                return adUnitKey;
            }
            return "";
        }
    }

    private class NameComparator implements Comparator {
        @Override
        public int compare(Object left, Object right) {
            return compareKeys((AdConfigManager.AdEntry) left, (AdConfigManager.AdEntry) right);
        }
        public int compareKeys(AdConfigManager.AdEntry left, AdConfigManager.AdEntry right) {
            return left.placement.compareToIgnoreCase(right.placement);
        }
    }

    public void clearDisabled(String key) {
        synchronized (disabledKeys) {
            disabledKeys.remove(key);
        }
    }

    public void recordAction(Action action, String key) {
        incrementAction(action, key);
        prepare();
    }

    public boolean isExhausted(String key) {
        synchronized (disabledKeys) {
            return disabledKeys.contains(key)
                    || getActionCount(Action.ACTION_CLICK, key) >= 1;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Divider data) {
        reloadLists();
        prepare();
    }


    public static String loadTypeNone = DeviceUtils.decrypt("");
    public static String typeGroup = DeviceUtils.decrypt("");
    public static String typeSingle = DeviceUtils.decrypt("");
    public static String keyClickSlot = DeviceUtils.decrypt("");
    public static String keyShowSlot = DeviceUtils.decrypt("");
    public static String keyMainSlot = DeviceUtils.decrypt("");
    public static String loadKeyPrefix = DeviceUtils.decrypt("");
    public static String showKeyPrefix = DeviceUtils.decrypt("");
    public static String clickKeyPrefix = DeviceUtils.decrypt("");
}
