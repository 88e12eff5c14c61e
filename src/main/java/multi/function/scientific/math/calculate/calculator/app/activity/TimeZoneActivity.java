package multi.function.scientific.math.calculate.calculator.app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import base.activity.BaseActivity;
import base.util.ResourceUtil;
import base.util.ToastUtil;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.adapter.CurrencyBaseAdapter;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.ads.ResourceLoader;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.model.gen.TimeZoneDataDao;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.ConfigRecord;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Labels;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.view.ViewFinder;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.DateTimePickerDialog;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.SearchDialog;

public class TimeZoneActivity extends BaseActivity {
    private ArrayList<ConfigRecord> selectedItems = new ArrayList();
    private ArrayList<ConfigRecord> cityItems = new ArrayList();
    private DateTimePickerDialog pickerDialog;
    private SelectedCityAdapter selectedAdapter;
    private ListView listView;
    private SearchDialog searchDialog;
    private Date selectedDate;
    private TimeZone selectedZone;
    private CityListAdapter cityAdapter = new CityListAdapter();



    @Override
    protected void onExit(boolean exit) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag);


        initViews();
        bindSearchButton();
        initViews();
        loadSelectedItems();
        setupExtras();
        loadAd();
        setupFooter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if(interstitialAd != null) interstitialAd.destroy();
    }



    private void setupExtras() {
    }

    private void setupFooter() {
    }

    private void loadAd() {
        if(interstitialAd == null) {
            interstitialAd = new Advertisement(
                    new AdAdapter(
                            findViewById(R.id.g_),
                            "",
                            "",
                            "",
                            "",
                            true,
                            StringTable.timeZoneAdKey));

            interstitialAd.setReloadOnOpen(false);
            AdAdapter adAdapter = (AdAdapter) interstitialAd.getAdapter();
            adAdapter.setAdTag("");
        }

        AdConfigManager.getInstance();
        if(AdConfigManager.getSetting("", Boolean.class)) {
            findViewById(R.id.gj).setVisibility(View.VISIBLE);
            findViewById(R.id.gi).setVisibility(View.VISIBLE);
            interstitialAd.loadNextAd(true);
        }
    }

    private void bindSearchButton() {
        findViewById(R.id.gu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCityItems();
                try {
                    if (!TimeZoneActivity.this.isFinishing() && (TimeZoneActivity.this.searchDialog == null || !TimeZoneActivity.this.searchDialog.isShowing())) {
                        TimeZoneActivity.this.searchDialog = new SearchDialog(TimeZoneActivity.this, cityAdapter);
                        TimeZoneActivity.this.searchDialog.setQuery(ResourceUtil.getString(R.string.d6));
                        TimeZoneActivity.this.searchDialog.setCanceledOnTouchOutside(false);
                        TimeZoneActivity.this.searchDialog.setListener(new SearchDialog.SearchCallback() {
                            @Override
                            public void onDismissed() {
                                TimeZoneActivity.this.searchDialog = null;
                            }

                            @Override
                            public boolean onBackIntercepted() {
                                return false;
                            }
                        });
                        TimeZoneActivity.this.searchDialog.show();
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void loadSelectedItems() {
        ArrayList<ConfigRecord> zoneDatas = (ArrayList) ApplicationEx.getInstance().getDaoSession().getTimeZoneDataDao().queryBuilder().orderAsc(TimeZoneDataDao.Properties.primaryKeyId).build().list();
        HashMap<String, Labels> timezoneMappings = (HashMap) ResourceLoader.getInstance().loadMapping();
        ArrayList<ConfigRecord> list = new ArrayList();
        for (int i = 0; i < zoneDatas.size(); i++) {
            ConfigRecord zoneData = (ConfigRecord) zoneDatas.get(i);
            if (timezoneMappings.containsKey(zoneData.xmlId)) {
                zoneData.city = timezoneMappings.get(zoneData.xmlId).city;
                zoneData.country = timezoneMappings.get(zoneData.xmlId).country;
                list.add(zoneData);
            }
        }
        this.selectedItems.clear();
        this.selectedItems.addAll(list);
    }

    private void initViews() {
        findView(LinearLayout.class, R.id.hl).setBackgroundColor(ResourceUtil.getColor(R.color.d1));
        findView(ImageView.class, R.id.mh).setBackgroundResource(R.drawable.fg);
        setTitleText(R.string.cx);
        findView(TextView.class, R.id.ii).setTextColor(ResourceUtil.getColor(org.greenrobot.greendao.R.color.color_DE000000));
        this.listView = findViewById(R.id.gr);
        this.selectedAdapter = new SelectedCityAdapter();
        this.listView.setAdapter(this.selectedAdapter);
    }

    private void loadCityItems() {
        ArrayList<ConfigRecord> zoneDatas = ResourceLoader.getInstance().loadCombined();
        for (int i = 0; i < zoneDatas.size(); i++) {
            ConfigRecord mZoneData = (ConfigRecord) zoneDatas.get(i);
            mZoneData.gmt = TimeZone.getTimeZone(mZoneData.timeZoneId).getDisplayName(false, TimeZone.SHORT);
        }
        this.cityItems.clear();
        this.cityItems.addAll(zoneDatas);
    }

    public class SelectedCityAdapter extends BaseAdapter {
        public int getCount() {
            return TimeZoneActivity.this.selectedItems != null ? TimeZoneActivity.this.selectedItems.size() : 0;
        }

        public Object getItem(int position) {
            return TimeZoneActivity.this.selectedItems.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(TimeZoneActivity.this).inflate(R.layout.cu, null);
                ((LinearLayout) ViewFinder.find(convertView, R.id.me)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        if (TimeZoneActivity.this.selectedZone != null) {
                            TimeZoneActivity.this.selectedAdapter.notifyDataSetChanged();
                            TimeZoneActivity.this.selectedZone = null;
                            TimeZoneActivity.this.selectedDate = null;
                            return;
                        }
                        if (!TimeZoneActivity.this.isFinishing() && TimeZoneActivity.this.pickerDialog == null) {
                            TimeZoneActivity.this.pickerDialog = new DateTimePickerDialog(TimeZoneActivity.this);
                            TimeZoneActivity.this.pickerDialog.setCityTime((ConfigRecord) SelectedCityAdapter.this.getItem(((Integer) v.getTag()).intValue()));
                            TimeZoneActivity.this.pickerDialog.setListener(new DateTimePickerDialog.DateTimeCallback() {
                                @Override
                                public void onConfirmed(TimeZone zone, Date date) {
                                    TimeZoneActivity.this.selectedZone = zone;
                                    TimeZoneActivity.this.selectedDate = date;
                                    TimeZoneActivity.this.selectedAdapter.notifyDataSetChanged();
                                    TimeZoneActivity.this.pickerDialog = null;
                                }

                                @Override
                                public void onClear() {
                                    TimeZoneActivity.this.pickerDialog = null;
                                }

                                @Override
                                public void onCancelled() {
                                    TimeZoneActivity.this.pickerDialog = null;
                                }

                                @Override
                                public void onRemove() {
                                    ConfigRecord timeZoneData = (ConfigRecord) SelectedCityAdapter.this.getItem(((Integer) v.getTag()).intValue());
                                    ApplicationEx.getInstance().getDaoSession().getTimeZoneDataDao().delete(timeZoneData);
                                    TimeZoneActivity.this.selectedItems.remove(timeZoneData);
                                    TimeZoneActivity.this.selectedAdapter.notifyDataSetChanged();
                                    TimeZoneActivity.this.pickerDialog = null;
                                }
                            });
                            TimeZoneActivity.this.pickerDialog.setCanceledOnTouchOutside(true);
                            TimeZoneActivity.this.pickerDialog.show();
                        }
                    }
                });
            }

            ConfigRecord cityItem = (ConfigRecord) getItem(position);
            TimeZone now = TimeZone.getDefault();
            ((TextView) ViewFinder.find(convertView, R.id.sc)).setText(cityItem.city);
            ((TextView) ViewFinder.find(convertView, R.id.o8)).setText(String.valueOf(cityItem.country));
            Date nowTimeZone = DateUtils.convertNowTimeZone(now, TimeZone.getTimeZone(cityItem.timeZoneId));
            ((TextView) ViewFinder.find(convertView, R.id.fb)).setTextColor(ResourceUtil.getColor(R.color.at));
            ((TextView) ViewFinder.find(convertView, R.id.em)).setTextColor(ResourceUtil.getColor(org.greenrobot.greendao.R.color.color_DE000000));
            if (TimeZoneActivity.this.selectedZone != null) {
                ((TextView) ViewFinder.find(convertView, R.id.fb)).setTextColor(ResourceUtil.getColor(R.color.bf));
                ((TextView) ViewFinder.find(convertView, R.id.em)).setTextColor(ResourceUtil.getColor(R.color.bf));
                ((TextView) ViewFinder.find(convertView, R.id.fb)).setText(DateUtils.localeDateFormat.format(DateUtils.convertTimeZone(TimeZoneActivity.this.selectedDate, TimeZoneActivity.this.selectedZone, TimeZone.getTimeZone(cityItem.timeZoneId))));
                ((TextView) ViewFinder.find(convertView, R.id.em)).setText(DateUtils.timeFormat.format(DateUtils.convertTimeZone(TimeZoneActivity.this.selectedDate, TimeZoneActivity.this.selectedZone, TimeZone.getTimeZone(cityItem.timeZoneId))));
            } else {
                ((TextView) ViewFinder.find(convertView, R.id.fb)).setText(DateUtils.localeDateFormat.format(nowTimeZone));
                ((TextView) ViewFinder.find(convertView, R.id.em)).setText(DateUtils.timeFormat.format(nowTimeZone));
            }
            ((LinearLayout) ViewFinder.find(convertView, R.id.me)).setTag(Integer.valueOf(position));
            return convertView;
        }
    }

    public class CityListAdapter extends CurrencyBaseAdapter {
        private ArrayList<ConfigRecord> backup;
        private CityFilter filter;
        private final Object lock = new Object();

        public int getCount() {
            return TimeZoneActivity.this.cityItems != null ? TimeZoneActivity.this.cityItems.size() : 0;
        }

        public Object getItem(int position) {
            return TimeZoneActivity.this.cityItems.get(position);
        }

        public long getItemId(int position) {
            return (long) position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(TimeZoneActivity.this).inflate(R.layout.bx, null);
                ((LinearLayout) ViewFinder.find(convertView, R.id.me)).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            ConfigRecord timeZoneData = (ConfigRecord) CityListAdapter.this.getItem(((Integer) v.getTag()).intValue());
                            for (int i = 0; i < TimeZoneActivity.this.selectedItems.size(); i++) {
                                if (TimeZoneActivity.this.selectedItems.get(i).xmlId.equals(timeZoneData.xmlId)) {
                                    ToastUtil.showToast(ResourceUtil.getString(R.string.d8), Toast.LENGTH_SHORT);
                                    return;
                                }
                            }
                            ApplicationEx.getInstance().getDaoSession().getTimeZoneDataDao().save(timeZoneData);
                            TimeZoneActivity.this.selectedItems.add(timeZoneData);
                            TimeZoneActivity.this.selectedAdapter.notifyDataSetChanged();
                            if (!(TimeZoneActivity.this.isFinishing() || TimeZoneActivity.this.searchDialog == null)) {
                                TimeZoneActivity.this.searchDialog.hideKeyboard();
                                TimeZoneActivity.this.searchDialog.dismiss();
                                TimeZoneActivity.this.searchDialog = null;
                            }
                        } catch (Exception ignored) {

                        }

                    }
                });
            }
            ConfigRecord cityItem = (ConfigRecord) getItem(position);
            ((TextView) ViewFinder.find(convertView, R.id.ia)).setVisibility(View.VISIBLE);
            ((TextView) ViewFinder.find(convertView, R.id.ii)).setText(cityItem.city);
            ((TextView) ViewFinder.find(convertView, R.id.o8)).setText(String.valueOf(cityItem.country));
            ((TextView) ViewFinder.find(convertView, R.id.ia)).setText(cityItem.gmt);
            ((LinearLayout) ViewFinder.find(convertView, R.id.me)).setTag(Integer.valueOf(position));
            return convertView;
        }

        public Filter getFilter() {
            if (this.filter == null) {
                this.filter = new CityFilter();
            }
            return this.filter;
        }

        private class CityFilter extends Filter {
            private CityFilter() {
            }

            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();
                if (CityListAdapter.this.backup == null) {
                    synchronized (CityListAdapter.this.lock) {
                        CityListAdapter.this.backup = new ArrayList(TimeZoneActivity.this.cityItems);
                    }
                }
                if (prefix == null || prefix.length() == 0) {
                    ArrayList<ConfigRecord> list;
                    synchronized (CityListAdapter.this.lock) {
                        list = new ArrayList(CityListAdapter.this.backup);
                    }
                    results.values = list;
                    results.count = list.size();
                    return results;
                } else {
                    String prefixString = prefix.toString().toLowerCase();
                    ArrayList<ConfigRecord> values;
                    synchronized (CityListAdapter.this.lock) {
                        values = new ArrayList(CityListAdapter.this.backup);
                    }
                    int count = values.size();
                    ArrayList<ConfigRecord> newValues = new ArrayList();
                    for (int i = 0; i < count; i++) {
                        ConfigRecord value = (ConfigRecord) values.get(i);
                        String valueText = value.getCity().toLowerCase();
                        if (valueText.startsWith(prefixString) || valueText.indexOf(prefixString) != -1) {
                            newValues.add(value);
                        } else {
                            for (String word : valueText.split(" ")) {
                                if (word.startsWith(prefixString)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    // Second pass adds the entries not listed yet whose country matches
                    for (int i = 0; i < count; i++) {
                        ConfigRecord value = (ConfigRecord) values.get(i);
                        if (newValues.contains(value)) {
                            continue;
                        }
                        String valueText = value.getCountry().toLowerCase();
                        if (valueText.startsWith(prefixString) || valueText.indexOf(prefixString) != -1) {
                            newValues.add(value);
                        } else {
                            for (String word : valueText.split(" ")) {
                                if (word.startsWith(prefixString)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }
                    results.values = newValues;
                    results.count = newValues.size();
                    return results;
                }
            }

            protected void publishResults(CharSequence constraint, FilterResults results) {
                TimeZoneActivity.this.cityItems = (ArrayList) results.values;
                if (results.count > 0) {
                    CityListAdapter.this.notifyDataSetChanged();
                } else {
                    CityListAdapter.this.notifyDataSetInvalidated();
                }
            }
        }
    }
    private class AdAdapter extends BaseAdvertisementAdapter {
        public AdAdapter(View adContainer, String admobAdUnitId, String bannerAdUnitId, String facebookAdUnitId, String mopubAdUnitId, boolean debugMode, String adKey) {
            super(adContainer, admobAdUnitId, bannerAdUnitId, facebookAdUnitId, mopubAdUnitId, debugMode, adKey);
        }

        @Override
        public int getLayoutId(boolean small) {
            return R.layout.bl;
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.c9;
        }
    }


}
