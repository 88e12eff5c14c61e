/*
 * Shows one of three prompt layouts on a single screen, picked by the launching intent's
 * "function_type" extra. onCreate inflates the layout first. dispatchFunctionType then sets the
 * inherited type code and fills the shared image view and text views from further intent extras.
 * Only after that are the inherited contentFrame and rootLayout fields assigned. The single
 * handled button hands control back through finishWithAction with the close menu key.
 */
package ha.j.fun.ac;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ha.j.fun.config.MenuKey;
import ha.j.fun.monitor.VolumeMonitor;
import ha.j.fun.internal.base.BaseAdActivity;
import ha.j.fun.internal.res.ResourceHelper;

import multi.function.scientific.calculate.photomath.calculator.R;

public class EventPromptActivity extends BaseAdActivity implements View.OnClickListener {
    /**
     * Read from the "event_boolean" extra; it picks which of two drawable and text pairs the event
     * and function variants show.
     */
    private boolean eventBoolean;
    private int level;

    private void dispatchFunctionType() {
        int displayType = getIntent().getIntExtra("function_type", 0);
        // Maps the extra to the inherited type code: 0 gives 4, 1 gives 1, 2 gives 2. A missing
        // extra counts as 0. Any other value leaves type untouched and fills no views, so they
        // keep whatever the layout defines.
        switch (displayType) {
            case 0:
                this.type = 4;
                setupEventView();
                return;
            case 1:
                this.type = 1;
                setupFunctionView();
                return;
            case 2:
                this.type = 2;
                setupLevelView();
                return;
            default:
                return;
        }
    }

    private void setupEventView() {
        this.eventBoolean = getIntent().getBooleanExtra("event_boolean", false);
        // Only the false branch fills the third text view, with the text
        // VolumeMonitor.describeVolume builds; the true branch leaves that view as the layout has
        // it.
        if (this.eventBoolean) {
            findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(this, R.drawable.g5));
            findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(this, R.string.g4));
            return;
        }
        findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(this, R.drawable.g4));
        findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(this, R.string.g3));
        findView(TextView.class, R.id.vh).setText(VolumeMonitor.describeVolume(this));
    }

    private void setupFunctionView() {
        this.eventBoolean = getIntent().getBooleanExtra("event_boolean", false);
        // The function variant has no third line, so its view is removed from the layout with GONE
        // rather than left blank.
        findViewById(R.id.vh).setVisibility(View.GONE);
        if (this.eventBoolean) {
            findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(this, R.drawable.g7));
            findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(this, R.string.g6));
            return;
        }
        findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(this, R.drawable.g6));
        findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(this, R.string.g5));
    }

    private void setupLevelView() {
        this.level = getIntent().getIntExtra("level", 0);
        findView(ImageView.class, R.id.vf).setBackground(ResourceHelper.getDrawable(this, R.drawable.g8));
        findView(TextView.class, R.id.vg).setText(ResourceHelper.getString(this, R.string.ge));
        // The string resource is used as a format pattern; the level extra, 0 when absent, is
        // boxed and substituted, so a level of 3 fills the placeholder with 3.
        findView(TextView.class, R.id.vh).setText(String.format(ResourceHelper.getString(this, R.string.gd).toString(), Integer.valueOf(this.level)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.vi) {
            finishWithAction(this, MenuKey.M_CLOSE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dr);
        // Must follow setContentView, because every setup method looks up views in the inflated
        // layout.
        dispatchFunctionType();
        this.contentFrame = findView(FrameLayout.class, R.id.iz);
        this.rootLayout = findView(LinearLayout.class, R.id.vd);
        setClickListeners(new int[]{R.id.vi}, this);
    }
}
