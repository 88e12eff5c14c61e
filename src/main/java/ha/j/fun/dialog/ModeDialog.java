/*
 * Shows an overlay prompt whose adType is supplied by the caller, and initLayout draws a different
 * icon and text for types 1, 2 and 4. The compact flag switches types 1 and 4 to alternate artwork
 * and wording. The count fills the secondary text for type 2 only. Only view vi is clickable, and
 * it reports M_CLOSE. getOutcome displays the dialog with show(false) and returns the
 * ActionResult.
 */
package ha.j.fun.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ha.j.fun.config.ActionResult;
import ha.j.fun.config.MenuKey;
import ha.j.fun.monitor.VolumeMonitor;
import ha.j.fun.internal.base.OverlayView;
import ha.j.fun.internal.res.ResourceHelper;

import multi.function.scientific.calculate.photomath.calculator.R;

/**
 *
 * 模式提示框，adType由构造参数传入（1、2、4）
 * 不同的adType显示各自的图标和文字
 *
 */

public class ModeDialog extends OverlayView implements View.OnClickListener {


    /**
     * The compact flag is read only in cases 1 and 4 of initLayout.
     */
    private boolean compact;
    /**
     * The three-argument constructor never sets this field, so it stays 0 there, and it is used
     * only by adType 2.
     */
    private int count;

    public ModeDialog(Context context, int adType, int count, boolean compact) {
        super(context);
        // Both constructors reassign the base context field with the Context they were given.
        this.context = context;
        this.compact = compact;
        this.count = count;
        this.adType = adType;
    }

    public ModeDialog(Context context, int adType, boolean compact) {
        super(context);
        this.context = context;
        this.compact = compact;
        this.adType = adType;
    }

    @Override
    protected void setupContent() {
        inflateLayout(R.layout.dr);
        rootFrame = findView(FrameLayout.class, R.id.iz);
        contentLayout = findView(LinearLayout.class, R.id.vd);
    }

    @Override
    protected void initLayout() {
        setClickListeners(new int[]{R.id.vi}, this);
        // The white background color comes from the greendao library's R class, not from the app's
        // own resources.
        findViewById(R.id.ve).setBackgroundColor(context.getResources().getColor(org.greenrobot.greendao.R.color.color_FFFFFFFF));
        // Any other adType leaves the icon and texts exactly as the layout defines them.
        switch (adType) {
            case 1:
                // Type 1 hides the secondary text, and type 2 shows it. Type 4 never changes its
                // visibility, so it keeps the layout default.
                findViewById(R.id.vh).setVisibility(View.GONE);
                if (compact) {
                    findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(context, R.drawable.g7));
                    findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(context, R.string.g6));
                } else {
                    findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(context, R.drawable.g6));
                    findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(context, R.string.g5));
                }
                break;
            case 2:
                findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(context, R.drawable.g8));
                findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(context, R.string.ge));
                findViewById(R.id.vh).setVisibility(View.VISIBLE);
                // R.string.gd is a format string, and the count is substituted into it. For
                // example, a count of 3 is inserted as the number 3.
                findView(TextView.class, R.id.vh).setText(String.format(ResourceHelper.getString(context, R.string.gd).toString(), count));
                break;
            case 4:
                if (compact) {
                    findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(context, R.drawable.g5));
                    findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(context, R.string.g4));
                } else {
                    findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(context, R.drawable.g4));
                    findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(context, R.string.g3).toString());
                    // Only the non-compact type 4 writes the volume description. The compact
                    // variant leaves the secondary text untouched.
                    findView(TextView.class, R.id.vh).setText(VolumeMonitor.describeVolume(context));
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vi:
                handleKey(MenuKey.M_CLOSE);
                break;
        }
    }

    /**
     * Displays the dialog with show(false) and returns the base class's ActionResult.
     */
    public ActionResult getOutcome() {
        return super.show(false);
    }
}
