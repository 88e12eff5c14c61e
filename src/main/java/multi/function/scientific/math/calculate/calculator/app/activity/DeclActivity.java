package multi.function.scientific.math.calculate.calculator.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import base.activity.BaseActivity;
import base.util.ScreenUtil;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.model.symbol.TextHolder;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

public class DeclActivity extends BaseActivity {

    private ImageView firstIcon;
    private ImageView secondIcon;
    private float selection;

    private void updateIcons() {
        if (selection == 0) {
            secondIcon.setBackgroundResource(R.drawable.gb);
            firstIcon.setBackgroundResource(R.drawable.gi);
        } else {
            secondIcon.setBackgroundResource(R.drawable.gi);
            firstIcon.setBackgroundResource(R.drawable.gb);
        }
    }

    @Override
    protected void onExit(boolean closeByUser) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6);
        ScreenUtil.adjustLayoutForStatusBar(this, (RelativeLayout) findViewById(R.id.g5));
        setTitleText(R.string.b9);

        selection = SharedPrefs.getFloat(PrefKeys.separatorModeKey, 0.0F);
        firstIcon = findViewById(R.id.g7);
        secondIcon = findViewById(R.id.g9);
        findViewById(R.id.g6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefs.putFloat(PrefKeys.separatorModeKey, 0.0F);
                selection = 0;
                updateIcons();
                EventBus.getDefault().post(new TextHolder(PrefKeys.separatorChangedEvent));
            }
        });
        findViewById(R.id.g8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPrefs.putFloat(PrefKeys.separatorModeKey, 1.0F);
                selection = 1;
                updateIcons();
                EventBus.getDefault().post(new TextHolder(PrefKeys.separatorChangedEvent));
            }
        });
        updateIcons();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
