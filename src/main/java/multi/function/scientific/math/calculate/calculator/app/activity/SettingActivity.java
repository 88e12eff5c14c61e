package multi.function.scientific.math.calculate.calculator.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import base.activity.BaseActivity;
import base.util.ActivityUtil;
import base.util.ScreenUtil;

import multi.function.scientific.calculate.photomath.calculator.R;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private void initViews() {
        setTitleText(R.string.cm);
        ScreenUtil.adjustLayoutForStatusBar(this, (RelativeLayout) findViewById(R.id.ek));
        setupPlaceholder();
    }

    private void bindClickListeners() {
        setOnClickForIds(new int[]{R.id.h_, R.id.ha, R.id.hb}, this);
    }

    private void setupPlaceholder() {
    }

    @Override
    protected void onExit(boolean background) {
        if (!(background || MainActivity.active)) {
            startActivity(ActivityUtil.newActivityIntent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.h_:
                startActivity(new Intent(this, DeclActivity.class));
                return;
            case R.id.ha:
                startActivity(new Intent(this, BMISettActivity.class));
                return;
            case R.id.hb:
                startActivity(new Intent(this, AboutActivity.class));
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad);
        initViews();
        bindClickListeners();
    }
}
