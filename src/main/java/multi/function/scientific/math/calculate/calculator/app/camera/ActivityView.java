/*
 * Abstract BaseView that passes the Activity, layout id and waiting flag straight to BaseView and
 * adds only a protected finished flag for subclasses.
 */
package multi.function.scientific.math.calculate.calculator.app.camera;

import android.app.Activity;

import multi.function.scientific.math.calculate.calculator.app.ui.base.BaseView;

public abstract class ActivityView extends BaseView {
    protected boolean finished = false;

    public ActivityView(Activity activity, int layoutId, boolean needWaiting) {
        super(activity, layoutId, needWaiting);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}
