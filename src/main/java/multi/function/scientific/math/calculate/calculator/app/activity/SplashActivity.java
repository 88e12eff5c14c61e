package multi.function.scientific.math.calculate.calculator.app.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import base.activity.BaseActivity;
import base.task.TaskRunner;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.ad.SequenceInterstitialAdLoadManager;
import com.amazonaws.retry.event.OnHomeKeyPressed;
import com.amazonaws.retry.spinnerwheel.Advertisement;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseActivity implements
        SequenceInterstitialAdLoadManager.SequenceAdLoadListener {

    public static boolean splashActive;

    private Advertisement splashAd;
    private int progress;
    private ValueAnimator progressAnimator;
    private String adUnitId;
    private boolean interstitialReady;
    private boolean pendingNavigation;
    private SequenceInterstitialAdLoadManager.SequenceLoader sequenceLoader;
    private int sequenceId;
    private boolean adTookOver;
    private boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        splashActive = true;
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setContentView(R.layout.ae);
        if (!SharedPrefs.contains(PrefKeys.splashAdShown)) {
            adUnitId = "";
        } else {
            adUnitId = "";
        }

        loadSplashAd();
        startProgressAnimation();

        findViewById(R.id.hg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateNext();
            }
        });

        findViewById(R.id.hi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateNext();
            }
        });
    }

    @Override
    public void onBackPressed() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashActive = false;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (sequenceLoader == null) {
            SequenceInterstitialAdLoadManager.getInstance().release(sequenceId);
            interstitialReady = false;
        }
        if (splashAd != null)
            splashAd.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isFinishing())
            splashActive = false;
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingNavigation) {
            navigateNext();
            pendingNavigation = false;
        }
        paused = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnHomeKeyPressed event) {
        if (!event.pressed) {
            TaskRunner.postDelayed(1000, new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing())
                        navigateNext();
                }
            });
        }
    }

    @Override
    protected void onExit(boolean closeByUser) {
        if (progressAnimator != null)
            progressAnimator.cancel();
        finish();
    }

    private void showAdViews(String provider) {
        if (provider.equals(StringTable.skippableSplashProvider) &&
                !SharedPrefs.contains(PrefKeys.splashAdShown)) {
            findViewById(R.id.hh).setVisibility(View.VISIBLE);
            findViewById(R.id.hi).setVisibility(View.VISIBLE);
            findViewById(R.id.hf).setVisibility(View.GONE);
        }
    }

    private void loadSplashAd() {
        if (splashAd == null) {
            long delay = 0;
            if (AdConfigManager.getSetting(PrefKeys.prefKey32, Long.class) == 0)
                delay = 2 * 1000;
            TaskRunner.postDelayed(delay, new Runnable() {
                @Override
                public void run() {
                    if (isFinishing())
                        return;
                    splashAd = new Advertisement(new SplashAdAdapter(
                            SplashActivity.this.getWindow().getDecorView(),
                            "", adUnitId, "", "", false,
                            StringTable.splashAdKey));
                    splashAd.setReloadOnOpen(false);
                    splashAd.loadNextAd(true);
                }
            });
        }
    }

    // Opens the permission screen or the main screen, then finishes this one
    private void navigateNext() {
        Intent intent;
        if (!SharedPrefs.contains(PrefKeys.permissionPageShown)
                && AdConfigManager.getSetting("", Boolean.class)) {
            intent = new Intent(this, PermissionActivity.class);
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        startActivity(intent);
        onExit(true);
    }

    private void startProgressAnimation() {
        progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.setDuration(8 * 1000);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer value = (Integer) animation.getAnimatedValue();
                progress = value;
                if (!isFinishing()) {
                    ProgressBar pb = findView(ProgressBar.class, R.id.hc);
                    pb.setProgress(value);

                    if (value == 100) {
                        // Navigate only if no ad took over and no navigation is pending
                        if (!adTookOver && !pendingNavigation) {
                            navigateNext();
                        }
                    }
                }
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onSequenceStart() {
        if (!isFinishing() && progress < 100 && progress >= 0) {
            if (progressAnimator != null)
                progressAnimator.cancel();
            final ValueAnimator va = ValueAnimator.ofInt(progress, 100);
            va.setDuration(500);
            va.start();
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (!isFinishing()) {
                        Integer value = (Integer) animation.getAnimatedValue();
                        ProgressBar pb = findView(ProgressBar.class, R.id.hc);
                        pb.setProgress(value);
                        if (100 == value) {
                            navigateNext();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onSequenceEnd() {}

    @Override
    public void onLoaderReady(SequenceInterstitialAdLoadManager.SequenceLoader loader) {
        if (!isFinishing() && !paused && interstitialReady) {
            sequenceLoader = loader;
            pendingNavigation = true;
            adTookOver = true;
            sequenceLoader.show(false);
            interstitialReady = false;
            sequenceLoader = null;
        }
    }

    // ==================== SPLASH AD ADAPTER ====================

    private class SplashAdAdapter extends BaseAdvertisementAdapter {

        public SplashAdAdapter(View container, String prefix, String adUnit, String targeting, String key, boolean testing, String networkOrder) {
            super(container, prefix, adUnit, targeting, key, testing, networkOrder);
        }

        @Override
        public void onAdResult(String provider, boolean shown) {
            if (!isFinishing()) {
                showAdViews(provider);

                if (provider.equals(StringTable.skippableSplashProvider) &&
                        !SharedPrefs.contains(PrefKeys.splashAdShown)) {
                    SharedPrefs.putBoolean(PrefKeys.splashAdShown, true);
                }
                adTookOver = true;

                if (progress < 100 && progress >= 0) {
                    if (progressAnimator != null)
                        progressAnimator.cancel();
                    final ValueAnimator va = ValueAnimator.ofInt(progress, 100);
                    va.setDuration(500);
                    va.start();
                    va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        public void onAnimationUpdate(ValueAnimator animation) {
                            if (!isFinishing()) {
                                Integer value = (Integer) animation.getAnimatedValue();
                                ProgressBar pb = findView(ProgressBar.class, R.id.hc);
                                pb.setProgress(value);
                                if (100 == value) {
                                    LinearLayout ll = findView(LinearLayout.class, R.id.hd);
                                    ll.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onAdClicked(String provider) {
            super.onAdClicked(provider);
            pendingNavigation = true;
        }

        @Override
        public void onAdFailed(boolean success) {
            if (!isFinishing() && success) {
                interstitialReady = true;
                sequenceId = SequenceInterstitialAdLoadManager.getInstance().requestAd("", SplashActivity.this);
            }
        }

        @Override
        public int getLayoutId(boolean large) {
            return R.layout.al;
        }

        @Override
        public boolean isAdxCacheFirst() {
            return true;
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.ca;
        }
    }
}
