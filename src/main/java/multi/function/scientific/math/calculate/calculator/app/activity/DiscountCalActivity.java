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
import base.util.ResourceUtil;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import java.util.ArrayList;
import java.util.List;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.config.AdConfig;
import multi.function.scientific.math.calculate.calculator.app.evaluator.ExpressionEvaluator;
import multi.function.scientific.math.calculate.calculator.app.helpers.NumberFormatter;
import multi.function.scientific.math.calculate.calculator.app.view.CustomEditText;

public class DiscountCalActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView backgroundImage;
    protected TextView titleText;
    protected LinearLayout rootLayout;
    protected TextView taxUnitLabel;
    protected TextView discountRateLabel;
    protected CustomEditText taxRateInput;
    protected CustomEditText priceInput;
    protected CustomEditText discountRateInput;
    protected CustomEditText discountAmountInput;
    protected CustomEditText finalPriceInput;
    private NumberFormatter formatter;

    int[] buttonIds = {R.id.lr, R.id.ls, R.id.lt, R.id.lx, R.id.lu, R.id.lv, R.id.lw, R.id.ly, R.id.lz, R.id.m0, R.id.m1, R.id.m2, R.id.m3, R.id.m4};
    // Last two edited fields: 2 = price, 3 = discount rate, 4 = discount amount, 5 = final price
    private List<Integer> focusHistory;
    private String taxRate = "0";
    private String price = "100";
    private String discountRate = "0";
    private String discountAmount;
    private String finalPrice;

    private void appendInput(String input) {
        if (this.taxRateInput.hasFocus()) {
            this.formatter.insertText(input, this.taxRateInput);
            calculate();
        } else if (this.priceInput.hasFocus()) {
            this.formatter.insertText(input, this.priceInput);
            recordField(2);
            calculate();
            this.priceInput.setTextColor(ResourceUtil.getColor(R.color.bt));
        } else if (this.discountRateInput.hasFocus()) {
            String zero;
            String originalText = this.discountRateInput.getText().toString();
            if (!originalText.equals("")) {
                if (originalText.indexOf(".") == -1) {
                    // Without a decimal point, only allow another digit while the rate is below 10
                    try {
                        if (Double.valueOf(originalText).doubleValue() < 10.0d) {
                            this.formatter.insertText(input, this.discountRateInput);
                        } else if (input.equals(".")) {
                            this.formatter.insertText(input, this.discountRateInput);
                        }
                    } catch (NumberFormatException e) {
                        this.formatter.insertText(input, this.discountRateInput);
                    }
                } else {
                    this.formatter.insertText(input, this.discountRateInput);
                }
            } else if (input.equals(".")) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("0");
                stringBuilder.append(input);
                zero = stringBuilder.toString();
                this.formatter.insertText(zero, this.discountRateInput);
            } else {
                this.formatter.insertText(input, this.discountRateInput);
            }
            recordField(3);
            calculate();
            this.discountRateInput.setTextColor(ResourceUtil.getColor(R.color.bt));
            this.discountRateLabel.setTextColor(ResourceUtil.getColor(R.color.bt));
        } else if (this.discountAmountInput.hasFocus()) {
            this.formatter.insertText(input, this.discountAmountInput);
            recordField(4);
            calculate();
            this.discountAmountInput.setTextColor(ResourceUtil.getColor(R.color.bt));
        } else if (this.finalPriceInput.hasFocus()) {
            this.formatter.insertText(input, this.finalPriceInput);
            recordField(5);
            calculate();
            this.finalPriceInput.setTextColor(ResourceUtil.getColor(R.color.bt));
        }
    }

    private void recordField(int field) {
        int i;
        if (this.focusHistory.size() == 0) {
            this.focusHistory.add(Integer.valueOf(field));
        } else {
            for (i = 0; i < this.focusHistory.size() && this.focusHistory.get(i).intValue() != field; i++) {
                if (i == this.focusHistory.size() - 1) {
                    this.focusHistory.add(Integer.valueOf(field));
                }
            }
        }
        if (this.focusHistory.size() > 2) {
            this.focusHistory.remove(0);
        }
    }

    private void deleteChar() {
        EditText editText = null;
        int textLength = 0;
        if (this.taxRateInput.hasFocus()) {
            textLength = this.taxRateInput.getSelectionStart();
            editText = this.taxRateInput;
        } else if (this.priceInput.hasFocus()) {
            textLength = this.priceInput.getSelectionStart();
            editText = this.priceInput;
            recordField(2);
            this.priceInput.setTextColor(ResourceUtil.getColor(R.color.bt));
        } else if (this.discountRateInput.hasFocus()) {
            textLength = this.discountRateInput.getSelectionStart();
            editText = this.discountRateInput;
            recordField(3);
            this.discountRateInput.setTextColor(ResourceUtil.getColor(R.color.bt));
            this.discountRateLabel.setTextColor(ResourceUtil.getColor(R.color.bt));
        } else if (this.discountAmountInput.hasFocus()) {
            textLength = this.discountAmountInput.getSelectionStart();
            editText = this.discountAmountInput;
            recordField(4);
            this.discountAmountInput.setTextColor(ResourceUtil.getColor(R.color.bt));
        } else if (this.finalPriceInput.hasFocus()) {
            textLength = this.finalPriceInput.getSelectionStart();
            editText = this.finalPriceInput;
            recordField(5);
            this.finalPriceInput.setTextColor(ResourceUtil.getColor(R.color.bt));
        }
        if (textLength >= 1) {
            editText.getText().delete(textLength - 1, textLength);
            if (this.taxRateInput.hasFocus()) {
                calculate();
            }
            if (!this.taxRateInput.hasFocus() && editText.getText().length() == 0) {
                clearConflictingFields();
            }
            if (!this.taxRateInput.hasFocus() && editText.getText().length() != 0) {
                calculate();
            }
        }
    }

    private void loadAd() {
        if (this.interstitialAd == null) {
            this.interstitialAd = new Advertisement(new DiscountCalActivity.AdLayoutAdapter(findViewById(R.id.g_), "", "", "", "", true, AdConfig.AD_INSTANCE_KEY));
            this.interstitialAd.setReloadOnOpen(false);
            ((DiscountCalActivity.AdLayoutAdapter) this.interstitialAd.getAdapter()).setAdTag("");
        }
        AdConfigManager.getInstance();
        if (AdConfigManager.getSetting("", Boolean.class).booleanValue()) {
            findViewById(R.id.gj).setVisibility(View.VISIBLE);
            findViewById(R.id.gi).setVisibility(View.VISIBLE);
            this.interstitialAd.loadNextAd(true);
        }
    }

    @Override
    protected void onExit(boolean b) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lr:
                appendInput(ResourceUtil.getString(R.string.ik));
                return;
            case R.id.ls:
                appendInput(ResourceUtil.getString(R.string.i7));
                return;
            case R.id.lt:
                appendInput(ResourceUtil.getString(R.string.ie));
                return;
            case R.id.lu:
                appendInput(ResourceUtil.getString(R.string.ia));
                return;
            case R.id.lv:
                appendInput(ResourceUtil.getString(R.string.i_));
                return;
            case R.id.lw:
                appendInput(ResourceUtil.getString(R.string.im));
                return;
            case R.id.lx:
                deleteChar();
                return;
            case R.id.ly:
                appendInput(ResourceUtil.getString(R.string.if_));
                return;
            case R.id.lz:
                appendInput(ResourceUtil.getString(R.string.ip));
                return;
            case R.id.m0:
                appendInput(ResourceUtil.getString(R.string.io));
                return;
            case R.id.m1:
                appendInput(ResourceUtil.getString(R.string.ir));
                return;
            case R.id.m2:
                appendInput(ResourceUtil.getString(R.string.g_));
                return;
            case R.id.m3:
                appendInput(ResourceUtil.getString(R.string.i4));
                return;
            case R.id.m4:
                clearAll();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        setContentView(R.layout.a7);
        this.backgroundImage = findViewById(R.id.mh);
        this.backgroundImage.setBackgroundResource(R.drawable.fg);
        this.rootLayout = findViewById(R.id.ga);
        this.rootLayout.setBackgroundColor(ResourceUtil.getColor(R.color.d1));
        this.taxRateInput = findView(CustomEditText.class, R.id.gb);
        this.priceInput = findView(CustomEditText.class, R.id.gd);
        this.discountRateInput = findView(CustomEditText.class, R.id.ge);
        this.discountAmountInput = findView(CustomEditText.class, R.id.gg);
        this.finalPriceInput = findView(CustomEditText.class, R.id.gh);
        this.titleText = findViewById(R.id.ii);
        this.titleText.setText(ResourceUtil.getString(R.string.ct));
        this.titleText.setTextColor(ResourceUtil.getColor(org.greenrobot.greendao.R.color.color_DE000000));
        this.taxUnitLabel = findViewById(R.id.gc);
        this.discountRateLabel = findViewById(R.id.gf);
        this.formatter = new NumberFormatter();
        this.focusHistory = new ArrayList<>();
        loadAd();
        initLayout();
        addTextWatchers();
    }

    private void initLayout() {
    }

    private void addTextWatchers() {
        this.taxRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    DiscountCalActivity.this.taxUnitLabel.setVisibility(View.VISIBLE);
                    if (s.toString().indexOf(".") != s.toString().length() - 1) {
                        DiscountCalActivity.this.taxRate = s.toString();
                    }
                    return;
                }
                DiscountCalActivity.this.taxRate = "0";
                DiscountCalActivity.this.taxUnitLabel.setVisibility(View.GONE);
            }
        });
        this.priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    DiscountCalActivity.this.price = "0";
                } else if (s.toString().indexOf(".") != s.toString().length() - 1) {
                    DiscountCalActivity.this.price = s.toString();
                }
            }
        });
        this.discountRateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    DiscountCalActivity.this.discountRateLabel.setVisibility(View.VISIBLE);
                    if (s.toString().indexOf(".") != s.toString().length() - 1) {
                        DiscountCalActivity.this.discountRate = s.toString();
                    }
                    return;
                }
                DiscountCalActivity.this.discountRate = "0";
                DiscountCalActivity.this.discountRateLabel.setVisibility(View.GONE);
            }
        });
        this.discountAmountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0) {
                    if (s.toString().indexOf(".") != s.toString().length() - 1) {
                        DiscountCalActivity.this.discountAmount = s.toString();
                    }
                    return;
                }
                DiscountCalActivity.this.discountAmount = "0";
            }
        });
        this.finalPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() != 0) {
                    if (s.toString().indexOf(".") != s.toString().length() - 1) {
                        DiscountCalActivity.this.finalPrice = s.toString();
                    }
                    return;
                }
                DiscountCalActivity.this.finalPrice = "0";
            }
        });
    }

    private void clearAll() {
        this.taxRateInput.setText("");
        this.priceInput.setText("");
        this.discountRateInput.setText("");
        this.discountAmountInput.setText("");
        this.finalPriceInput.setText("");
        this.focusHistory.clear();
    }

    private void clearConflictingFields() {
        if (this.focusHistory.size() == 2) {
            int focusHistoryFirst = this.focusHistory.get(0).intValue();
            int focusHistorySecond = this.focusHistory.get(1).intValue();
            if ((focusHistoryFirst == 2 && focusHistorySecond == 3) || (focusHistoryFirst == 3 && focusHistorySecond == 2)) {
                this.finalPriceInput.setText("");
                this.discountAmountInput.setText("");
            } else if ((focusHistoryFirst == 2 && focusHistorySecond == 4) || (focusHistoryFirst == 4 && focusHistorySecond == 2)) {
                this.finalPriceInput.setText("");
                this.discountRateInput.setText("");
            } else if ((focusHistoryFirst == 2 && focusHistorySecond == 5) || (focusHistoryFirst == 5 && focusHistorySecond == 2)) {
                this.discountRateInput.setText("");
                this.discountAmountInput.setText("");
            } else if ((focusHistoryFirst == 3 && focusHistorySecond == 4) || (focusHistoryFirst == 4 && focusHistorySecond == 3)) {
                this.finalPriceInput.setText("");
                this.priceInput.setText("");
            } else if ((focusHistoryFirst == 3 && focusHistorySecond == 5) || (focusHistoryFirst == 5 && focusHistorySecond == 3)) {
                this.priceInput.setText("");
                this.discountAmountInput.setText("");
            } else if ((focusHistoryFirst == 4 && focusHistorySecond == 5) || (focusHistoryFirst == 5 && focusHistorySecond == 4)) {
                this.priceInput.setText("");
                this.discountRateInput.setText("");
            }
            this.focusHistory.clear();
            if (this.priceInput.getText().length() > 0) {
                recordField(2);
            }
            if (this.discountRateInput.getText().length() > 0) {
                recordField(3);
            }
            if (this.discountAmountInput.getText().length() > 0) {
                recordField(4);
            }
            if (this.finalPriceInput.getText().length() > 0) {
                recordField(5);
            }
        }
    }

    // Derives the two remaining fields from the last two edited ones
    private void calculate() {
        int focusHistoryFirst;
        int focusHistorySecond;
        if (this.focusHistory.size() == 2) {
            focusHistoryFirst = this.focusHistory.get(0).intValue();
            focusHistorySecond = this.focusHistory.get(1).intValue();
            if ((focusHistoryFirst == 2 && focusHistorySecond == 3) || (focusHistoryFirst == 3 && focusHistorySecond == 2)) {
                if (this.taxRate != null && this.taxRate.length() > 0) {
                    String tempValue = ExpressionEvaluator.evaluate(this.price + "+" + this.price + "*(" + this.taxRate + "/100)")[0];
                    this.discountAmount = ExpressionEvaluator.evaluate(tempValue + "*" + this.discountRate + "%")[0];
                    this.finalPrice = ExpressionEvaluator.evaluate(tempValue + "-" + tempValue + "*" + this.discountRate + "%")[0];
                } else {
                    this.discountAmount = ExpressionEvaluator.evaluate(this.price + "*" + this.discountRate + "%")[0];
                    this.finalPrice = ExpressionEvaluator.evaluate(this.price + "-" + this.price + "*" + this.discountRate + "%")[0];
                }
                this.discountAmountInput.setText(this.discountAmount);
                this.discountAmountInput.setTextColor(ResourceUtil.getColor(R.color.ef));
                this.finalPriceInput.setText(this.finalPrice);
                this.finalPriceInput.setTextColor(ResourceUtil.getColor(R.color.ef));
            } else if ((focusHistoryFirst == 2 && focusHistorySecond == 4) || (focusHistoryFirst == 4 && focusHistorySecond == 2)) {
                if (this.taxRate != null && this.taxRate.length() > 0) {
                    String tempValue = ExpressionEvaluator.evaluate(this.price + "+" + this.price + "*(" + this.taxRate + "%)")[0];
                    this.discountRate = ExpressionEvaluator.evaluate(this.discountAmount + "/" + tempValue + "*100")[0];
                    this.finalPrice = ExpressionEvaluator.evaluate(tempValue + "-" + this.discountAmount)[0];
                } else {
                    this.discountRate = ExpressionEvaluator.evaluate(this.discountAmount + "/" + this.price + "*100")[0];
                    this.finalPrice = ExpressionEvaluator.evaluate(this.price + "-" + this.discountAmount)[0];
                }
                this.discountRateInput.setText(this.discountRate);
                this.discountRateInput.setTextColor(ResourceUtil.getColor(R.color.ef));
                this.discountRateLabel.setTextColor(ResourceUtil.getColor(R.color.ef));
                this.finalPriceInput.setText(this.finalPrice);
                this.finalPriceInput.setTextColor(ResourceUtil.getColor(R.color.ef));
            } else if ((focusHistoryFirst == 2 && focusHistorySecond == 5) || (focusHistoryFirst == 5 && focusHistorySecond == 2)) {
                if (this.taxRate != null && this.taxRate.length() > 0) {
                    String tempValue = ExpressionEvaluator.evaluate(this.price + "+" + this.price + "*(" + this.taxRate + "%)")[0];
                    this.discountAmount = ExpressionEvaluator.evaluate(tempValue + "-" + this.finalPrice)[0];
                    this.discountRate = ExpressionEvaluator.evaluate("(" + tempValue + "-" + this.finalPrice + ")/(" + tempValue + ")*100")[0];
                } else {
                    this.discountAmount = ExpressionEvaluator.evaluate(this.price + "-" + this.finalPrice)[0];
                    this.discountRate = ExpressionEvaluator.evaluate("(" + this.price + "-" + this.finalPrice + ")/(" + this.price + ")*100")[0];
                }
                this.discountAmountInput.setText(this.discountAmount);
                this.discountAmountInput.setTextColor(ResourceUtil.getColor(R.color.ef));
                this.discountRateLabel.setTextColor(ResourceUtil.getColor(R.color.ef));
                this.discountRateInput.setText(this.discountRate);
                this.discountRateInput.setTextColor(ResourceUtil.getColor(R.color.ef));
            } else if ((focusHistoryFirst == 3 && focusHistorySecond == 4) || (focusHistoryFirst == 4 && focusHistorySecond == 3)) {
                String tempValue = ExpressionEvaluator.evaluate(this.discountAmount + "/(" + this.discountRate + "%)")[0];
                this.finalPrice = ExpressionEvaluator.evaluate(this.discountAmount + "/(" + this.discountRate + "%)-" + this.discountAmount)[0];
                if (this.taxRate != null && this.taxRate.length() > 0) {
                    this.price = ExpressionEvaluator.evaluate(tempValue + "/(" + this.taxRate + "%+1)")[0];
                }
                this.priceInput.setText(this.price);
                this.priceInput.setTextColor(ResourceUtil.getColor(R.color.ef));
                this.finalPriceInput.setText(this.finalPrice);
                this.finalPriceInput.setTextColor(ResourceUtil.getColor(R.color.ef));
            } else if ((focusHistoryFirst == 3 && focusHistorySecond == 5) || (focusHistoryFirst == 5 && focusHistorySecond == 3)) {
                String tempValue = ExpressionEvaluator.evaluate(this.finalPrice + "/(1-" + this.discountRate + "%)")[0];
                this.discountAmount = ExpressionEvaluator.evaluate(this.finalPrice + "/(1-" + this.discountRate + "%)*(" + this.discountRate + "%)")[0];
                if (this.taxRate != null && this.taxRate.length() > 0) {
                    this.price = ExpressionEvaluator.evaluate(tempValue + "/(" + this.taxRate + "%+1)")[0];
                }
                this.priceInput.setText(this.price);
                this.priceInput.setTextColor(ResourceUtil.getColor(R.color.ef));
                this.discountAmountInput.setText(this.discountAmount);
                this.discountAmountInput.setTextColor(ResourceUtil.getColor(R.color.ef));
            } else if ((focusHistoryFirst == 4 && focusHistorySecond == 5) || (focusHistoryFirst == 5 && focusHistorySecond == 4)) {
                String tempValue = ExpressionEvaluator.evaluate(this.finalPrice + "+" + this.discountAmount)[0];
                this.discountRate = ExpressionEvaluator.evaluate(this.discountAmount + "/(" + this.finalPrice + "+" + this.discountAmount + ")*100")[0];
                if (this.taxRate != null && this.taxRate.length() > 0) {
                    this.price = ExpressionEvaluator.evaluate(tempValue + "/(" + this.taxRate + "%+1)")[0];
                }
                this.priceInput.setText(this.price);
                this.priceInput.setTextColor(ResourceUtil.getColor(R.color.ef));
                this.discountRateInput.setText(this.discountRate);
                this.discountRateInput.setTextColor(ResourceUtil.getColor(R.color.ef));
                this.discountRateLabel.setTextColor(ResourceUtil.getColor(R.color.ef));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.interstitialAd != null) {
            this.interstitialAd.destroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (int i = 0; i < this.buttonIds.length; i++) {
            findViewById(this.buttonIds[i]).setOnClickListener(this);
        }
    }

    private class AdLayoutAdapter extends BaseAdvertisementAdapter {
        public AdLayoutAdapter(View itemView, String admobAdUnitId, String bannerAdUnitId, String facebookAdUnitId, String mopubAdUnitId, boolean debugMode, String adKey) {
            super(itemView, admobAdUnitId, bannerAdUnitId, facebookAdUnitId, mopubAdUnitId, debugMode, adKey);
        }

        @Override
        public int getLayoutId(boolean expandable) {
            return R.layout.bl;
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.c9;
        }
    }
}
