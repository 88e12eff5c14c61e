package multi.function.scientific.math.calculate.calculator.app.activity;

import android.os.Bundle;
import android.text.Editable;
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
import base.util.NumberFormatUtil;
import base.util.ResourceUtil;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.adapter.CurrencyBaseAdapter;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.ads.ResourceLoader;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.model.pojo.Attributes;
import multi.function.scientific.math.calculate.calculator.app.view.CustomEditText;
import multi.function.scientific.math.calculate.calculator.app.view.ViewFinder;
import multi.function.scientific.math.calculate.calculator.app.view.dialog.SearchDialog;

public class UnitConvActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private ImageView headerImage;
    private LinearLayout contentLayout;
    private CustomEditText valueInput;
    private CustomEditText resultInput;
    private TextView fromUnitView;
    private TextView toUnitView;
    private TextView titleView;
    private EditText focusedEdit;
    private Attributes fromUnit;
    private Attributes toUnit;
    private SearchDialog pickerDialog;
    int[] keypadButtonIds = new int[]{
            R.id.lr, R.id.ls, R.id.lt, R.id.lx, R.id.lu, R.id.lv,
            R.id.lw, R.id.ly, R.id.lz, R.id.m0, R.id.m1, R.id.m2, R.id.m3, R.id.m4
    };
    private ArrayList<Attributes> unitList = new ArrayList();
    private ConcurrentHashMap<String, ArrayList<Attributes>> unitsByGroup = new ConcurrentHashMap();
    private boolean firstInputActive = true;

    // Factor that turns a value in fromUnit into toUnit; 0 when a unit is missing.
    private double computeRatio() {
        double ratio = 0.0D;

        try {
            double targetWeight = this.toUnit.score / this.toUnit.weight;
            ratio = targetWeight * this.fromUnit.weight / this.fromUnit.score;
        } catch (Exception e) {
        }

        return ratio;
    }

    @Override
    public void onClick(View view) {
        String current = this.focusedEdit.getText().toString();
        if (current.length() <= 12) {
            switch (view.getId()) {
                case R.id.lr:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.ik));
                    break;
                case R.id.ls:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.i7));
                    break;
                case R.id.lt:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.ie));
                    break;
                case R.id.lu:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.ia));
                    break;
                case R.id.lv:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.i_));
                    break;
                case R.id.lw:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.im));
                    break;
                case R.id.ly:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.if_));
                    break;
                case R.id.lz:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.ip));
                    break;
                case R.id.m0:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.io));
                    break;
                case R.id.m1:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.ir));
                    break;
                case R.id.m2:
                    this.focusedEdit.setText(current + ResourceUtil.getString(R.string.g_));
                    break;
                case R.id.m3:
                    if (current.indexOf(".") == -1) {
                        this.focusedEdit.setText(current + ResourceUtil.getString(R.string.i4));
                    }
                    break;
                default:
                    break;
            }
        }

        switch (view.getId()) {
            case R.id.lx:
                if (!current.isEmpty() && current != null) {
                    current = current.substring(0, current.length() - 1);
                    this.focusedEdit.setText(current);
                }
                break;
            case R.id.m4:
                this.valueInput.setText("");
                this.resultInput.setText("");
        }

        this.focusedEdit.setSelection(this.focusedEdit.getText().length());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        this.setContentView(R.layout.ah);
        this.bindViews();
        this.setupListeners();
        this.loadUnitLists();
        this.refreshConversion();
        this.loadAdvertisement();
        this.initExtras();
    }

    private void loadAdvertisement() {
        if (this.interstitialAd == null) {
            this.interstitialAd = new Advertisement(new AdLayoutAdapter(this.findViewById(R.id.g_), "", "", "", "", true, StringTable.unitConvAdKey));
            this.interstitialAd.setReloadOnOpen(false);
            ((AdLayoutAdapter) this.interstitialAd.getAdapter()).setAdTag("");
        }

        AdConfigManager.getInstance();
        if (AdConfigManager.getSetting("", Boolean.class).booleanValue()) {
            this.findViewById(R.id.gj).setVisibility(View.VISIBLE);
            this.findViewById(R.id.gi).setVisibility(View.VISIBLE);
            this.interstitialAd.loadNextAd(true);
        }
    }

    private void initExtras() {
    }

    private void loadUnitLists() {
        this.unitList.clear();
        this.unitList.addAll(ResourceLoader.getInstance().loadItems());
        this.unitsByGroup.clear();
        this.unitsByGroup.putAll(ResourceLoader.getInstance().getGroupedItems());
        if (this.unitList.size() > 3) {
            this.fromUnit = this.unitList.get(2);
            this.toUnit = this.unitList.get(3);
        }

    }

    private void refreshConversion() {
        try {
            if (this.fromUnit != null) {
                this.fromUnitView.setText(this.fromUnit.description);
            }

            if (this.toUnit != null) {
                this.toUnitView.setText(this.toUnit.description);
            }

            String ratioFormatted = NumberFormatUtil.formatThreeDecimals(this.computeRatio());
            ((TextView) this.findViewById(R.id.ht)).setText(ResourceUtil.getString(R.string.gw) + this.fromUnit.category + ResourceUtil.getString(R.string.i8) + ratioFormatted + this.toUnit.category);
        } catch (Exception e) {
        }

        try {
            double inputVal = Double.valueOf(this.valueInput.getText().toString());
            double converted = inputVal * this.computeRatio();
            this.resultInput.setText(NumberFormatUtil.formatThreeDecimals(converted));
        } catch (Exception e) {
            this.resultInput.setText("");
        }

    }

    private void bindViews() {
        int[] buttonIds = this.keypadButtonIds;
        int buttonCount = buttonIds.length;

        for (int index = 0; index < buttonCount; ++index) {
            int buttonId = buttonIds[index];
            this.findViewById(buttonId).setOnClickListener(this);
        }

        this.headerImage = this.findViewById(R.id.mh);
        this.headerImage.setBackgroundResource(R.drawable.fg);
        this.contentLayout = this.findViewById(R.id.hm);
        this.contentLayout.setBackgroundColor(ResourceUtil.getColor(R.color.d1));
        this.valueInput = this.findViewById(R.id.hp);
        this.resultInput = this.findViewById(R.id.hs);
        this.fromUnitView = this.findViewById(R.id.ho);
        this.toUnitView = this.findViewById(R.id.hr);
        this.titleView = this.findViewById(R.id.ii);
        this.titleView.setText(ResourceUtil.getString(R.string.cv));
        this.titleView.setTextColor(ResourceUtil.getColor(org.greenrobot.greendao.R.color.color_DE000000));
        this.focusedEdit = this.valueInput;
    }

    private void setupListeners() {
        this.findView(LinearLayout.class, R.id.hq).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (!UnitConvActivity.this.isFinishing()) {
                        UnitConvActivity.UnitListAdapter adapter = UnitConvActivity.this.new UnitListAdapter(false, UnitConvActivity.this.unitList);
                        UnitConvActivity.this.pickerDialog = new SearchDialog(UnitConvActivity.this, adapter);
                        UnitConvActivity.this.pickerDialog.setCanceledOnTouchOutside(false);
                        UnitConvActivity.this.pickerDialog.show();
                    }
                } catch (Exception e) {
                }

            }
        });
        this.findView(LinearLayout.class, R.id.hn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    if (!UnitConvActivity.this.isFinishing()) {
                        UnitConvActivity.UnitListAdapter adapter = UnitConvActivity.this.new UnitListAdapter(true, UnitConvActivity.this.unitList);
                        UnitConvActivity.this.pickerDialog = new SearchDialog(UnitConvActivity.this, adapter);
                        UnitConvActivity.this.pickerDialog.setCanceledOnTouchOutside(false);
                        UnitConvActivity.this.pickerDialog.show();
                    }
                } catch (Exception e) {
                }

            }
        });
        this.valueInput.setOnFocusChangeListener(this);
        this.valueInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (UnitConvActivity.this.firstInputActive) {
                    try {
                        double inputVal = Double.valueOf(UnitConvActivity.this.valueInput.getText().toString());
                        double ratio = UnitConvActivity.this.computeRatio();
                        double converted = inputVal * ratio;
                        UnitConvActivity.this.resultInput.setText(NumberFormatUtil.formatThreeDecimals(converted));
                    } catch (Exception e) {
                        UnitConvActivity.this.resultInput.setText("");
                    }
                }

            }
        });
        this.resultInput.setOnFocusChangeListener(this);
        this.resultInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                if (!UnitConvActivity.this.firstInputActive) {
                    try {
                        double inputVal = Double.valueOf(UnitConvActivity.this.resultInput.getText().toString());
                        double ratio = UnitConvActivity.this.computeRatio();
                        double converted = inputVal / ratio;
                        UnitConvActivity.this.valueInput.setText(NumberFormatUtil.formatThreeDecimals(converted));
                    } catch (Exception e) {
                        UnitConvActivity.this.valueInput.setText("");
                    }
                }

            }
        });
    }

    @Override
    protected void onExit(boolean isBackPressed) {
        this.finish();
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onDestroy() {
        super.onDestroy();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            this.focusedEdit = (EditText) view;
            if (this.focusedEdit.getId() == this.valueInput.getId()) {
                this.firstInputActive = true;
            } else {
                this.firstInputActive = false;
            }
        }

    }

    private class AdLayoutAdapter extends BaseAdvertisementAdapter {
        public AdLayoutAdapter(View parentView, String admobAdUnitId, String bannerAdUnitId, String facebookAdUnitId, String mopubAdUnitId, boolean debugMode, String adKey) {
            super(parentView, admobAdUnitId, bannerAdUnitId, facebookAdUnitId, mopubAdUnitId, debugMode, adKey);
        }

        @Override
        public int getLayoutId(boolean isReversed) {
            return R.layout.bl;
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.c9;
        }
    }

    public class UnitListAdapter extends CurrencyBaseAdapter {
        private final Object lock = new Object();
        private ArrayList<Attributes> displayItems = new ArrayList();
        private ArrayList<Attributes> allItems;
        private UnitListAdapter.UnitFilter unitFilter;
        private boolean fromSource;

        public UnitListAdapter(boolean fromSource, ArrayList<Attributes> data) {
            this.fromSource = fromSource;
            this.displayItems = data;
        }

        public int getCount() {
            return this.displayItems != null ? this.displayItems.size() : 0;
        }

        public Filter getFilter() {
            if (this.unitFilter == null) {
                this.unitFilter = this.new UnitFilter();
            }

            return this.unitFilter;
        }

        public Object getItem(int index) {
            return this.displayItems.get(index);
        }

        public long getItemId(int index) {
            return (long) index;
        }

        public int getItemViewType(int position) {
            return (this.displayItems.get(position)).enabled ? 0 : 1;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            int type = this.getItemViewType(position);
            switch (type) {
                case 0:
                    View convertView1;
                    if (convertView == null) {
                        convertView1 = LayoutInflater.from(UnitConvActivity.this).inflate(R.layout.cv, (ViewGroup) null);
                        LinearLayout unitTitle = (LinearLayout) ViewFinder.find(convertView1, R.id.me);
                        unitTitle.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                            }
                        });
                    } else {
                        convertView1 = convertView;
                    }

                    Attributes group = (Attributes) this.getItem(position);
                    ((TextView) ViewFinder.find(convertView1, R.id.ii)).setText(group.description);
                    LinearLayout titleLayout = (LinearLayout) ViewFinder.find(convertView1, R.id.me);
                    titleLayout.setTag(position);
                    return convertView1;
                case 1:
                    View item;
                    if (convertView == null) {
                        item = LayoutInflater.from(UnitConvActivity.this).inflate(R.layout.cx, (ViewGroup) null);
                        LinearLayout clickLayout = (LinearLayout) ViewFinder.find(item, R.id.me);
                        clickLayout.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                try {
                                    Attributes selected = (Attributes) UnitListAdapter.this.getItem(((Integer) view.getTag()));
                                    if (UnitListAdapter.this.fromSource) {
                                        UnitConvActivity.this.fromUnit = selected;
                                    } else {
                                        UnitConvActivity.this.toUnit = selected;
                                    }

                                    if (UnitConvActivity.this.pickerDialog != null && !UnitConvActivity.this.isFinishing()) {
                                        UnitConvActivity.this.pickerDialog.hideKeyboard();
                                        UnitConvActivity.this.pickerDialog.dismiss();
                                        UnitConvActivity.this.pickerDialog = null;
                                    }

                                    if (UnitConvActivity.this.fromUnit != null && UnitConvActivity.this.toUnit != null && !UnitConvActivity.this.fromUnit.type.equals(UnitConvActivity.this.toUnit.type)) {
                                        ArrayList data;
                                        UnitListAdapter adapter;
                                        if (UnitListAdapter.this.fromSource) {
                                            UnitConvActivity.this.toUnit = UnitConvActivity.this.fromUnit;
                                            data = (ArrayList) UnitConvActivity.this.unitsByGroup.get(UnitConvActivity.this.fromUnit.type);
                                            adapter = UnitConvActivity.this.new UnitListAdapter(false, data);
                                            UnitConvActivity.this.pickerDialog = new SearchDialog(UnitConvActivity.this, adapter);
                                            UnitConvActivity.this.pickerDialog.setCanceledOnTouchOutside(false);
                                            UnitConvActivity.this.pickerDialog.show();
                                        } else {
                                            UnitConvActivity.this.fromUnit = UnitConvActivity.this.toUnit;
                                            data = (ArrayList) UnitConvActivity.this.unitsByGroup.get(UnitConvActivity.this.fromUnit.type);
                                            adapter = UnitConvActivity.this.new UnitListAdapter(true, data);
                                            UnitConvActivity.this.pickerDialog = new SearchDialog(UnitConvActivity.this, adapter);
                                            UnitConvActivity.this.pickerDialog.setCanceledOnTouchOutside(false);
                                            UnitConvActivity.this.pickerDialog.show();
                                        }
                                    }

                                    UnitConvActivity.this.refreshConversion();
                                } catch (Exception e) {
                                }

                            }
                        });
                    } else {
                        item = convertView;
                    }

                    Attributes unit = (Attributes) this.getItem(position);
                    ((TextView) ViewFinder.find(item, R.id.ii)).setText(unit.description);
                    ((TextView) ViewFinder.find(item, R.id.se)).setText(unit.category);
                    LinearLayout itemLayout = (LinearLayout) ViewFinder.find(item, R.id.me);
                    itemLayout.setTag(position);
                    return item;
                default:
                    return convertView;
            }
        }

        public int getViewTypeCount() {
            return 2;
        }

        private class UnitFilter extends Filter {
            private UnitFilter() {
            }

            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                String prefixString;
                if (UnitListAdapter.this.allItems == null) {
                    synchronized (UnitListAdapter.this.lock) {
                        UnitListAdapter.this.allItems = new ArrayList(UnitListAdapter.this.displayItems);
                    }
                }

                if (constraint != null && constraint.length() != 0) {
                    prefixString = constraint.toString().toLowerCase();
                    ArrayList toSeek;
                    synchronized (UnitListAdapter.this.lock) {
                        toSeek = new ArrayList(UnitListAdapter.this.allItems);
                    }

                    int count = toSeek.size();
                    ArrayList newValues = new ArrayList();

                    for (int i = 0; i < count; ++i) {
                        Attributes obj = (Attributes) toSeek.get(i);
                        String name = obj.getDescription().toLowerCase();
                        if (!name.startsWith(prefixString) && name.indexOf(prefixString.toString()) == -1) {
                            String[] words = name.split(" ");
                            int wordCount = words.length;

                            for (int w = 0; w < wordCount; ++w) {
                                String arr = words[w];
                                if (arr.startsWith(prefixString)) {
                                    newValues.add(obj);
                                    break;
                                }
                            }
                        } else {
                            newValues.add(obj);
                        }
                    }

                    results.values = newValues;
                    results.count = newValues.size();
                } else {
                    synchronized (UnitListAdapter.this.lock) {
                        ArrayList list = new ArrayList(UnitListAdapter.this.allItems);
                        results.values = list;
                        results.count = list.size();
                    }
                }

                return results;
            }

            protected void publishResults(CharSequence constraint, FilterResults results) {
                UnitListAdapter.this.displayItems = (ArrayList) results.values;
                if (results.count > 0) {
                    UnitListAdapter.this.notifyDataSetChanged();
                } else {
                    UnitListAdapter.this.notifyDataSetInvalidated();
                }

            }
        }
    }
}
