/*
 * Shows an overlay prompt, tagged with adType 7, that uses layout an to comment on the screen
 * brightness. It only opens the display settings and never changes the brightness itself.
 * initLayout reads the brightness and the hour, picks one of three messages, and wires a close
 * button and a settings button. Both buttons report M_CLOSE.
 */
package ha.j.fun.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ha.j.fun.config.MenuKey;
import ha.j.fun.monitor.BrightnessObserver;
import ha.j.fun.monitor.IntentFactory;
import ha.j.fun.internal.base.OverlayView;
import ha.j.fun.internal.res.ResourceHelper;

import multi.function.scientific.calculate.photomath.calculator.R;

/**
 *
 * 亮度提示框，adType=7，使用R.layout.an布局
 * 只打开显示设置，不修改亮度
 *
*/

public class BrightnessDialog extends OverlayView {


    public BrightnessDialog(Context context) {
        super(context);
        adType = 7;

    }

    /**
     * The empty override drops any error that the base class passes here.
     */
    @Override
    protected void onError(Throwable error) {

    }

    @Override
    protected void setupContent() {

        inflateLayout(R.layout.an);

        rootFrame = findView(FrameLayout.class, R.id.iz);
        contentLayout = findView(LinearLayout.class, R.id.it);
    }

    @Override
    protected void initLayout() {
        findViewById(R.id.it).setBackgroundResource(R.color.i);
        findView(TextView.class, R.id.iy).setText(R.string.gh);
        findView(TextView.class, R.id.ix).setText(R.string.f2);
        findView(TextView.class, R.id.iv).setText(R.string.it);
        findViewById(R.id.iu).setBackgroundResource(R.drawable.cy);
        //current brightness
        int brightness = BrightnessObserver.getBrightness(context);
        // The evening test comes first. At brightness 100, hour 21 gives fi, while hour 10 gives
        // the percentage text. At 150 and hour 10, the second test gives fj.
        if (brightness > 60 && BrightnessObserver.getHour() > 19) {
            //evening and brightness is above 60
            findView(TextView.class, R.id.iw).setText(R.string.fi);
        } else if (brightness > 120) {
            //brightness is more than 120
            findView(TextView.class, R.id.iw).setText(R.string.fj);
        } else {
            // This assumes a 0–255 scale, so 102 gives 10200 / 255.0 = 40. It is reached only at
            // 120 or below, so the value shown is at most 47.
            int pct = Double.valueOf(brightness * 100 / 255.0).intValue();
            String percentText = ResourceHelper.getPercentText(context, pct);
            findView(TextView.class, R.id.iw).setText(String.format(ResourceHelper.getString(context, R.string.fk), percentText));
        }
        //close
        findViewById(R.id.iy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleKey(MenuKey.M_CLOSE);
            }
        });
        //open display settings
        findViewById(R.id.ix).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes first. If the display settings fail to launch, the error is
                // swallowed and the dialog stays closed.
                handleKey(MenuKey.M_CLOSE);
                try {
                    context.startActivity(IntentFactory.forAction("android.settings.DISPLAY_SETTINGS"));
                } catch (Throwable th) {

                }
            }
        });
    }
}
