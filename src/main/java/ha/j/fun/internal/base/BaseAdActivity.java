package ha.j.fun.internal.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import ha.j.fun.config.MenuKey;
import ha.j.fun.core.AdController;

/**
 * A prompt shown as an activity. Subclasses set type (the ad position), contentFrame (the ad
 * container) and rootLayout in onCreate; the ad is asked for once they are set.
 */
public class BaseAdActivity extends Activity {
    protected int type;
    protected FrameLayout contentFrame;
    protected LinearLayout rootLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AdController.getInstance().notifyEvent(type);
        AdController.getInstance().showBanner(type, contentFrame, rootLayout, this);
    }

    protected <T> T findView(Class<T> cls, int id) {
        return cls.cast(findViewById(id));
    }

    protected void setClickListeners(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(listener);
        }
    }

    /**
     * Finishes the prompt and reports the key it was left with.
     */
    protected void finishWithAction(Activity activity, MenuKey key) {
        activity.finish();
        AdController.getInstance().showAd(type, key);
    }
}
