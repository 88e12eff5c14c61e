package multi.function.scientific.math.calculate.calculator.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.activity.BaseActivity;
import base.util.NumberFormatUtil;
import base.util.ResourceUtil;
import base.util.StringUtil;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.view.CustomEditText;

public class PriceActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    private EditText active;

    private void bindInputWatchers(final EditText priceInput, final EditText quantityInput, final EditText unitPriceInput) {
        priceInput.setOnFocusChangeListener(this);
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                priceInput.setSelection(s.toString().length());
                PriceActivity.this.computeQuotient(priceInput, quantityInput, unitPriceInput);
                PriceActivity.this.refreshRanking();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        quantityInput.setOnFocusChangeListener(this);
        quantityInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                quantityInput.setSelection(s.toString().length());
                PriceActivity.this.computeQuotient(priceInput, quantityInput, unitPriceInput);
                PriceActivity.this.refreshRanking();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private void computeQuotient(EditText source, EditText divisor, EditText quotient) {
        try {
            quotient.setText(NumberFormatUtil.formatThreeDecimals(Double.valueOf(source.getText().toString()).doubleValue() / Double.valueOf(divisor.getText().toString()).doubleValue()));
        } catch (Exception e) {
            quotient.setText("");
        }
    }

    private void initPlaceholder() {
    }

    private void initViews() {
        for (int id : new int[]{R.id.lr, R.id.ls, R.id.lt, R.id.lx, R.id.lu, R.id.lv, R.id.lw, R.id.ly, R.id.lz, R.id.m0, R.id.m1, R.id.m2, R.id.m3, R.id.m4}) {
            findViewById(id).setOnClickListener(this);
        }
        findView(LinearLayout.class, R.id.hl).setBackgroundColor(ResourceUtil.getColor(R.color.d1));
        findView(ImageView.class, R.id.mh).setBackgroundResource(R.drawable.fg);
        setTitleText(R.string.cw);
        findView(TextView.class, R.id.ii).setTextColor(ResourceUtil.getColor(org.greenrobot.greendao.R.color.color_DE000000));
    }

    private void loadAd() {
        if (this.interstitialAd == null) {
            this.interstitialAd = new Advertisement(new AdViewAdapter(findViewById(R.id.g_), "", "", "", "", true, StringTable.priceAdKey));
            this.interstitialAd.setReloadOnOpen(false);
            ((AdViewAdapter) this.interstitialAd.getAdapter()).setAdTag("");
        }
        AdConfigManager.getInstance();
        if (AdConfigManager.getSetting("", Boolean.class).booleanValue()) {
            findViewById(R.id.gj).setVisibility(View.VISIBLE);
            findViewById(R.id.gi).setVisibility(View.VISIBLE);
            this.interstitialAd.loadNextAd(true);
        }
    }

    private void setupFields() {
        findView(CustomEditText.class, R.id.i1).setEnabled(false);
        findView(CustomEditText.class, R.id.i4).setEnabled(false);
        findView(CustomEditText.class, R.id.i7).setEnabled(false);
        findView(CustomEditText.class, R.id.i_).setEnabled(false);
        bindInputWatchers(findView(CustomEditText.class, R.id.hz), findView(CustomEditText.class, R.id.i0), findView(CustomEditText.class, R.id.i1));
        bindInputWatchers(findView(CustomEditText.class, R.id.i2), findView(CustomEditText.class, R.id.i3), findView(CustomEditText.class, R.id.i4));
        bindInputWatchers(findView(CustomEditText.class, R.id.i5), findView(CustomEditText.class, R.id.i6), findView(CustomEditText.class, R.id.i7));
        bindInputWatchers(findView(CustomEditText.class, R.id.i8), findView(CustomEditText.class, R.id.i9), findView(CustomEditText.class, R.id.i_));
    }

    private void refreshRanking() {
        String aprice = findView(CustomEditText.class, R.id.i1).getText().toString();
        String bprice = findView(CustomEditText.class, R.id.i4).getText().toString();
        String cprice = findView(CustomEditText.class, R.id.i7).getText().toString();
        String dprice = findView(CustomEditText.class, R.id.i_).getText().toString();
        List<PriceItem> ary = new ArrayList();
        if (!(StringUtil.isEmpty(aprice) || aprice.equals(""))) {
            PriceItem itema = new PriceItem();
            try {
                itema.price = Double.valueOf(aprice).doubleValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
            itema.label = ResourceUtil.getString(R.string.iy);
            ary.add(itema);
        }
        if (!(StringUtil.isEmpty(bprice) || bprice.equals(""))) {
            PriceItem itemb = new PriceItem();
            try {
                itemb.price = Double.valueOf(bprice).doubleValue();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            itemb.label = ResourceUtil.getString(R.string.iz);
            ary.add(itemb);
        }
        if (!(StringUtil.isEmpty(cprice) || cprice.equals(""))) {
            PriceItem itemc = new PriceItem();
            try {
                itemc.price = Double.valueOf(cprice).doubleValue();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            itemc.label = ResourceUtil.getString(R.string.j0);
            ary.add(itemc);
        }
        if (!(StringUtil.isEmpty(dprice) || dprice.equals(""))) {
            PriceItem itemd = new PriceItem();
            try {
                itemd.price = Double.valueOf(dprice).doubleValue();
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            itemd.label = ResourceUtil.getString(R.string.j1);
            ary.add(itemd);
        }
        // Highest unit price first
        Collections.sort(ary, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareItems((PriceItem) lhs, (PriceItem) rhs);
            }

            public int compareItems(PriceItem lhs, PriceItem rhs) {
                return lhs.price > rhs.price ? -1 : lhs.price < rhs.price ? 1 : 0;
            }
        });
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < ary.size(); i++) {
            result.append(((PriceItem) ary.get(i)).label).append(">");
        }
        String result2 = (result.length() > 0 ? result.deleteCharAt(result.length() - 1) : result).toString();
        TextView textView = findView(TextView.class, R.id.ia);
        if (StringUtil.isEmpty(result2)) {
            result2 = "";
        }
        textView.setText(result2);
    }

    @Override
    protected void onExit(boolean background) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }

    @Override
    public void onClick(View v) {
        String inputString = this.active.getText().toString();
        if (inputString.length() <= 12) {
            switch (v.getId()) {
                case R.id.lr:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.ik));
                    break;
                case R.id.ls:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.i7));
                    break;
                case R.id.lt:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.ie));
                    break;
                case R.id.lu:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.ia));
                    break;
                case R.id.lv:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.i_));
                    break;
                case R.id.lw:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.im));
                    break;
                case R.id.ly:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.if_));
                    break;
                case R.id.lz:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.ip));
                    break;
                case R.id.m0:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.io));
                    break;
                case R.id.m1:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.ir));
                    break;
                case R.id.m2:
                    this.active.setText(inputString + ResourceUtil.getString(R.string.g_));
                    break;
                case R.id.m3:
                    if (inputString.indexOf(".") == -1) {
                        this.active.setText(inputString + ResourceUtil.getString(R.string.i4));
                        break;
                    }
                    break;
            }
        }
        switch (v.getId()) {
            case R.id.lx:
                if (!inputString.isEmpty() && inputString != null) {
                    this.active.setText(inputString.substring(0, inputString.length() - 1));
                    return;
                }
                return;
            case R.id.m4:
                findView(CustomEditText.class, R.id.hz).setText("");
                findView(CustomEditText.class, R.id.i0).setText("");
                findView(CustomEditText.class, R.id.i1).setText("");
                findView(CustomEditText.class, R.id.i2).setText("");
                findView(CustomEditText.class, R.id.i3).setText("");
                findView(CustomEditText.class, R.id.i4).setText("");
                findView(CustomEditText.class, R.id.i5).setText("");
                findView(CustomEditText.class, R.id.i6).setText("");
                findView(CustomEditText.class, R.id.i7).setText("");
                findView(CustomEditText.class, R.id.i8).setText("");
                findView(CustomEditText.class, R.id.i9).setText("");
                findView(CustomEditText.class, R.id.i_).setText("");
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_ALT_FOCUSABLE_IM: input comes from the on-screen keypad instead of the soft keyboard
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.ai);
        initViews();
        setupFields();
        this.active = findView(CustomEditText.class, R.id.hz);
        loadAd();
        initPlaceholder();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.active = (EditText) v;
    }

    private class AdViewAdapter extends BaseAdvertisementAdapter {
        public AdViewAdapter(View container, String admobAdUnitId, String bannerAdUnitId, String facebookAdUnitId, String mopubAdUnitId, boolean debugMode, String adKey) {
            super(container, admobAdUnitId, bannerAdUnitId, facebookAdUnitId, mopubAdUnitId, debugMode, adKey);
        }

        @Override
        public int getLayoutId(boolean isCarousel) {
            return R.layout.bl;
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.c9;
        }
    }

    class PriceItem {
        String label;
        double price;
    }
}
