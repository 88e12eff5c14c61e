package multi.function.scientific.math.calculate.calculator.app.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.activity.BaseActivity;
import base.util.ResourceUtil;
import base.util.ScreenUtil;
import base.util.StringUtil;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.ad.SequenceInterstitialAdLoadManager;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import io.github.kexanie.library.MathView;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.helpers.RateDialog;
import multi.function.scientific.math.calculate.calculator.app.utils.ApiClient;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

public class EquationResultActivity extends BaseActivity {

    private String subjectText;
    private String subjectMathText;
    private String resultText;
    public static String subjectKey = "intent_data_subject";
    public static String subjectMathKey = "intent_data_subject_math";
    public static String resultKey = "intent_data_result";
    public static String isErrorKey = "intent_data_is_error";
    public static String showTopKey = "intent_data_show_top";

    private boolean isError;
    private boolean showTop;
    private Button continueButton;
    private MathView resultView;

    private void setupViews() {
        ScreenUtil.adjustLayoutForStatusBar(this, (RelativeLayout) findViewById(R.id.gl));
        isError = getIntent().getBooleanExtra(isErrorKey, false);
        showTop = getIntent().getBooleanExtra(showTopKey, true);
        subjectText = getIntent().getStringExtra(subjectKey);
        resultText = getIntent().getStringExtra(resultKey);
        subjectMathText = getIntent().getStringExtra(subjectMathKey);

        resultView = findViewById(R.id.go);
        continueButton = findViewById(R.id.gp);
        findViewById(R.id.f9).setBackgroundColor(ResourceUtil.getColor(R.color.c_));
        String html = "<font size=\"3\" color=\"white\">" + "</br>" + resultText + "</br></font>";
        resultView.setText(html);
        if (showTop) {
            if (!StringUtil.isEmpty(subjectMathText)) {
                findView(MathView.class,R.id.gn).setVisibility(View.VISIBLE);
                findView(TextView.class,R.id.gm).setVisibility(View.GONE);
                html = "</br>" + "<font size=\"3\" color=\"white\">" + subjectMathText + "</font></br>";
                findView(MathView.class,R.id.gn).setText(html);
            } else {
                findView(MathView.class,R.id.gn).setVisibility(View.GONE);
                findView(TextView.class,R.id.gm).setVisibility(View.VISIBLE);
                findView(TextView.class,R.id.gm).setText(subjectText);

            }
        } else {
            findView(MathView.class,R.id.gn).setVisibility(View.GONE);
            findView(TextView.class,R.id.gm).setVisibility(View.GONE);
        }
    }

    private void setupAd() {
        if (interstitialAd == null) {
            AdConfigManager.getInstance();
            Integer adPercent = AdConfigManager.getSetting("", Integer.class);
            if (Math.random() * 100 < adPercent) {

            }
            interstitialAd = new Advertisement(new AdLayoutAdapter(getWindow().getDecorView(),
                    "",
                    "",
                    "",
                    "",
                    !ApiClient.isAvailable(),
                    StringTable.equationResultAdKey));
            interstitialAd.setReloadOnOpen(false);
            ((AdLayoutAdapter) interstitialAd.getAdapter()).setAdTag("");
        }
        interstitialAd.loadNextAd(true);
        SequenceInterstitialAdLoadManager.SequenceLoader sl = ApplicationEx.getInstance().consumeSequenceLoader();
        if (sl != null) {
            sl.show(false);
        } else {
            if (SharedPrefs.getFloat(PrefKeys.rateShownKey, 0.0f) != 1.0f) {
                RateDialog.getInstance().showDialog(this, true);
                SharedPrefs.putFloat(PrefKeys.rateShownKey, 1.0f);
            }
        }

    }

    @Override
    protected void onExit(boolean closeByUser) {
        finish();
        overridePendingTransition(0, 0);
    }

    public void setupCloseButton() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (SharedPrefs.getFloat(PrefKeys.rateShownKey, 0.0f) != 1.0f) {
                    RateDialog.getInstance().showDialog(EquationResultActivity.this, true);
                    SharedPrefs.putFloat(PrefKeys.rateShownKey, 1.0f);
                } else {
                    finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The rate dialog is offered once before the screen may be left
        if (SharedPrefs.getFloat(PrefKeys.rateShownKey, 0.0f) != 1.0f) {
            RateDialog.getInstance().showDialog(EquationResultActivity.this, true);
            SharedPrefs.putFloat(PrefKeys.rateShownKey, 1.0f);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        setupViews();
        setupCloseButton();
        setupAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        try {
            if (resultView != null) {
                ((ViewGroup) findViewById(R.id.gk)).removeView(resultView);
                resultView.removeAllViews();
                resultView.destroy();
            }
            ((ViewGroup) findViewById(R.id.gk)).removeView(findView(MathView.class,R.id.gn));
            findView(MathView.class,R.id.gn).removeAllViews();
            findView(MathView.class,R.id.gn).destroy();
        } catch (Exception e) {

        }

    }


    private class AdLayoutAdapter extends BaseAdvertisementAdapter {
        public AdLayoutAdapter(View root, String admobAdUnitId, String bannerAdUnitId, String facebookAdUnitId, String mopubAdUnitId, boolean debugMode, String adKey) {
            super(root, admobAdUnitId, bannerAdUnitId, facebookAdUnitId, mopubAdUnitId, debugMode, adKey);
        }

        @Override
        public int getLayoutId(boolean large) {
            return large ? R.layout.ck : R.layout.bk;
        }

        @Override
        public boolean isAdxCacheFirst() {
            return true;
        }

        @Override
        public int getContentLayoutId() {
            return ApiClient.isAvailable() ? R.layout.c7 : R.layout.c9;
        }
    }
}
