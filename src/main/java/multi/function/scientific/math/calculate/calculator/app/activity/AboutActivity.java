package multi.function.scientific.math.calculate.calculator.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.activity.BaseActivity;
import base.activity.WebBrowserActivity;
import base.util.ResourceUtil;
import base.util.ScreenUtil;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onExit(boolean confirmed) {
        finish();
    }

    private TextView websiteLink;
    private TextView contactLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        initViews();
    }

    private void initViews() {
        setTitleText(R.string.ah);

        websiteLink = findViewById(R.id.e8);
        contactLink = findViewById(R.id.e9);

        RelativeLayout container = findViewById(R.id.e7);
        ScreenUtil.adjustLayoutForStatusBar(AboutActivity.this, container);

        websiteLink.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               // The page address comes from the stored configuration
                                               String url = AdConfigManager.getSetting("", String.class);

                                               Intent intent = new Intent(AboutActivity.this, WebBrowserActivity.class);
                                               intent.putExtra("mUrl", url);
                                               intent.putExtra("default_title", ResourceUtil.getString(R.string.ca));
                                               startActivity(intent);
                                           }
                                       }

        );
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
