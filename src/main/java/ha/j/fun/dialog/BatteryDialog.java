/*
 * Shows an overlay prompt, tagged with adType 6, that reports the current media volume and offers
 * two buttons. setupContent inflates layout ds and binds rootFrame and contentLayout. initLayout
 * fills the texts, picks a message from the volume percentage and the headset state, and wires
 * both buttons so that each one ends in handleKey(M_CLOSE).
 */
package ha.j.fun.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ha.j.fun.config.MenuKey;
import ha.j.fun.monitor.IntentFactory;
import ha.j.fun.monitor.VolumeMonitor;
import ha.j.fun.internal.base.OverlayView;
import ha.j.fun.internal.res.ResourceHelper;

import multi.function.scientific.calculate.photomath.calculator.R;

/**
 *
 * 音量提示框，adType=6
 *
*/
public class BatteryDialog extends OverlayView {

    /**
     * adType is assigned only after super(context) returns, so any base-class constructor code
     * still sees the previous value.
     */
    public BatteryDialog(Context context) {
        super(context);
        adType = 6;
    }

    @Override
    protected void setupContent() {
        inflateLayout(R.layout.ds);
        rootFrame = findView(FrameLayout.class, R.id.iz);
        contentLayout = findView(LinearLayout.class, R.id.it);
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.it).setBackgroundResource(R.color.i);
        findViewById(R.id.vj).setBackgroundResource(R.drawable.cy);
        findView(TextView.class, R.id.vk).setText(R.string.j2);
        findView(TextView.class, R.id.vn).setText(R.string.gh);
        findView(TextView.class, R.id.vm).setText(R.string.f2);
        int currVolume = VolumeMonitor.getVolume(context);
        int maxVolume = VolumeMonitor.getMaxVolume(context);
        // The product is computed in int and then divided as a double, so 12 of 15 gives 1200 /
        // 15.0 = 80.0, which is 80. A zero maximum yields NaN (0) or Infinity (Integer.MAX_VALUE)
        // rather than throwing.
        int percent = Double.valueOf(currVolume * 100 / Double.valueOf(maxVolume)).intValue();
        // Above 80 without a headset, this falls through to the plain percentage text, because the
        // second test only catches values below 20.
        if (percent > 80 && VolumeMonitor.isHeadsetOn(context)) {
            findView(TextView.class, R.id.vl).setText(R.string.j4);
        } else if (percent < 20) {
            findView(TextView.class, R.id.vl).setText(R.string.j5);
        } else {
            String percentText = ResourceHelper.getPercentText(context, percent);
            // R.string.j3 is used as a format string, and the localized percent text is filled
            // into it.
            findView(TextView.class, R.id.vl).setText(String.format(ResourceHelper.getString(context, R.string.j3), percentText));
        }
        findViewById(R.id.vn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleKey(MenuKey.M_CLOSE);
            }
        });
        findViewById(R.id.vm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the settings screen is launched, and a failed launch
                // is swallowed, so the close always happens.
                handleKey(MenuKey.M_CLOSE);
                try {
                    context.startActivity(IntentFactory.forAction("android.settings.SOUND_SETTINGS"));
                } catch (Throwable th) {
                }
            }
        });
    }

}
