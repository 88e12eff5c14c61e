/*
 * Shows a minimal overlay prompt, tagged with adType 5, that uses layout bf and has one message
 * and one button. The button reports M_CLOSE, and getOutcome displays the dialog with show(false)
 * and returns the ActionResult.
 */
package ha.j.fun.dialog;

import android.content.Context;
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
 * 简单信息提示框，adType=5，使用R.layout.bf布局
 *
 *
 */
public class SimpleInfoDialog extends OverlayView implements View.OnClickListener{

    /**
     * This holds the constructor's Context and is used for both string lookups in initLayout.
     */
    private Context context3;

    public SimpleInfoDialog(Context context) {
        super(context);
        this.context3 = context;
        adType = 5;
    }

    @Override
    protected void setupContent() {
        inflateLayout(R.layout.bf);
        rootFrame = findView(FrameLayout.class, R.id.iz);
        contentLayout = findView(LinearLayout.class, R.id.kr);
    }

    @Override
    protected void initLayout() {
        // Only kt gets a listener, and it also displays the c4 button label.
        setClickListeners(new int[]{R.id.kt}, this);
        findView(TextView.class, R.id.ks).setText(ResourceHelper.getString(context3,R.string.j6));
        findView(TextView.class, R.id.kt).setText(ResourceHelper.getString(context3,R.string.c4));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kt:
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
