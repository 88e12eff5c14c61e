package multi.function.scientific.math.calculate.calculator.app.ads;

import android.content.res.Resources;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Attributes;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.ConfigRecord;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Labels;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Record;

public class ResourceLoader {

    private static ResourceLoader instance;

    public ResourceLoader() {
        loadPairs();
    }

    public static ResourceLoader getInstance() {
        synchronized (ResourceLoader.class) {
            if (instance == null) {
                instance = new ResourceLoader();
            }
            return instance;
        }
    }
    private ConcurrentHashMap<String, ArrayList<Attributes>> groupedItems = new ConcurrentHashMap<>();
    private ArrayList<Attributes> allItems = new ArrayList<>();

    public ArrayList<Attributes> loadItems() {

        if (!allItems.isEmpty()) {
            return allItems;
        }
        try {
            allItems.clear();
            Resources resources = ApplicationEx.getInstance().getResources();
            String[] tags = resources.getStringArray(R.array.e);

            if (tags != null) {
                for (int i = 0; i < tags.length; i++) {
                    String[] parts = TextUtils.split(tags[i], ":");
                    if (parts == null || parts.length < 1) {
                        continue;
                    }

                    try {
                        Attributes item = new Attributes();
                        item.name = parts[0].trim();
                        item.type = parts[1].trim();
                        item.description = parts[2].trim();
                        item.category = parts[3].trim();
                        item.tag = parts[4].trim();
                        item.score = Double.valueOf(parts[5].trim());
                        item.weight = Double.valueOf(parts[6].trim());
                        item.enabled = item.type.equals("GROUP");
                        if (item.enabled) {
                            if (groupedItems.containsKey(item.name)) {
                                groupedItems.get(item.name).add(item);
                            } else {
                                ArrayList<Attributes> items1 = new ArrayList<>();
                                items1.add(item);
                                groupedItems.put(item.name, items1);
                            }
                        } else {
                            groupedItems.get(item.type).add(item);
                        }

                        allItems.add(item);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {

        }
        return allItems;
    }

    public ConcurrentHashMap<String, ArrayList<Attributes>> getGroupedItems() {
        return groupedItems;
    }

    private ArrayList<Record> pairItems = new ArrayList<>();
    private ConcurrentHashMap<String, Record> pairMap = new ConcurrentHashMap<>();

    public ConcurrentHashMap<String, Record> getPairMap() {
        return pairMap;
    }

    public ArrayList<Record> loadPairs() {

        if (!pairItems.isEmpty()) {
            return pairItems;
        }
        try {
            pairItems.clear();
            Resources resources = ApplicationEx.getInstance().getResources();
            String[] tags = resources.getStringArray(R.array.d);

            if (tags != null) {
                for (int i = 0; i < tags.length; i++) {
                    String[] parts = TextUtils.split(tags[i], ":");
                    if (parts == null || parts.length < 1) {
                        continue;
                    }

                    try {
                        Record item = new Record();
                        item.subtitle = parts[0].trim();
                        item.title = parts[1].trim();
                        item.description = parts[2].trim();
                        pairItems.add(item);
                        pairMap.put(item.subtitle, item);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {

        }

        return pairItems;
    }

    public Map<String, Labels> loadMapping() {
        Map<String, Labels> mapping = new HashMap<>();
        try {
            Resources resources = ApplicationEx.getInstance().getResources();
            String[] tags = resources.getStringArray(R.array.a);

            if (tags != null) {
                for (int i = 0; i < tags.length; i++) {
                    String[] parts = TextUtils.split(tags[i], ":");
                    if (parts == null || parts.length < 1) {
                        continue;
                    }

                    try {
                        Labels item = new Labels();
                        item.xmlId = parts[0].trim();
                        item.city = parts[1].trim();
                        item.country = parts[2].trim();
                        mapping.put(item.xmlId, item);
                    } catch (Exception e) {
                    }
                }
            }
        } catch (Exception e) {

        }
        return (Map) ((HashMap) mapping).clone();

    }

    public ArrayList<ConfigRecord> loadCombined() {

        ArrayList<ConfigRecord> combined = new ArrayList<>();
        try {
            Resources resources = ApplicationEx.getInstance().getResources();
            String[] tags = resources.getStringArray(R.array.a);

            Map<String, Labels> mapping = new HashMap<>();

            if (tags != null) {
                for (int i = 0; i < tags.length; i++) {
                    String[] parts = TextUtils.split(tags[i], ":");
                    if (parts == null || parts.length < 1) {
                        continue;
                    }

                    try {
                        Labels item = new Labels();
                        item.xmlId = parts[0].trim();
                        item.city = parts[1].trim();
                        item.country = parts[2].trim();
                        mapping.put(item.xmlId, item);
                    } catch (Exception e) {
                    }
                }
            }

            String[] allin = resources.getStringArray(R.array.f);

            if (allin != null) {
                for (int i = 0; i < allin.length; i++) {
                    String[] parts = TextUtils.split(allin[i], ":");
                    if (parts == null || parts.length < 1) {
                        continue;
                    }
                    try {

                        String first = parts[0].trim();
                        if (mapping.containsKey(first)) {
                            ConfigRecord item = new ConfigRecord();
                            Labels labelItem = mapping.get(first);
                            item.xmlId = first;
                            item.city = labelItem.city;
                            item.country = labelItem.country;
                            item.timeZoneCode = parts[1].trim();
                            item.timeZoneId = parts[2].trim();

                            combined.add(item);
                        }
                    } catch (Exception e) {
                    }
                }
            }

        } catch (Exception e) {

        }


        return combined;

    }
}
