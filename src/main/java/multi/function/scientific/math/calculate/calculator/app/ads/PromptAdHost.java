package multi.function.scientific.math.calculate.calculator.app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import ha.j.fun.config.MenuKey;
import ha.j.fun.config.TriggerConfig;
import ha.j.fun.core.AdController;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;

/**
 * The app's side of the quick-settings prompts (ha.j.fun): starts AdController with this host,
 * shows a native ad (Advertisement) in a prompt's ad container while ads are switched on, and
 * releases it when the prompt is left.
 */
public class PromptAdHost implements AdController.AdCallback, AdController.AdConfig {
    /** Placement key of the prompts' ads. */
    private static final String AD_KEY = "PromptAdHost";
    /**
     * One ad per prompt position; onShow releases before it puts, so an ad is never replaced
     * without being destroyed.
     */
    private final SparseArray<Advertisement> ads = new SparseArray<>();
    /**
     * Bound to the main looper, so delayed releases run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Config and callback are set before init, so AdController already has this host when init
     * runs.
     */
    public static void start(Context context) {
        PromptAdHost host = new PromptAdHost();
        AdController.getInstance().setConfig(host);
        AdController.getInstance().setCallback(host);
        AdController.getInstance().init(context);
    }

    /**
     * Destroys and forgets the ad at the position. It does nothing when there is none, so calling
     * it twice is harmless.
     */
    private void release(int position) {
        Advertisement ad = ads.get(position);
        if (ad != null) {
            ad.destroy();
            ads.remove(position);
        }
    }

    @Override
    public void onEvent(int event) {
        // The event number is logged as text under the "prompt shown" event.
        FlurryAnalytics.logEventValue("prompt shown", String.valueOf(event));
    }

    @Override
    public void onShow(int position, FrameLayout frame, LinearLayout root, Activity activity) {
        // A prompt shown again at the same position first drops its earlier ad.
        release(position);
        // With no frame, or with ads switched off, no ad is made, but the earlier one is still
        // released.
        if (frame != null && AdController.getInstance().isEnabled()) {
            Advertisement ad = new Advertisement(new PromptAdAdapter(frame));
            ad.setReloadOnOpen(false);
            ads.put(position, ad);
            ad.loadNextAd(true);
        }
    }

    @Override
    public void onAction(int position, MenuKey menu) {
        release(position);
    }

    @Override
    public void onDelay(long delay, final int position, MenuKey menu) {
        // Releases whatever ad sits at the position when the delay ends, which can be one a later
        // onShow put there.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                release(position);
            }
        }, delay);
    }

    /** Ads are on with the same remote switch as the app's other screens. */
    @Override
    public boolean isReady() {
        AdConfigManager.getInstance();
        return AdConfigManager.getSetting("", Boolean.class).booleanValue();
    }

    @Override
    public int getPriority() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getLimit() {
        return Integer.MAX_VALUE;
    }

    /** 0: unset, AdController takes the current time. */
    @Override
    public long getTimeout() {
        return 0L;
    }

    /** null: AdController's default settings. */
    @Override
    public TriggerConfig getSettings() {
        return null;
    }

    private static class PromptAdAdapter extends BaseAdvertisementAdapter {
        PromptAdAdapter(View root) {
            super(root, "", "", "", "", true, AD_KEY);
        }

        @Override
        public int getLayoutId(boolean large) {
            return R.layout.bl;
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.c9;
        }
    }
}
