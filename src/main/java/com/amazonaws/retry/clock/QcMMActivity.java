package com.amazonaws.retry.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import base.activity.BaseActivity;
import base.util.ScreenUtil;

import com.amazonaws.retry.ad.SequenceInterstitialAdLoadManager;
import com.amazonaws.retry.event.OnHomeKeyPressed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.ui.base.BaseView;
import multi.function.scientific.math.calculate.calculator.app.ui.base.PageAdapter;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QcMMActivity extends BaseActivity implements SequenceInterstitialAdLoadManager.SequenceAdLoadListener {
    private ViewPager viewPager;
    private PageAdapter pagerAdapter;
    private MyBroadCasterReceiver receiver = new MyBroadCasterReceiver();
    private List<BaseView> pages;

    private EmptyPage emptyPage;

    private QuickMinPage quickMinPage;

    private int currentPage = PAGE_CLOCK;

    private int previousPage = -1;

    private boolean adRequested;
    private int adRequestId;
    private SequenceInterstitialAdLoadManager.SequenceLoader adLoader;

    private static final int PAGE_EMPTY = 0;

    private static final int PAGE_CLOCK = 1;

    private void switchPage(int index) {
        if (currentPage != index) {
            if (currentPage == -1) {
                previousPage = 0;
            } else {
                previousPage = currentPage;
            }
            currentPage = index;
            updatePages();
        }
    }

    private void updatePages() {
        viewPager.setCurrentItem(currentPage);
        pages.get(previousPage).unhighlight();
        pages.get(currentPage).highlight();
    }

    private void maybeLoadAd() {
        Random random = new Random();
        if (random.nextInt(100) < AdConfigManager.getSetting("", Integer.class)) {
            adRequested = true;
            adRequestId = SequenceInterstitialAdLoadManager.getInstance().requestAd("", this);
        }
    }

    @Override
    public void onSequenceStart() {
    }

    @Override
    public void onSequenceEnd() {

    }

    class MyBroadCasterReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onExit(true);
        }

    }

    public void hideSystemUiBarFromView(View view) {
        try {
            int flag = view.getSystemUiVisibility();
            if (((flag | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != flag)) {
                flag |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    flag |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    flag |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    flag |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                }
                view.setSystemUiVisibility(flag);
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onLoaderReady(SequenceInterstitialAdLoadManager.SequenceLoader loader) {
        this.adLoader = loader;
    }

    @Override
    protected void onExit(boolean showAd) {
        for (final BaseView page : pages) {
            page.unhighlight();
        }
        finish();

        if (adRequested) {
            if (!showAd) {
                if (adLoader != null) {
                    adLoader.show(false);
                }
                adLoader = null;
            }
        }

        SequenceInterstitialAdLoadManager.getInstance().release(adRequestId);
    }

    // init pages
    protected void initPages() {
        pages = new ArrayList<>(2);

        int pageIndex = 0;

        emptyPage = new EmptyPage(this, R.layout.c1, false);
        pages.add(pageIndex++, emptyPage);

        quickMinPage = new QuickMinPage(QcMMActivity.this, R.layout.co, false);
        pages.add(pageIndex++, quickMinPage);

        pagerAdapter = new PageAdapter(pages.size(), new PageAdapter.PageFactory() {
            @Override
            public View createView(int position) {
                return pages.get(position).getRootView();
            }
        });
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchPage(position);

                if (position == PAGE_EMPTY) {
                    SharedPrefs.putLong(PrefKeys.clockExitTime, System.currentTimeMillis());
                    onExit(false);
                } else if (position == PAGE_CLOCK) {
                    currentPage = PAGE_CLOCK;
                }
            }
        });

        viewPager.setCurrentItem(PAGE_CLOCK, true);
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onBackPressed() {
        if (quickMinPage != null) {
            quickMinPage.isReady();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ab);

        viewPager = findViewById(R.id.h4);

        initPages();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_constant_utils");

        registerReceiver(receiver, intentFilter);
        //check if need to load interstitial
        maybeLoadAd();

        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        for (final BaseView page : pages) {
            page.destroy();
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnHomeKeyPressed event) {
        if (!event.pressed && !isFinishing()) {
            onExit(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (final BaseView page : pages) {
            page.pause();
            page.unhighlight();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            hideSystemUiBarFromView(getWindow().getDecorView());
        } catch (Exception e) {
            // ignore exception
        }

        if (ScreenUtil.isScreenOn()) {
            pages.get(currentPage).resume();
            pages.get(currentPage).highlight();
        }

    }
}
