/*
 * Shows an overlay prompt, tagged with adType 8, that uses layout d8 to offer shortcut entries
 * into the system settings. Two entry rows, un and ur, both launch the general settings action.
 * Depending on whether the ringer is silenced, only one of them is made visible. The image um
 * serves as a close control that reports M_CLOSE.
 */
package ha.j.fun.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ha.j.fun.monitor.IntentFactory;
import ha.j.fun.monitor.RingerModeMonitor;
import ha.j.fun.config.MenuKey;
import ha.j.fun.internal.base.OverlayView;

import multi.function.scientific.calculate.photomath.calculator.R;

/**
 *
 * 设置入口提示框，adType=8，使用R.layout.d8布局
 * 会有两个入口设置
 *
*/
public class SettingsShortcutsDialog extends OverlayView {

    public SettingsShortcutsDialog(Context context) {
        super(context);
        adType = 8;
    }

    @Override
    protected void setupContent() {
        inflateLayout(R.layout.d8);
        rootFrame = findView(FrameLayout.class, R.id.iz);
        contentLayout = findView(LinearLayout.class, R.id.it);
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.uj).setBackgroundResource(R.color.i);
        findViewById(R.id.uk).setBackgroundResource(R.drawable.cy);

        findView(TextView.class, R.id.ul).setText(R.string.gp);
        findView(ImageView.class, R.id.um).setImageResource(R.drawable.fw);

        findView(ImageView.class, R.id.uo).setImageResource(R.drawable.gp);
        findView(TextView.class, R.id.uq).setText(R.string.gq);

        findView(ImageView.class, R.id.us).setImageResource(R.drawable.g_);
        findView(TextView.class, R.id.ut).setText(R.string.go);

        // Here the launch is attempted first, and M_CLOSE is then sent whether or not it
        // succeeded.
        findViewById(R.id.un).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    context.startActivity(IntentFactory.forAction("android.settings.SETTINGS"));
                } catch (Throwable th) {
                }
                handleKey(MenuKey.M_CLOSE);
            }
        });
        // This entry launches the same general settings action as un and differs only in where
        // handleKey sits relative to the try.
        findViewById(R.id.ur).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    context.startActivity(IntentFactory.forAction("android.settings.SETTINGS"));
                    handleKey(MenuKey.M_CLOSE);
                } catch (Throwable th) {
                }
            }
        });
        // Exactly one of the two entries is visible afterwards: ur while silenced, and un
        // otherwise.
        if (RingerModeMonitor.isSilenced()) {
            findViewById(R.id.un).setVisibility(View.GONE);
            findViewById(R.id.ur).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.un).setVisibility(View.VISIBLE);
            findViewById(R.id.ur).setVisibility(View.GONE);
        }
        // The image view that received the fw drawable acts as this dialog's close control.
        findViewById(R.id.um).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleKey(MenuKey.M_CLOSE);
            }
        });
    }

}
