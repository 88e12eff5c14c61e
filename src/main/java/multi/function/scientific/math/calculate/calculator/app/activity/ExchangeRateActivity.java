package multi.function.scientific.math.calculate.calculator.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.activity.BaseActivity;
import base.task.TaskRunner;
import base.util.NumberFormatUtil;
import base.util.ResourceUtil;
import base.util.StringUtil;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.spinnerwheel.Advertisement;


import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.ads.ResourceLoader;
import multi.function.scientific.math.calculate.calculator.app.adapter.CurrencyBaseAdapter;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import multi.function.scientific.math.calculate.calculator.app.utils.NetworkUtils;
import multi.function.scientific.math.calculate.calculator.app.model.gen.ExchangeRateDataDao;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Record;
import multi.function.scientific.math.calculate.calculator.app.view.CustomEditText;
import multi.function.scientific.math.calculate.calculator.app.view.ViewFinder;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.SearchDialog;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeRateActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {

    private TextView fromCurrencyLabel, toCurrencyLabel, titleView;

    private CustomEditText amountFrom, amountTo;

    private ImageView headerImage;

    private LinearLayout contentLayout;

    private Record fromCurrency, toCurrency;

    private SearchDialog searchDialog;

    private ArrayList<Record> currencies = new ArrayList<>();

    private boolean fromFocused = true;

    private EditText focusedInput;

    private void setCurrencies(ArrayList<Record> xhrDatas) {
        currencies.clear();
        currencies.addAll(xhrDatas);

        if (currencies.size() > 1) {
            int test = 0;
            for (int i = 0; i < currencies.size(); i++) {
                if (currencies.get(i).subtitle.equals("USD")) {
                    fromCurrency = currencies.get(i);
                    test++;
                }

                if (currencies.get(i).subtitle.equals("GBP")) {
                    toCurrency = currencies.get(i);
                    test++;
                }

                if (test == 2) {
                    break;
                }
            }

            if (fromCurrency == null) {
                fromCurrency = currencies.get(0);
            }

            if (toCurrency == null) {
                toCurrency = currencies.get(1);
            }
        }
    }

    private void refreshRates() {
        try {
            if (this.fromCurrency != null) {
                this.fromCurrencyLabel.setText(this.fromCurrency.title);
            }

            if (this.toCurrency != null) {
                this.toCurrencyLabel.setText(this.toCurrency.title);
            }

            String rate = NumberFormatUtil.formatThreeDecimals(getRate());
            ((TextView) findViewById(R.id.ht)).setText(ResourceUtil.getString(R.string.gw) + this.fromCurrency.subtitle + ResourceUtil.getString(R.string.i8) + rate + this.toCurrency.subtitle);
        } catch (Exception e) {
        }

        try {
            if (!StringUtil.isEmpty(this.amountFrom.getText().toString())) {
                this.amountTo.setText(NumberFormatUtil.formatThreeDecimals(Double.valueOf(this.amountFrom.getText().toString()).doubleValue() * getRate()));
            }
        } catch (Exception e) {
            this.amountTo.setText("");
        }

        try {
            if (this.toCurrency != null) {
                ((TextView) findViewById(R.id.hu)).setText(String.format(ResourceUtil.getString(R.string.bk), this.toCurrency.notes));
            }
        } catch (Exception e) {
        }

    }

    private void setupAd() {
        if (interstitialAd == null) {
            interstitialAd = new Advertisement(new AdBannerAdapter(findViewById(R.id.g_), "", "", "", "", true, StringTable.exchangeRateAdKey));
            interstitialAd.setReloadOnOpen(false);
            ((AdBannerAdapter) interstitialAd.getAdapter()).setAdTag("");
        }

        AdConfigManager.getInstance();
        if (AdConfigManager.getSetting("", Boolean.class)) {
            findViewById(R.id.gj).setVisibility(View.VISIBLE);
            findViewById(R.id.gi).setVisibility(View.VISIBLE);
            interstitialAd.loadNextAd(true);
        }
    }

    // Conversion factor from the "from" currency to the "to" currency
    private double getRate() {
        return Double.valueOf(this.toCurrency.description.replace(",", "")) / Double.valueOf(this.fromCurrency.description.replace(",", ""));
    }

    private void setupKeypad() {
        int[] ids = {R.id.lr, R.id.ls, R.id.lt, R.id.lx, R.id.lu, R.id.lv, R.id.lw, R.id.ly, R.id.lz, R.id.m0, R.id.m1, R.id.m2, R.id.m3, R.id.m4};
        setOnClickForIds(ids, this);
    }

    private void loadRates() {
        if (NetworkUtils.isNetworkConnected(ApplicationEx.getInstance())) {
            fetchRates();
        } else {
            showStoredRates();
        }
    }

    /** The rates stored by the last fetch, or the empty view when there are none. */
    private void showStoredRates() {
        List<Record> rates = ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().queryBuilder().orderAsc(ExchangeRateDataDao.Properties.nameProperty).build().list();
        if (rates != null && !rates.isEmpty()) {
            setCurrencies((ArrayList<Record>) rates);
            refreshRates();
        } else {
            findViewById(R.id.hv).setVisibility(View.VISIBLE);
        }
    }

    private void setupListeners() {
        findView(LinearLayout.class, R.id.hq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!ExchangeRateActivity.this.isFinishing()) {
                        CurrencyListAdapter adapter = new CurrencyListAdapter(false, ExchangeRateActivity.this.currencies);
                        ExchangeRateActivity.this.searchDialog = new SearchDialog(ExchangeRateActivity.this, adapter);
                        ExchangeRateActivity.this.searchDialog.setCanceledOnTouchOutside(false);
                        ExchangeRateActivity.this.searchDialog.show();
                    }
                } catch (Exception e) {
                }

            }
        });

        findView(LinearLayout.class, R.id.hn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!ExchangeRateActivity.this.isFinishing()) {
                        CurrencyListAdapter adapter = new CurrencyListAdapter(true, ExchangeRateActivity.this.currencies);
                        ExchangeRateActivity.this.searchDialog = new SearchDialog(ExchangeRateActivity.this, adapter);
                        ExchangeRateActivity.this.searchDialog.setCanceledOnTouchOutside(false);
                        ExchangeRateActivity.this.searchDialog.show();
                    }
                } catch (Exception e) {
                }
            }
        });

        this.amountFrom.setOnFocusChangeListener(this);
        this.amountFrom.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (fromFocused) {
                    try {
                        ExchangeRateActivity.this.amountTo.setText(NumberFormatUtil.formatThreeDecimals(Double.valueOf(ExchangeRateActivity.this.amountFrom.getText().toString()).doubleValue() * ExchangeRateActivity.this.getRate()));
                    } catch (Exception e) {
                        ExchangeRateActivity.this.amountTo.setText("");
                    }
                }
            }
        });

        this.amountTo.setOnFocusChangeListener(this);
        this.amountTo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (!fromFocused) {
                    try {
                        ExchangeRateActivity.this.amountFrom.setText(NumberFormatUtil.formatThreeDecimals(Double.valueOf(ExchangeRateActivity.this.amountTo.getText().toString()).doubleValue() / ExchangeRateActivity.this.getRate()));
                    } catch (Exception e) {
                        ExchangeRateActivity.this.amountFrom.setText("");
                    }
                }

            }
        });
    }

    private void fetchRates() {
        findViewById(R.id.hv).setVisibility(View.GONE);
        findViewById(R.id.hw).setVisibility(View.VISIBLE);

        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                final JSONObject postData = ApiClient.buildConfigJson();
                try {
                    postData.put("action", "exchange_rate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Map<String, String> params = new HashMap<>();
                params.put("data", postData.toString());
                params.put("sig", StringUtil.md5("" + postData.toString()));

                ApiClient.postFormRequest("https://rates.example/app_api.php", params, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // No answer: the stored rates, as when offline
                        TaskRunner.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                ExchangeRateActivity.this.findViewById(R.id.hw).setVisibility(View.GONE);
                                ExchangeRateActivity.this.showStoredRates();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();

                        final ArrayList<Record> records = new ArrayList<>();
                        if (200 == response.code()) {
                            try {
                                JSONObject json = new JSONObject(body);
                                json.getJSONObject("status");
                                JSONObject data = json.getJSONObject("data");

                                String date = data.getString("date");
                                JSONObject rates = data.getJSONObject("rates");

                                Iterator<?> keys = rates.keys();

                                while (keys.hasNext()) {
                                    try {
                                        String subtitle = (String) keys.next();
                                        String description = String.valueOf(rates.getDouble(subtitle));
                                        Record item = new Record();
                                        item.subtitle = subtitle;
                                        item.description = description;
                                        item.title = ((Record) ResourceLoader.getInstance().getPairMap().get(subtitle)).title;
                                        item.notes = date;

                                        ApplicationEx.getInstance().getDaoSession().getExchangeRateDataDao().insertOrReplaceInTx(item);
                                        records.add(item);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        TaskRunner.postToMain(new Runnable() {
                            @Override
                            public void run() {
                                ExchangeRateActivity.this.findViewById(R.id.hv).setVisibility(View.GONE);
                                ExchangeRateActivity.this.findViewById(R.id.hw).setVisibility(View.GONE);
                                ExchangeRateActivity.this.setCurrencies(records);
                                ExchangeRateActivity.this.refreshRates();
                            }
                        });
                    }
                });
            }
        });
    }

    private void initViews() {
        headerImage = findViewById(R.id.mh);
        headerImage.setBackgroundResource(R.drawable.fg);

        contentLayout = findViewById(R.id.hm);
        contentLayout.setBackgroundColor(ResourceUtil.getColor(R.color.d1));

        amountFrom = findViewById(R.id.hp);
        focusedInput = amountFrom;
        this.amountTo = findViewById(R.id.hs);

        this.fromCurrencyLabel = findViewById(R.id.ho);
        this.toCurrencyLabel = findViewById(R.id.hr);
        this.titleView = findViewById(R.id.ii);
        this.titleView.setText(ResourceUtil.getString(R.string.cs));
        this.titleView.setTextColor(ResourceUtil.getColor(org.greenrobot.greendao.R.color.color_DE000000));
    }

    private void setupExtra() {

    }

    @Override
    protected void onExit(boolean top) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class AdBannerAdapter extends BaseAdvertisementAdapter {

        public AdBannerAdapter(View adContainer, String admobAdUnitId, String bannerAdUnitId, String facebookAdUnitId, String mopubAdUnitId, boolean debugMode, String adKey) {
            super(adContainer, admobAdUnitId, bannerAdUnitId, facebookAdUnitId, mopubAdUnitId, debugMode, adKey);
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.c9;
        }

        @Override
        public int getLayoutId(boolean forExit) {
            return R.layout.bl;
        }
    }

    public class CurrencyListAdapter extends CurrencyBaseAdapter {

        private ArrayList<Record> allItems;

        private CurrencyFilter currencyFilter;

        private final Object lock = new Object();

        private ArrayList<Record> items = new ArrayList<Record>();
        private boolean isFrom;

        public CurrencyListAdapter(boolean isFrom, ArrayList<Record> items) {
            this.isFrom = isFrom;
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items != null ? this.items.size() : 0;
        }

        @Override
        public Filter getFilter() {
            if (currencyFilter == null) {
                currencyFilter = new CurrencyFilter();
            }
            return currencyFilter;
        }

        @Override
        public Object getItem(int i) {
            return this.items.get(i);
        }

        @Override
        public long getItemId(int i) {
            return (long) i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            if (view == null) {
                view = LayoutInflater.from(ExchangeRateActivity.this).inflate(R.layout.bx, null);
                ((LinearLayout) ViewFinder.find(view, R.id.me)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        try {
                            Record item = (Record) CurrencyListAdapter.this.getItem(((Integer) view1.getTag()).intValue());
                            if (CurrencyListAdapter.this.isFrom) {
                                ExchangeRateActivity.this.fromCurrency = item;
                            } else {
                                ExchangeRateActivity.this.toCurrency = item;
                            }
                            if (!(ExchangeRateActivity.this.searchDialog == null || ExchangeRateActivity.this.isFinishing())) {
                                ExchangeRateActivity.this.searchDialog.hideKeyboard();
                                ExchangeRateActivity.this.searchDialog.dismiss();
                                ExchangeRateActivity.this.searchDialog = null;
                            }
                            ExchangeRateActivity.this.refreshRates();
                        } catch (Exception e) {
                        }
                    }
                });
            }

            Record item = (Record) getItem(i);
            ((TextView) ViewFinder.find(view, R.id.ii)).setText(item.title);
            ((TextView) ViewFinder.find(view, R.id.o8)).setText(item.subtitle);
            ((LinearLayout) ViewFinder.find(view, R.id.me)).setTag(Integer.valueOf(i));

            return view;
        }

        private class CurrencyFilter extends Filter {
            @Override
            protected FilterResults performFiltering(CharSequence prefix) {
                FilterResults results = new FilterResults();

                if (allItems == null) {
                    synchronized (lock) {
                        allItems = new ArrayList<Record>(items);
                    }
                }

                if (prefix == null || prefix.length() == 0) {
                    ArrayList<Record> list;
                    synchronized (lock) {
                        list = new ArrayList<Record>(allItems);
                    }
                    results.values = list;
                    results.count = list.size();
                } else {
                    String prefixString = prefix.toString().toLowerCase();

                    ArrayList<Record> values;
                    synchronized (lock) {
                        values = new ArrayList<Record>(allItems);
                    }

                    final int count = values.size();
                    final ArrayList<Record> newValues = new ArrayList<Record>();
                    for (int i = 0; i < count; i++) {
                        final Record value = values.get(i);
                        String countryName = value.getTitle().toLowerCase();
                        if (countryName.startsWith(prefixString) || countryName.indexOf(prefixString) != -1) {
                            newValues.add(value);
                        } else {
                            final String[] words = countryName.split(" ");
                            for (String word : words) {
                                if (word.startsWith(prefixString)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }

                    for (int i = 0; i < count; i++) {
                        final Record value = values.get(i);
                        if (newValues.contains(value)) {
                            continue;
                        }
                        String abbrName = value.getSubtitle().toLowerCase();

                        if (abbrName.startsWith(prefixString) || abbrName.indexOf(prefixString) != -1) {
                            newValues.add(value);
                        } else {
                            final String[] words = abbrName.split(" ");
                            for (String word : words) {
                                if (word.startsWith(prefixString)) {
                                    newValues.add(value);
                                    break;
                                }
                            }
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                }

                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                items = (ArrayList<Record>) results.values;

                if (results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }

        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.ah);

        setupKeypad();

        this.initViews();

        setupListeners();

        this.loadRates();

        this.setupAd();


        this.setupExtra();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        String current = focusedInput.getText().toString();
        if (current.length() <= 12) {
            switch (v.getId()) {
                case R.id.lr:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.ik));
                    break;
                case R.id.ls:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.i7));
                    break;
                case R.id.lt:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.ie));
                    break;
                case R.id.lu:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.ia));
                    break;
                case R.id.lv:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.i_));
                    break;
                case R.id.lw:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.im));
                    break;
                case R.id.ly:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.if_));
                    break;
                case R.id.lz:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.ip));
                    break;
                case R.id.m0:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.io));
                    break;
                case R.id.m1:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.ir));
                    break;
                case R.id.m2:
                    focusedInput.setText(current + ResourceUtil.getString(R.string.g_));
                    break;
                case R.id.m3:
                    if (current.indexOf(".") == -1) {
                        focusedInput.setText(current + ResourceUtil.getString(R.string.i4));
                    }
                    break;
                default:
                    break;
            }
        }

        switch (v.getId()) {
            case R.id.lx:
                if (!TextUtils.isEmpty(current)) {
                    current = current.substring(0, current.length() - 1);
                    focusedInput.setText(current);
                }
                break;
            case R.id.m4:
                this.amountFrom.setText("");
                this.amountTo.setText("");
                break;
            default:
                break;
        }

        focusedInput.setSelection(focusedInput.getText().length());
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            this.focusedInput = (EditText) v;

            if (focusedInput.getId() == amountFrom.getId()) {
                fromFocused = true;
            } else {
                fromFocused = false;
            }

        }
    }
}
