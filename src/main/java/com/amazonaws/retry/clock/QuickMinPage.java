package com.amazonaws.retry.clock;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.task.TaskRunner;
import base.util.ResourceUtil;
import base.util.ScreenUtil;
import base.util.StringUtil;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.controller.BatteryCapacityManager;
import com.amazonaws.retry.event.OnBatteryChange;
import com.amazonaws.retry.event.OnScreenOff;
import com.amazonaws.retry.event.OnScreenOn;
import com.amazonaws.retry.internal.wave.WaveView;
import com.amazonaws.retry.spinnerwheel.Advertisement;
import com.amazonaws.retry.utils.BatteryUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.ContentRotator;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.ui.base.BaseView;
import multi.function.scientific.math.calculate.calculator.app.utils.DateUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuickMinPage extends BaseView implements ClockOffDialog.OnGenericDialogListener {
    private TextView timeView;
    private TextView batteryPercentView;
    private TextView dateView;
    private TextView batteryTimeView;

    private RelativeLayout menuLayout;

    private WaveView waveView;

    private int batteryLevel;

    private boolean charging = true;

    private int lastAnimatedLevel;

    private AtomicBoolean animating = new AtomicBoolean(false);

    private String batteryStatusKey = "";

    private final String adapterTag = "advertisement-dapter";

    private Advertisement advertisement;

    private boolean adShown;

    private boolean destroyed;

    public QuickMinPage(Activity context, int layout, boolean highlighted) {
        super(context, layout, highlighted);

        destroyed = false;
    }

    private void initViews() {
        waveView = findTypedView(WaveView.class, R.id.q3);
        timeView = findTypedView(TextView.class, R.id.em);
        dateView = findTypedView(TextView.class, R.id.fb);
        batteryPercentView = findTypedView(TextView.class, R.id.q6);
        batteryTimeView = findTypedView(TextView.class, R.id.q_);
        menuLayout = findTypedView(RelativeLayout.class, R.id.q5);

        final View layoutBackground = findView(R.id.q2);
        LinearLayout.LayoutParams backgroundParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutBackground.setLayoutParams(backgroundParams);

        final View layoutContent = findView(R.id.qf);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtil.getMaxScreenSize());
        layoutContent.setLayoutParams(params);

        RelativeLayout.LayoutParams wavePageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        waveView.setLayoutParams(wavePageParams);


        waveView.setLevel(Math.max(20, batteryLevel));

        setWaveVisible(true);

        setIconsAnimating(true);
    }

    private void loadBatteryLevel() {
        BatteryCapacityManager capacityManager = BatteryCapacityManager.getInstance();
        batteryLevel = capacityManager.getLevel();
    }

    private void setupClickListeners() {
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean showGuide = SharedPrefs.getBoolean(PrefKeys.clockEnabled, true);
                if (showGuide) {
                    findTypedView(TextView.class, R.id.qb).setText(ResourceUtil.getString(R.string.ba));
                } else {
                    findTypedView(TextView.class, R.id.qb).setText(ResourceUtil.getString(R.string.bd));
                }
                findTypedView(LinearLayout.class, R.id.qa).setVisibility(View.VISIBLE);
            }
        });

        findView(R.id.qa).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean showGuide = SharedPrefs.getBoolean(PrefKeys.clockEnabled, true);
                if (showGuide) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                    ClockOffDialog dialog = new ClockOffDialog(activity);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setListener(QuickMinPage.this);
                    dialog.show();
                } else {
                    SharedPrefs.putBoolean(PrefKeys.clockEnabled, true);
                }
                findView(R.id.qa).setVisibility(View.GONE);

            }
        });

        findView(R.id.q4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (findView(R.id.qa).getVisibility() == View.VISIBLE) {
                    findView(R.id.qa).setVisibility(View.GONE);
                }
            }
        });
    }


    private void refreshStatus() {
        long now = System.currentTimeMillis();
        timeView.setText(DateUtils.formatDate(now, "HH:mm"));

        String dateOfDay = DateUtils.weekdayName();
        String month = DateUtils.monthName();
        String date = DateUtils.dayOfMonth(now) + ResourceUtil.getString(R.string.fq);
        dateView.setText(dateOfDay + " , " + month + " " + date);

        batteryPercentView.setText("" + batteryLevel);

        waveView.setLevel(Math.max(batteryLevel, 20));

        findTypedView(TextView.class, R.id.q9).setText(R.string.df);
        if (batteryLevel == 100) {
            batteryTimeView.setText(R.string.b7);
            findView(R.id.q9).setVisibility(View.GONE);
        } else {
            long[] formattedTime = DateUtils
                    .hoursAndMinutes(BatteryUtil.getTimePerPercent(batteryStatusKey) * (100 - batteryLevel));

            String hour = "";
            String minute = "";
            if (formattedTime.length == 2) {
                hour = (formattedTime[0] < 10 ? "0" + formattedTime[0] : formattedTime[0]) + ResourceUtil.getString(R.string.g7);
                minute = (formattedTime[1] < 10 ? "0" + formattedTime[1] : formattedTime[1]) + ResourceUtil.getString(R.string.gm);
            }
            batteryTimeView.setText(hour + " " + minute);
            findView(R.id.q9).setVisibility(View.VISIBLE);
        }

        //Charing status
        findView(R.id.q7).setVisibility(charging ? View.VISIBLE : View.INVISIBLE);
        findView(R.id.q_).setVisibility(charging ? View.VISIBLE : View.INVISIBLE);
        findView(R.id.q9).setVisibility(charging ? (batteryLevel == 100 ? View.GONE : View.VISIBLE) : View.INVISIBLE);
    }

    @Override
    protected void init() {
        initViews();

        setupClickListeners();

        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;

        ((Activity) context).getWindow().setAttributes(params);


        if (advertisement == null) {
            advertisement = new Advertisement(new MyAdvertisementAdapter(
                    getRootView().findViewById(R.id.md), "", "", "", "", false, StringTable.clockAdKey));
            advertisement.setReloadOnOpen(false);
        }
        advertisement.loadNextAd(true);

        loadBatteryLevel();

        refreshStatus();
    }


    // Floats the view upward after the delay; the animation repeats while charging
    public void animateView(final View target, int delay) {
        target.clearAnimation();
        TaskRunner.postDelayed(delay, new Runnable() {
            @Override
            public void run() {
                float maxDistance = ScreenUtil.getMaxScreenSize() * waveView.getLevel() / 100;

                TranslateAnimation mAnimation = new TranslateAnimation(0, 0, 0, -maxDistance + 40);
                mAnimation.setDuration(15000);
                mAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        target.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        target.setVisibility(View.GONE);
                        if (charging) {
                            target.startAnimation(animation);
                        } else {
                            target.clearAnimation();
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                target.startAnimation(mAnimation);
            }
        });
    }

    @Override
    protected void onFlagChanged(boolean hasFlag) {
        super.onFlagChanged(hasFlag);

        if (advertisement != null) {
            ((MyAdvertisementAdapter) advertisement.getAdapter()).setAdVisible(hasFlag);

        }
    }

    @Override
    public void onCancelled() {

    }

    //Animation
    public void setWaveVisible(final boolean visible) {
        if (visible) {
            TaskRunner.postDelayed(1000, new Runnable() {
                @Override
                public void run() {
                    waveView.setWaveVisibility(View.VISIBLE);
                }
            });
        } else {
            waveView.setWaveVisibility(View.GONE);
        }
    }

    public void setIconsAnimating(boolean animating) {
        View v1 = findTypedView(ImageView.class, R.id.qc);
        View v2 = findTypedView(ImageView.class, R.id.qd);
        View v3 = findTypedView(ImageView.class, R.id.qe);
        if (animating) {
            if (charging) {
                this.animating.set(true);
                animateView(v1, 1000);
                animateView(v2, 3000);
                animateView(v3, 6000);
            }
        } else {
            this.animating.set(false);
            v1.clearAnimation();
            v2.clearAnimation();
            v3.clearAnimation();
        }
    }


    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onConfirmed() {
        SharedPrefs.putBoolean(PrefKeys.clockEnabled, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (advertisement != null) {
            ((MyAdvertisementAdapter) advertisement.getAdapter()).setAdVisible(false);
            advertisement.destroy();
            advertisement = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        TaskRunner.postDelayed(isResumed() ? 0 : 1000, new Runnable() {
            @Override
            public void run() {
                if (isResumed()) {
                    refreshStatus();
                    advertisement.loadNextAd(true);
                }
            }
        });
    }


    @Override
    public void onPause() {
        super.onPause();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnBatteryChange event) {
        batteryLevel = event.getLevel();
        charging = event.charging;
        if (isResumed()) {
            refreshStatus();
            if (!charging) {
                setIconsAnimating(false);
            } else {
                if (!animating.get() || lastAnimatedLevel != batteryLevel) {
                    lastAnimatedLevel = batteryLevel;
                    setIconsAnimating(true);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnScreenOff event) {
        if (isResumed()) {
            setWaveVisible(false);
            setIconsAnimating(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnScreenOn event) {
        if (isResumed()) {
            setWaveVisible(true);
            setIconsAnimating(true);
        }
    }

    private class MyAdvertisementAdapter extends BaseAdvertisementAdapter {
        private boolean urlLoaded;
        private boolean keyLoaded;
        private boolean pendingSaveUrl;
        private boolean pendingSaveKey;

        public MyAdvertisementAdapter(View root, String admobAdUnitId,
                                      String admobBannerMediatorAdUnitId, String fbMediatorId, String appnextMediatorId, boolean debugMode, String prefKey) {
            super(root, admobAdUnitId, admobBannerMediatorAdUnitId, fbMediatorId, appnextMediatorId, debugMode, prefKey);

            keyPlacementId = AdConfigManager.pickVariant(prefKey, StringTable.keyTag, "");
            urlPlacementId = AdConfigManager.pickVariant(prefKey, StringTable.urlTag, "");
            Boolean serverConfigEnabled = AdConfigManager.getSetting("", Boolean.class);
            if (serverConfigEnabled) {
                String keyItemId = ContentRotator.getInstance().pickNext(ContentRotator.keyClickSlot, StringTable.keyTag);
                if (!StringUtil.isEmpty(keyItemId)) {
                    keyPlacementId = keyItemId;
                    keyLoaded = true;
                }

                String urlItemId = ContentRotator.getInstance().pickNext(ContentRotator.keyClickSlot, StringTable.urlTag);
                if (!StringUtil.isEmpty(urlItemId)) {
                    urlPlacementId = urlItemId;
                    urlLoaded = true;
                }
            }
        }

        @Override
        public void onAdResult(final String tag, boolean success) {
            adShown = success;
            if (StringTable.keyTag.equals(tag) || tag.equals(StringTable.urlTag)) {
                prepareAction(tag);
                dispatchAction(tag, ContentRotator.Action.ACTION_SHOW);
            }
        }

        @Override
        public void onAdLoading(String tag) {
            super.onAdLoading(tag);

            if (tag.equals(StringTable.keyTag) || tag.equals(StringTable.urlTag)) {
                dispatchAction(tag, ContentRotator.Action.ACTION_LOAD);
            }
        }

        @Override
        public void onAdClicked(String tag) {
            super.onAdClicked(tag);
            QuickMinPage.this.context.sendBroadcast(new Intent("action_constant_utils"));

            if (tag.equals(StringTable.keyTag) || tag.equals(StringTable.urlTag)) {
                dispatchAction(tag, ContentRotator.Action.ACTION_CLICK);
            }
        }

        private void prepareAction(String tag) {
        }

        private void dispatchAction(final String tag, ContentRotator.Action action) {
            if (tag.equals(StringTable.urlTag)) {
                ContentRotator.getInstance().recordAction(action, urlPlacementId);
            } else if (tag.equals(StringTable.keyTag)) {
                ContentRotator.getInstance().recordAction(action, keyPlacementId);
            }
        }

        @Override
        public void release() {
            super.release();
            if (pendingSaveKey) {
                ContentRotator.getInstance().clearDisabled(keyPlacementId);
                pendingSaveKey = false;
            }
            if (pendingSaveUrl) {
                ContentRotator.getInstance().clearDisabled(urlPlacementId);
                pendingSaveUrl = false;
            }
            setAdVisible(false);
        }

        @Override
        public int getContentLayoutId() {
            return R.layout.c8;
        }

        public int getIconSize() {
            return ScreenUtil.dpToPx(48);
        }

        public boolean isDismissible() {
            return false;
        }

        public void setAdVisible(boolean visible) {
        }
    }
}
