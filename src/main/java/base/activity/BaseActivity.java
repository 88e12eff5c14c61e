/*
 * Base activity that ties each screen's lifecycle to analytics, app-event logging and ad cleanup,
 * and offers small view helpers. Creation checks the short timer, stores the last active time and
 * logs the screen by its simple class name. Start opens a Flurry session and then calls the
 * onStartExtra hook, while resume and pause turn app-event logging on and off. Destroy ends the
 * session and releases any interstitial ad. Subclasses must implement onExit, which runs after
 * every back press.
 */
package base.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.amazonaws.retry.spinnerwheel.Advertisement;
import com.facebook.appevents.AppEventsLogger;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.schedule.TimerManager;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

public abstract class BaseActivity extends AppCompatActivity {
    protected boolean adLoaded = false;
    /**
     * Owned by the activity: onDestroy destroys it and clears the reference, so subclasses that
     * assign it don't release it themselves.
     */
    protected Advertisement interstitialAd;

    public void doBack(View v) {
        onBackPressed();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    /**
     * The Class argument only fixes T for typed chaining; the lookup uses the id alone and yields
     * null when the view is absent.
     */
    protected <T extends View> T findView(Class<T> clazz, int resId) {
        return findViewById(resId);
    }

    /**
     * Throws NullPointerException if viewId is not in the current content view, so call it after
     * setContentView.
     */
    public final void setOnClick(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
    }

    /**
     * One listener is shared by every id, and the loop stops at the first missing id because
     * setOnClick throws.
     */
    public final void setOnClickForIds(int[] viewIds, View.OnClickListener listener) {
        for (int id : viewIds) {
            setOnClick(id, listener);
        }
    }

    protected abstract void onExit(boolean closeByUser);

    /**
     * Any failure, such as a layout without the title view, is swallowed, so screens with no title
     * can still call this.
     */
    protected void setTitleText(int resId) {
        try {
            findView(TextView.class, R.id.ii).setText(resId);
        } catch (Exception e) {
        }
    }

    /**
     * The layout must contain the loading view; INVISIBLE keeps its space, so hiding it does not
     * shift the layout.
     */
    public void setLoadingVisible(boolean visible) {
        View waitView = findViewById(R.id.mj);
        waitView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    protected void onStartExtra() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the superclass has handled the back press, always with closeByUser false.
        onExit(false);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		TimerManager.checkShortTimer();
		SharedPrefs.putLong(PrefKeys.KEY_LAST_ACTIVE_TIME, System.currentTimeMillis());
		FlurryAnalytics.logSessionEvent(this.getClass().getSimpleName());
	}


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with startSession in onStart.
        FlurryAnalytics.endSession(this);
        AppEventsLogger.deactivateApp(this);

        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAnalytics.startSession(this);
        onStartExtra();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
