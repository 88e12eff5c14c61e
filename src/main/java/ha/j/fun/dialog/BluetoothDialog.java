/*
 * Shows an overlay prompt, tagged with adType 3, about Bluetooth. The constructor stores an
 * enabled flag and a device name, and initLayout uses them to pick one of two text sets,
 * formatting the name into the message. The dialog is its own click listener. The action button
 * opens the Bluetooth settings and then reports M_AD, while the other button reports M_CLOSE.
 * getOutcome displays the dialog through the base show(false) and returns its ActionResult.
 */
package ha.j.fun.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ha.j.fun.config.ActionResult;
import ha.j.fun.config.MenuKey;
import ha.j.fun.internal.base.OverlayView;
import ha.j.fun.internal.res.ResourceHelper;

import multi.function.scientific.calculate.photomath.calculator.R;

/**
 *
 * 蓝牙设置提示框，adType=3
 *
 *
 * */

public class BluetoothDialog extends OverlayView implements View.OnClickListener {

    /**
     * This name is substituted into the message format string in both branches of initLayout.
     */
    private String deviceName;
    private boolean enabled;
    /**
     * This is the constructor's Context, kept here and used for every resource lookup and for the
     * activity launch.
     */
    private Context context2;

    public BluetoothDialog(Context context, boolean enabled, String name) {
        super(context);
        this.context2 = context;
        this.enabled = enabled;
        this.deviceName = name;
        adType = 3;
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

        // The flag only chooses which strings are shown: f5/f8/ft when true and f6/f7/fp when
        // false. The button ids and listeners are the same in both cases.
        if (enabled) {
            findView(TextView.class, R.id.vl).setText(String.format(ResourceHelper.getString(context2, R.string.f5), deviceName));
            findView(TextView.class, R.id.vk).setText(ResourceHelper.getString(context2,R.string.f8));
            findView(TextView.class, R.id.vm).setText(ResourceHelper.getString(context2,R.string.ft));
        } else {
            findView(TextView.class, R.id.vl).setText(String.format(ResourceHelper.getString(context2,R.string.f6), deviceName));
            findView(TextView.class, R.id.vk).setText(ResourceHelper.getString(context2,R.string.f7));
            findView(TextView.class, R.id.vm).setText(ResourceHelper.getString(context2,R.string.fp));
        }
        findView(TextView.class, R.id.vm).setTextColor(ResourceHelper.getColor(context2,R.color.bj));
        findView(TextView.class, R.id.vn).setTextColor(ResourceHelper.getColor(context2, R.color.bj));
        findView(TextView.class, R.id.vn).setText(ResourceHelper.getString(context2,R.string.c4));
        // Both ids share this one listener, and onClick tells them apart by view id.
        setClickListeners(new int[]{R.id.vm, R.id.vn}, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vm:
                try {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
                    // FLAG_ACTIVITY_NEW_TASK is needed because the launch may come from a
                    // non-Activity Context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context2.startActivity(intent);
                } catch (Throwable ignored) {
                }
                // This runs after the try/catch, so M_AD is reported even when the settings screen
                // failed to open.
                handleKey(MenuKey.M_AD);
                break;
            case R.id.vn:
                handleKey(MenuKey.M_CLOSE);
                break;
        }
    }

    /**
     * Displays the dialog with show(false) and returns whatever ActionResult the base class
     * produces.
     */
    public ActionResult getOutcome() {
        return super.show(false);
    }
}
