package com.amazonaws.retry.spinnerwheel;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.task.TaskRunner;
import base.util.ScreenUtil;
import base.util.StringUtil;

import com.amazonaws.retry.ad.BaseAdvertisementAdapter;
import com.amazonaws.retry.ad.ContextFb;
import com.amazonaws.retry.controller.AdViewClickManager;
import com.amazonaws.retry.controller.AdvertisementSwitcher;
import com.amazonaws.retry.manager.AdCacheManager;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.NativeImageHelper;
import com.mopub.nativeads.StaticNativeAd;
import com.mopub.nativeads.ViewBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.common.StringTable;
import multi.function.scientific.math.calculate.calculator.app.utils.FlagUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.FlurryAnalytics;

public class Advertisement implements AdCacheManager.GoogleCacheAdListener {

    private String adTag = "advertisement";
    private String shownType = "";
    private String requestingType = "";
    private boolean autoHide = true;
    private boolean reloadOnOpen = true;

    private boolean cachedFirstUsed = false;
    private boolean keepFbAdMap = false;
    private boolean fbRequestDone = false;

    private long refreshInterval;
    private long adInterval;
    private long bannerInterval;
    private long nativeInterval;
    private long nativeRetryWindow;
    private long cacheTimeoutValue;
    private int adIndex;
    private Map<com.facebook.ads.NativeAd, Long> fbAdTimestamps;
    private Context appContext;
    private Context context;
    private Context layoutContext;
    private Context viewContext;
    private AdvertisementAdapter adapter;

    // loaders
    private AdLoader admobLoader;
    private AdLoader adxLoader;

    // containers
    private LinearLayout fbContainer;
    private LinearLayout mopubContainer;
    private FrameLayout admobLayout;
    private FrameLayout adxLayout;

    // ads
    private com.facebook.ads.NativeAd fbAd;
    private AdCacheManager.AdmobAdContainer admobContainer;
    private AdCacheManager.AdxAdContainer adxContainer;
    private LinearLayout nativeAdLayout;
    private AdChoicesView fbAdView;
    private View adRootView;
    private MoPubNative mopubNative;
    private AdView adMobBanner;
    private AdView mainBannerView;
    private MoPubView mopubBanner;
    private LinearLayout mopubAdLayout;
    private long adxRequestTime;

    // listeners
    private MoPubNative.MoPubNativeNetworkListener mopubListener;
    private NativeAd.MoPubNativeEventListener mopubEventListener;

    // flags
    private boolean cacheFallbackUsed;
    private boolean viewInflated;
    private boolean admobLoaderReady;
    private boolean adxLoaderStarted;
    private boolean mopubInflated;
    private boolean loading;
    private boolean adDisplayed;
    private boolean adShown;
    private boolean adClicked;
    private boolean adViewCreated;
    private boolean bannerInitialized;
    private boolean destroyed;
    private long requestTime;
    private long bannerRequestTime;
    private long nativeRequestTime;
    private long displayedTime;
    private long lastLoadedTime;
    private long bannerClickTime;
    private long nativeClickDelay;
    private long cacheId;

    // data
    private String adUnitKey;
    private List<String> adUnitIds;
    private ProgressBar loadingBar;
    private boolean useCache;
    private int bannerHeight;

    public static AdRequest.Builder createRequestBuilder(Context context) {
        return new AdRequest.Builder();
    }

    public static String formatElapsed(long start) {
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed <= 1000) {
            return "1 second";
        } else if (elapsed <= 1500) {
            return "1.5 second";
        } else if (elapsed <= 2000) {
            return "2 second";
        } else if (elapsed <= 2500) {
            return "2.5 second";
        } else if (elapsed <= 3000) {
            return "3 second";
        } else if (elapsed <= 3500) {
            return "3.5 second";
        } else if (elapsed <= 4000) {
            return "4 second";
        } else if (elapsed <= 4500) {
            return "4.5 second";
        } else if (elapsed <= 5000) {
            return "5 second";
        } else if (elapsed <= 6000) {
            return "6 second";
        } else if (elapsed <= 7000) {
            return "7 second";
        } else if (elapsed <= 8000) {
            return "8 second";
        } else if (elapsed <= 9000) {
            return "9 second";
        } else if (elapsed <= 10000) {
            return "10 second";
        }
        return "> 10 second";
    }

    public Advertisement(AdvertisementAdapter adapter) {
        AdConfigManager.getInstance();
        refreshInterval = AdConfigManager.getSetting("", Long.class).longValue();
        adInterval = refreshInterval;
        fbAdTimestamps = new HashMap<com.facebook.ads.NativeAd, Long>();
        cacheFallbackUsed = false;
        cacheTimeoutValue = 120000L;
        bannerInterval = refreshInterval / 2L;
        nativeInterval = refreshInterval;
        nativeRetryWindow = refreshInterval;
        adIndex = -1;
        appContext = new ContextFb(ApplicationEx.getInstance());
        context = ApplicationEx.getInstance();
        layoutContext = ApplicationEx.getInstance();
        viewContext = ApplicationEx.getInstance();
        this.adapter = adapter;
        cachedFirstUsed = this.adapter.isCompact();
        mopubBanner = this.adapter.getMopubBannerView();
        if (mopubBanner != null) {
            mopubBanner.setAutorefreshEnabled(false);
        }
        initAdConfig();
    }

    private void onAdFailed(int errorCode) {
        if (destroyed) {
            return;
        }
        loading = false;
        requestTime = System.currentTimeMillis() - adInterval;
        adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
        shownType = "";
        loadNextAd(false);
    }

    private void onAdxFailed(int errorCode) {
        if (destroyed) {
            return;
        }
        loading = false;
        adxRequestTime = System.currentTimeMillis() - adInterval;
        adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
        shownType = "";
        loadNextAd(false);
    }

    private void ensureAdxLoader() {
        if (destroyed || adxLoaderStarted) {
            return;
        }
        initAdxLoader();
    }

    private void initAdxLoader() {
        if (destroyed) {
            return;
        }
        try {
            final AtomicBoolean clicked = new AtomicBoolean(false);

            adxLayout = adapter.getAdmobContainer();
            AdLoader.Builder builder = new AdLoader.Builder(context, adapter.getAdUnitId(requestingType));
            adxLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            handleAdxLoaded(unifiedNativeAd);
                        }
                    }).withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            onAdxFailed(errorCode);
                            FlurryAnalytics.logEvent("", "fail load", formatElapsed(adxRequestTime));
                        }

                        @Override
                        public void onAdOpened() {
                            onAdxClicked(clicked.get());
                            FlurryAnalytics.logEvent("", "click", formatElapsed(lastLoadedTime));
                        }

                        @Override
                        public void onAdLoaded() {
                            FlurryAnalytics.logEvent("", "success load", formatElapsed(adxRequestTime));
                            lastLoadedTime = System.currentTimeMillis();
                        }
                    }).build();
            adxLoaderStarted = true;
        } catch (Exception e) {
        }
    }

    private boolean canShowAd() {

        if (destroyed) {
            return false;
        }
        if (!AdvertisementSwitcher.getInstance().shouldShowAd(adUnitKey)) {
            return false;
        }
        if (StringUtil.isEmpty(requestingType) && StringUtil.isEmpty(shownType)) {
            return true;
        }

        boolean canShow = false;

        if (requestingType.equals(StringTable.ADMOB) || shownType.equals(StringTable.ADMOB)) {
            canShow = context != null
                    && !loading
                    && System.currentTimeMillis() - requestTime >= adInterval;
        } else if (requestingType.equals(StringTable.FACEBOOK) || shownType.equals(StringTable.FACEBOOK)) {
            canShow = appContext != null
                    && !loading
                    && System.currentTimeMillis() - nativeRequestTime >= refreshInterval;
        } else if (requestingType.equals(StringTable.ADX) || shownType.equals(StringTable.ADX)) {
            canShow = context != null
                    && !loading
                    && System.currentTimeMillis() - adxRequestTime >= adInterval;
        } else if (requestingType.equals(StringTable.MOPUB_BANNER) || shownType.equals(StringTable.MOPUB_BANNER)) {
            canShow = !loading
                    && System.currentTimeMillis() - bannerClickTime >= bannerInterval;
        } else if (requestingType.equals(StringTable.MOPUB_NATIVE) || shownType.equals(StringTable.MOPUB_NATIVE)) {
            canShow = layoutContext != null
                    && !loading
                    && System.currentTimeMillis() - nativeClickDelay >= nativeRetryWindow;
        } else if (requestingType.equals(StringTable.ADMOB_BANNER) || shownType.equals(StringTable.ADMOB_BANNER)) {
            canShow = context != null
                    && !loading
                    && System.currentTimeMillis() - bannerRequestTime >= cacheTimeoutValue;
        }

        return canShow;
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void destroy() {
        if (adapter instanceof BaseAdvertisementAdapter) {
            ((BaseAdvertisementAdapter) adapter).destroy();
        }
        adapter = null;

        if (fbAd != null) {
            fbAd.setAdListener(null);
            fbAd = null;
        }
        if (fbContainer != null) {
            fbContainer.removeAllViews();
            fbContainer = null;
        }
        nativeAdLayout = null;
        fbAdView = null;
        adRootView = null;
        appContext = null;

        if (admobContainer != null) {
            AdCacheManager.getInstance().release(cacheId);
            admobContainer.setListener(null);
            admobContainer = null;
        }
        admobLoader = null;
        if (admobLayout != null) {
            admobLayout.removeAllViews();
            admobLayout = null;
        }
        if (adMobBanner != null) {
            adMobBanner.setAdListener(null);
            adMobBanner = null;
        }
        context = null;

        if (adxContainer != null) {
            AdCacheManager.getInstance().release(cacheId);
            adxContainer.setListener(null);
            adxContainer = null;
        }
        adxLoader = null;
        if (adxLayout != null) {
            adxLayout.removeAllViews();
            adxLayout = null;
        }
        if (mainBannerView != null) {
            mainBannerView.setAdListener(null);
            mainBannerView = null;
        }
        context = null;

        if (mopubBanner != null) {
            mopubBanner.destroy();
            mopubBanner = null;
        }
        if (mopubAdLayout != null) {
            mopubAdLayout.removeAllViews();
        }

        AdCacheManager.getInstance().release(cacheId);
        destroyed = true;
    }

    public void setRefreshInterval(long interval) {
        refreshInterval = interval;
        adInterval = interval;
        bannerInterval = interval;
    }

    public void setReloadOnOpen(boolean reloadOnOpen) {
        this.reloadOnOpen = reloadOnOpen;
    }

    public AdvertisementAdapter getAdapter() {
        return adapter;
    }

    private String nextAdUnit() {
        adIndex++;
        String key = adUnitIds.get(adIndex % adUnitIds.size());
        if (key.equals(StringTable.FACEBOOK)) {
            if (!AdvertisementSwitcher.isSupported()) {
                adIndex++;
            }
        }
        return adIndex >= adUnitIds.size() ? "" : adUnitIds.get(adIndex % adUnitIds.size());
    }

    private void handleAdxLoaded(UnifiedNativeAd ad) {
        if (destroyed || ad == null) {
            return;
        }
        shownType = requestingType;
        loading = false;
        adDisplayed = true;

        displayedTime = System.currentTimeMillis();
        cacheId = AdCacheManager.getInstance().getContainerId(adxContainer);
        if (cacheId == -1) {
            cacheId = System.currentTimeMillis();
        }
        bindAdxNative(ad);
        reportAdxView();
        adapter.onAdImpression();
        requestingType = "";
        updateVisibility(shownType);

        boolean hasVideo = false;
        if (ad.getVideoController() != null) {
            hasVideo = ad.getVideoController().hasVideoContent();
        }
        adapter.onAdLoaded(StringTable.ADMOB, hasVideo);
    }

    private void replaceMediaViewWithImage(LinearLayout layout) {
        View mediaView = layout.findViewById(R.id.m8);
        if (mediaView != null && mediaView instanceof MediaView) {
            ViewGroup parent = (ViewGroup) mediaView.getParent();
            int childCount = parent.getChildCount();
            int insertPosition = childCount;
            int i = 0;
            for (; i < childCount; i++) {
                if (parent.getChildAt(i) instanceof MediaView) {
                    insertPosition = i;
                    break;
                }
            }
            ImageView imageView = new ImageView(layoutContext);
            imageView.setId(R.id.m8);
            imageView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            try {
                parent.removeView(mediaView);
                parent.addView(imageView, insertPosition);
            } catch (Exception e) {
            }
        }
    }

    private void inflateMopubView() {
        if (destroyed) {
            return;
        }
        mopubContainer = adapter.getMopubContainer();
        LayoutInflater inflater = (LayoutInflater) layoutContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int id = adapter.getMopubLayoutId();
        if (id != -1) {
            mopubAdLayout = (LinearLayout) inflater.inflate(id, null);
        } else {
            mopubAdLayout = (LinearLayout) inflater.inflate(adapter.getFacebookLayoutId(), null);
            replaceMediaViewWithImage(mopubAdLayout);
        }
        mopubInflated = true;
    }

    class MopubBannerListener implements MoPubView.BannerAdListener {

        @Override
        public void onBannerClicked(MoPubView view) {
            if (destroyed) {
                return;
            }
            bannerClickTime = System.currentTimeMillis() - bannerInterval;
            if (reloadOnOpen) {
                loadNextAd(true);
            }

            adapter.onAdClicked(StringTable.MOPUB_BANNER);
        }

        @Override
        public void onBannerCollapsed(MoPubView view) {
            if (destroyed) {
                return;
            }
        }

        @Override
        public void onBannerExpanded(MoPubView view) {
            if (destroyed) {
                return;
            }
        }

        @Override
        public void onBannerFailed(MoPubView view, MoPubErrorCode errorCode) {
            if (destroyed || !requestingType.equals(StringTable.MOPUB_BANNER)) {
                return;
            }
            loading = false;
            bannerClickTime = System.currentTimeMillis() - bannerInterval;
            adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);

            requestingType = "";
            loadNextAd(false);
        }

        @Override
        public void onBannerLoaded(MoPubView view) {
            if (destroyed || !requestingType.equals(StringTable.MOPUB_BANNER)) {
                return;
            }

            if (!StringUtil.isEmpty(requestingType)) {
                shownType = requestingType;
            }
            updateVisibility(shownType);
            requestingType = "";
            loading = false;

            if (adapter != null) {
                adapter.onAdLoaded(StringTable.MOPUB_BANNER, false);
            }
        }

    }

    private void initBannerAd() {
        if (destroyed || bannerInitialized || mopubBanner == null) {
            return;
        }

        mopubBanner.setAdUnitId(adapter.getAdUnitId(requestingType));
        mopubBanner.setBannerAdListener(new MopubBannerListener());
        bannerInitialized = true;
    }

    private boolean loadBannerAd() {
        if (destroyed || !bannerInitialized || StringUtil.isEmpty(adapter.getAdUnitId(requestingType))) {
            return false;
        }
        ViewGroup.LayoutParams params = mopubBanner.getLayoutParams();
        if (StringTable.MOPUB_BANNER.equals(requestingType)) {
            params.height = ScreenUtil.dpToPx(250);
        } else {
            params.height = ScreenUtil.dpToPx(50);
        }
        if (StringTable.MOPUB_BANNER.equals(requestingType)) {
            params.width = ScreenUtil.dpToPx(300);
        } else {
            params.width = ScreenUtil.dpToPx(320);
        }
        mopubBanner.setLayoutParams(params);
        bannerClickTime = System.currentTimeMillis();
        loading = true;

        mopubBanner.setAdUnitId(adapter.getAdUnitId(requestingType));
        mopubBanner.loadAd();
        if (adapter != null) {
            adapter.onAdRequested(StringTable.MOPUB_BANNER);
        }
        return true;
    }

    private void initAdmobBanner() {
        if (destroyed || adViewCreated) {
            return;
        }
        admobLayout = adapter.getAdmobContainer();
        adMobBanner = new AdView(context);
        int width = adapter.getBannerWidth();
        int height = adapter.getBannerHeight();
        AdSize size = new AdSize(width, height);
        adMobBanner.setAdSize(size);
        adMobBanner.setAdUnitId(adapter.getAdUnitId(requestingType));
        adMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                if (destroyed) {
                    return;
                }
                adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
                shownType = "";
                loading = false;
                bannerRequestTime = System.currentTimeMillis() - cacheTimeoutValue;
                loadNextAd(false);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                if (destroyed) {
                    return;
                }
                cacheId = System.currentTimeMillis();
                adDisplayed = true;
                loading = false;
                displayedTime = System.currentTimeMillis();
                if (!StringUtil.isEmpty(requestingType)) {
                    shownType = requestingType;
                }
                requestingType = "";
                reportAdmobView();
                updateVisibility(shownType);
                admobLayout.setVisibility(View.VISIBLE);
                adapter.onAdLoaded(StringTable.ADMOB_BANNER, false);
                adapter.onAdImpression();
            }

            @Override
            public void onAdOpened() {
                if (destroyed) {
                    return;
                }
                adapter.onAdClicked(shownType);
                bannerRequestTime = System.currentTimeMillis() - cacheTimeoutValue;
                if (reloadOnOpen) {
                    loadNextAd(true);
                }
                if (adapter != null && adapter.isAutoClose()) {
                }
            }
        });
        admobLayout.removeAllViews();
        admobLayout.addView(adMobBanner);
        adViewCreated = true;
    }

    private void updateVisibility(String nextType) {
        if (nativeAdLayout != null) {
            nativeAdLayout.setVisibility(StringTable.FACEBOOK.equals(nextType) ? View.VISIBLE : View.GONE);
        }
        if (admobLayout != null) {
            admobLayout.setVisibility(StringTable.ADMOB.equals(nextType) || StringTable.ADX.equals(nextType) || StringTable.ADMOB_BANNER.equals(nextType) ? View.VISIBLE : View.GONE);
        }
        if (mopubBanner != null) {
            mopubBanner.setVisibility(StringTable.MOPUB_BANNER.equals(nextType) ? View.VISIBLE : View.GONE);
        }
        if (mopubAdLayout != null) {
            mopubAdLayout.setVisibility(StringTable.MOPUB_NATIVE.equals(nextType) ? View.VISIBLE : View.GONE);
        }
    }

    private boolean loadMopubNative() {
        if (destroyed) {
            return false;
        }
        try {
            mopubEventListener = new NativeAd.MoPubNativeEventListener() {

                @Override
                public void onClick(View view) {
                    if (destroyed) {
                        return;
                    }
                    nativeClickDelay = System.currentTimeMillis() - nativeRetryWindow;
                    if (reloadOnOpen) {
                        loadNextAd(true);
                    }

                    adapter.onAdClicked(StringTable.MOPUB_NATIVE);
                }

                @Override
                public void onImpression(View view) {
                    if (destroyed) {
                        return;
                    }
                    adapter.onAdImpression();
                }
            };

            mopubListener = new MoPubNative.MoPubNativeNetworkListener() {

                @Override
                public void onNativeLoad(final NativeAd ad) {
                    if (destroyed) {
                        return;
                    }
                    loading = false;
                    adShown = true;
                    adDisplayed = true;

                    cacheId = System.currentTimeMillis();
                    displayedTime = System.currentTimeMillis();

                    if (mopubAdLayout != null) {
                        mopubAdLayout.setVisibility(View.VISIBLE);
                        bindMopubAd(ad);
                        shownType = requestingType;
                        updateVisibility(shownType);
                        adapter.onAdViewShown(mopubAdLayout);
                    }
                    requestingType = "";
                    adapter.onAdLoaded(StringTable.MOPUB_NATIVE, false);
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    if (destroyed) {
                        return;
                    }
                    adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);

                    requestingType = "";
                    nativeClickDelay = System.currentTimeMillis() - nativeRetryWindow;
                    loadNextAd(false);
                }
            };

            mopubNative = new MoPubNative(layoutContext,
                    adapter.getMopubNativeAdUnitId(),
                    mopubListener);

            ViewBinder viewBinder = new ViewBinder.Builder(0)
                    .build();

            MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);

            mopubNative.registerAdRenderer(renderer);
            mopubNative.makeRequest();
            nativeClickDelay = System.currentTimeMillis();
            requestingType = StringTable.MOPUB_NATIVE;

            if (adapter != null) {
                adapter.onAdRequested(StringTable.MOPUB_NATIVE);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private void bindMopubAd(final NativeAd nativeAd) {
        if (destroyed) {
            return;
        }
        nativeAd.setMoPubNativeEventListener(mopubEventListener);
        BaseNativeAd baseAd = nativeAd.getBaseNativeAd();
        if (!(baseAd instanceof StaticNativeAd)) {
            return;
        }

        StaticNativeAd staticAd = (StaticNativeAd) baseAd;

        String title = staticAd.getTitle();
        String callToAction = staticAd.getCallToAction();
        String iconImage = staticAd.getIconImageUrl();
        String mainImage = staticAd.getMainImageUrl();
        String text = staticAd.getText();

        staticAd.getPrivacyInformationIconClickThroughUrl();
        staticAd.getPrivacyInformationIconImageUrl();

        TextView textView = null;
        TextView titleView = null;
        ImageView iconView = null;
        ImageView mainImageView = null;
        View callToActionView = null;

        if (mopubAdLayout != null) {
            textView = mopubAdLayout.findViewById(R.id.m_);
            titleView = mopubAdLayout.findViewById(R.id.m9);
            callToActionView = mopubAdLayout.findViewById(R.id.mb);
            mainImageView = mopubAdLayout.findViewById(R.id.m8);
            iconView = mopubAdLayout.findViewById(R.id.ma);

            textView.setText(text);
            titleView.setText(title);

            if (adapter.isCallToActionVisible()) {
                callToActionView.setVisibility(View.VISIBLE);
            } else {
                callToActionView.setVisibility(View.GONE);
            }
            if (callToActionView instanceof Button) {
                ((Button) callToActionView).setText(callToAction);
            } else if (callToActionView instanceof ViewGroup) {
                ((TextView) callToActionView.findViewById(R.id.mc)).setText(callToAction);
            } else if (callToActionView instanceof TextView) {
                ((TextView) callToActionView).setText(callToAction);
            }

            NativeImageHelper.loadImageView(iconImage, iconView);
            if (mainImageView != null) {
                NativeImageHelper.loadImageView(mainImage, mainImageView);
            }

            mopubContainer.removeAllViews();
            if (cachedFirstUsed) {
                mopubContainer.addView(mopubAdLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(64)));
            } else {
                mopubContainer.addView(mopubAdLayout);
            }
            staticAd.prepare(mopubContainer);
            mopubContainer.setVisibility(View.VISIBLE);
        }
    }

    private void initAdConfig() {
        if (destroyed) {
            return;
        }
        if (appContext == null || context == null) {
            return;
        }

        adUnitKey = adapter.getAdKey();
        adUnitIds = AdvertisementSwitcher.getInstance().getAdList(adUnitKey);
        useCache = adapter.isCacheEnabled();
        adTag = adTag + "-" + adUnitKey;
        try {
            if (appContext != null) {
                ((ContextFb) appContext).setAdKey(adUnitKey);
            }
        } catch (Exception e) {
        }
    }

    private boolean loadAdmob() {
        if (destroyed) {
            return false;
        }
        if (loadCachedAdmob()) {
            return true;
        }
        return requestAdmobNative();
    }

    private boolean loadCachedAdmob() {
        try {
            if (!adapter.isCacheEnabled()) {
                return false;
            }
            if (!AdCacheManager.getInstance().hasCachedAd(adUnitKey, StringTable.ADMOB)) {
                return false;
            }

            admobContainer = AdCacheManager.getInstance().getAdmobAd(adUnitKey, false, true);
            if (admobContainer == null) {
                return false;
            }
            admobContainer.setListener(this);
            TaskRunner.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        onAdmobNativeLoaded(admobContainer.getAd());
                    }
                }
            });
        } catch (Exception e) {
            return false;
        }
        try {
            loading = true;
            requestTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
        return true;
    }

    private boolean requestAdmobNative() {
        if (destroyed) {
            return false;
        }
        if (!admobLoaderReady) {
            return false;
        }
        if (StringUtil.isEmpty(adapter.getAdUnitId(requestingType))) {
            TaskRunner.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    onAdFailed(-1);
                }
            });
        } else {
            try {
                AdRequest.Builder builder = createRequestBuilder(context);
                admobLoader.loadAd(builder.build());
                requestTime = System.currentTimeMillis();
                loading = true;
            } catch (Exception e) {
                return false;
            }
            try {
                if (adapter != null) {
                    adapter.onAdRequested(StringTable.ADMOB);
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    private boolean loadAdmobBanner() {
        if (destroyed) {
            return false;
        }
        if (StringUtil.isEmpty(adMobBanner.getAdUnitId())) {
            TaskRunner.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
                    shownType = "";
                    loading = false;
                    bannerRequestTime = System.currentTimeMillis() - cacheTimeoutValue;
                    loadNextAd(false);
                }
            });
        } else {
            AdRequest request = createRequestBuilder(context).build();
            try {
                adMobBanner.loadAd(request);
                bannerRequestTime = System.currentTimeMillis();
                loading = true;
            } catch (Exception e) {
                return false;
            }
            try {
                if (adapter != null) {
                    adapter.onAdRequested(StringTable.ADMOB_BANNER);
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    private void initAdmobLoader() {
        if (destroyed || admobLoaderReady) {
            return;
        }
        try {
            final AtomicBoolean clicked = new AtomicBoolean(false);
            admobLayout = adapter.getAdmobContainer();
            AdLoader.Builder builder = new AdLoader.Builder(context, adapter.getAdUnitId(requestingType));
            admobLoader = builder.forUnifiedNativeAd(
                    new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            onAdmobNativeLoaded(unifiedNativeAd);
                            clicked.set(true);
                        }
                    }).withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            onAdFailed(errorCode);
                            FlurryAnalytics.logEvent("", "fail load", formatElapsed(requestTime));
                        }

                        @Override
                        public void onAdOpened() {
                            onAdmobClicked(clicked.get());
                            FlurryAnalytics.logEvent("", "click", formatElapsed(lastLoadedTime));
                        }

                        @Override
                        public void onAdLoaded() {
                            FlurryAnalytics.logEvent("", "success load", formatElapsed(requestTime));
                            lastLoadedTime = System.currentTimeMillis();
                        }
                    }).build();

            admobLoaderReady = true;
        } catch (Exception e) {
        }
    }

    private boolean loadAdx() {
        if (destroyed) {
            return false;
        }
        if (loadCachedAdx()) {
            return true;
        }
        return requestAdxNative();
    }

    private void reportAdxView() {
        if (adxLayout != null && !destroyed) {
            try {
                adapter.onAdLayoutShown(shownType, adxLayout);
            } catch (Exception e) {
            }
        }
    }

    private boolean loadCachedAdx() {
        try {
            if (!adapter.isCacheEnabled()) {
                return false;
            }
            if (!AdCacheManager.getInstance().hasCachedAd(adUnitKey, StringTable.ADX)) {
                return false;
            }

            adxContainer = AdCacheManager.getInstance().getAdxAd(adUnitKey, false);
            if (adxContainer == null) {
                return false;
            }
            cacheId = AdCacheManager.getInstance().getContainerId(adxContainer);
            adxContainer.setListener(this);
            TaskRunner.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    if (!destroyed) {
                        handleAdxLoaded(adxContainer.getAd());
                    }
                }
            });
        } catch (Exception e) {
            return false;
        }
        try {
            loading = true;
            adxRequestTime = System.currentTimeMillis();
        } catch (Exception e) {
        }
        return true;
    }

    private boolean requestAdxNative() {
        if (destroyed || StringUtil.isEmpty(adapter.getAdUnitId(requestingType)) || !adxLoaderStarted) {
            return false;
        }
        adxLoader.loadAd(createRequestBuilder(context).build());
        adxRequestTime = System.currentTimeMillis();
        loading = true;
        if (adapter != null) {
            adapter.onAdRequested(StringTable.ADX);
        }
        return true;
    }

    private boolean loadFacebookAd() {
        if (destroyed) {
            return false;
        }
        if (loadCachedFb()) {
            return true;
        }
        return requestFbAd();
    }

    private boolean loadCachedFb() {
        try {
            if (useCache && AdCacheManager.getInstance().hasCachedAd(adUnitKey, StringTable.FACEBOOK)) {
                fbAd = AdCacheManager.getInstance().getFacebookAd(adUnitKey, false, true);
                NativeFBListener nativeFBListener = new NativeFBListener();
                if (fbAd != null) {
                    fbAd.setAdListener(nativeFBListener);
                    nativeRequestTime = System.currentTimeMillis();
                    loading = true;
                    try {
                        dispatchFbResult(fbAd, nativeFBListener, true);
                    } catch (Exception e) {
                    }
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private boolean requestFbAd() {
        if (destroyed) {
            return false;
        }
        final String placementId = adapter.getAdUnitId(requestingType);
        if (StringUtil.isEmpty(placementId)) {
            TaskRunner.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    loading = false;
                    if (loadingBar != null) {
                        loadingBar.setVisibility(View.GONE);
                    }
                    nativeRequestTime = System.currentTimeMillis() - refreshInterval;
                    adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);

                    requestingType = "";
                    loadNextAd(false);
                }
            });
        } else {
            try {
                fbAd = new com.facebook.ads.NativeAd(appContext, placementId);
                NativeFBListener nativeFBListener = new NativeFBListener();
                fbAd.setAdListener(nativeFBListener);

                fbAd.loadAd(NativeAdBase.MediaCacheFlag.ALL);

                nativeRequestTime = System.currentTimeMillis();
                loading = true;
            } catch (Exception e) {
                return false;
            }
            try {
                fbRequestDone = false;
                if (adapter != null) {
                    adapter.onAdRequested(StringTable.FACEBOOK);
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    private void inflateAdView() {

        if (destroyed) {
            return;
        }
        try {
            fbContainer = adapter.getFacebookContainer();
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            nativeAdLayout = (LinearLayout) inflater.inflate(adapter.getFacebookLayoutId(), null);
            adRootView = nativeAdLayout.findViewById(R.id.m7);
            if (adRootView == null) {
                throw new AdviewIDException("must be declare layout_ad_view_root in ad xml");
            }
            viewInflated = true;
        } catch (Exception e) {
            if (AdviewIDException.class.isAssignableFrom(e.getClass())) {
                FlagUtils.noop();
            }
        }
    }

    public class AdviewIDException extends Exception {

        public AdviewIDException(String detailMessage) {
            super(detailMessage);
        }
    }

    private void dispatchFbResult(final com.facebook.ads.NativeAd ad, final NativeFBListener listener, final boolean success) {
        TaskRunner.postDelayed(0, new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    if (success) {
                        shownType = requestingType;
                        listener.onAdLoaded(ad);
                    } else {
                        listener.onError(ad, new AdError(40, "simulate fail"));
                    }
                    requestingType = "";
                }
            }
        });
    }

    class NativeFBListener implements NativeAdListener {

        @Override
        public void onMediaDownloaded(Ad ad) {
        }

        @Override
        public void onError(Ad ad, AdError error) {
            try {
                if (destroyed) {
                    return;
                }
                loading = false;
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }
                nativeRequestTime = System.currentTimeMillis() - refreshInterval;
                adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);

                requestingType = "";
                loadNextAd(false);
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdLoaded(Ad ad) {
            try {
                if (fbAd == null || fbAd != ad || destroyed) {
                    return;
                }
                if (loadingBar != null) {
                    loadingBar.setVisibility(View.GONE);
                }

                shownType = requestingType;
                loading = false;
                adShown = true;

                cacheId = AdCacheManager.getInstance().getFacebookContainerId(fbAd);
                if (cacheId == -1) {
                    cacheId = System.currentTimeMillis();
                }

                AdCacheManager.getInstance().release(cacheId);
                if (keepFbAdMap) {
                    fbAdTimestamps.put((com.facebook.ads.NativeAd) ad, cacheId);
                }

                if (fbContainer != null) {
                    fbContainer.setVisibility(View.VISIBLE);
                    fbAd.unregisterView();
                    bindFbNativeView(fbAd, nativeAdLayout);
                    adapter.onAdViewShown(nativeAdLayout);
                    displayedTime = System.currentTimeMillis();
                    adDisplayed = true;
                    updateVisibility(shownType);
                }

                adapter.onAdLoaded(StringTable.FACEBOOK, false);
                requestingType = "";
            } catch (Exception e) {
            }
        }

        @Override
        public void onAdClicked(Ad ad) {
            if (keepFbAdMap) {
                fbAdTimestamps.remove(ad);
            }
            if (destroyed) {
                return;
            }
            FlurryAnalytics.logAdEvent(adUnitKey, "facebook", "\u70b9\u51fb");

            if (adapter.isCacheEnabled()) {
                AdCacheManager.getInstance().markClicked(cacheId);
            }

            nativeRequestTime = System.currentTimeMillis() - refreshInterval;
            if (reloadOnOpen) {
                loadNextAd(true);
            }
            if (adapter != null && adapter.isAutoClose()) {
            }
            AdViewClickManager.getInstance().show(adapter.getClickDuration());
            adapter.onAdClicked(StringTable.FACEBOOK);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            if (adapter != null) {
                fbRequestDone = true;
                lastLoadedTime = System.currentTimeMillis();
                adapter.onAdImpression();
                TaskRunner.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        addCountdownOverlay(adapter.getFacebookContainer());
                    }
                });
            }
        }

    }

    private void bindFbNativeView(final com.facebook.ads.NativeAd ad, final View root) {
        if (destroyed) {
            return;
        }
        ImageView icon = root.findViewById(R.id.ma);
        TextView adTitle = root.findViewById(R.id.m9);
        TextView adBody = root.findViewById(R.id.m_);
        MediaView adMedia = root.findViewById(R.id.m8);
        View callToAction = root.findViewById(R.id.mb);
        FrameLayout choices = root.findViewById(R.id.li);

        final int flags = adapter.getClickableFlags();
        List<View> clickableViews = new ArrayList<View>();

        if (FlagUtils.hasFlag(flags, 1)) {
            clickableViews.add(icon);
        }
        if (FlagUtils.hasFlag(flags, 2)) {
            clickableViews.add(adTitle);
        }
        if (FlagUtils.hasFlag(flags, 4)) {
            clickableViews.add(adBody);
        }
        if (FlagUtils.hasFlag(flags, 8)) {
            clickableViews.add(adMedia);
            clickableViews.add(choices);
        }
        if (FlagUtils.hasFlag(flags, 16)) {
            clickableViews.add(callToAction);
        }
        if (FlagUtils.hasFlag(flags, 32)) {
            clickableViews.add(root.findViewById(R.id.lh));
        }

        if (adapter.isCallToActionVisible()) {
            callToAction.setVisibility(View.VISIBLE);
        } else {
            callToAction.setVisibility(View.GONE);
        }
        if (callToAction instanceof Button) {
            if (adapter.getCallToActionText() == null) {
                ((Button) callToAction).setText(ad.getAdCallToAction());
            } else {
                ((Button) callToAction).setText(adapter.getCallToActionText());
            }
        } else if (callToAction instanceof RelativeLayout) {
            if (adapter.getCallToActionText() == null) {
                ((TextView) root.findViewById(R.id.mc))
                        .setText(ad.getAdCallToAction());
            } else {
                ((TextView) root.findViewById(R.id.mc))
                        .setText(adapter.getCallToActionText());
            }
        }

        adTitle.setText(ad.getAdHeadline());
        adBody.setText(ad.getAdBodyText());
        TaskRunner.postDelayed(1000, new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                TextView bodyView = root.findViewById(R.id.m_);
                if (bodyView != null) {
                    bodyView.setSelected(true);
                }
            }
        });

        adapter.getAdIconView();
        ad.getAdIcon();
        NativeAdBase.Image adCoverImage = ad.getAdCoverImage();
        int width = adCoverImage.getWidth();
        int height = adCoverImage.getHeight();
        Display display = ((WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE)).
                getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int padLeft = adRootView.getPaddingLeft();
        int padRight = adRootView.getPaddingRight();
        int padExtra = adapter.getHorizontalMargin();

        if (!adapter.isCompact()) {
            // Fit the media view to the free width, keeping the cover image's aspect ratio
            int addHeight = metrics.widthPixels - padLeft - padRight - padExtra;
            this.bannerHeight = Math.min((int) ((double) addHeight / width * height), metrics.heightPixels / 3) - ScreenUtil.dpToPx(2);
            adMedia.setLayoutParams(new FrameLayout.LayoutParams(addHeight, this.bannerHeight));
        }

        ad.registerViewForInteraction(root, adMedia, icon, clickableViews);

        if (fbAdView == null && adapter.showAdChoices()) {
            fbAdView = new AdChoicesView(appContext, ad, true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtil.dpToPx(24), ScreenUtil.dpToPx(24));
            layoutParams.gravity = adapter.getAdChoicesGravity();
            choices.addView(fbAdView, layoutParams);
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(metrics.widthPixels - padExtra, ViewGroup.LayoutParams.WRAP_CONTENT);
        fbContainer.removeAllViews();
        fbContainer.addView(root, layoutParams);
    }

    @Override
    public void onAdClicked() {
        onAdmobClicked(false);
    }

    public void onAdmobNativeLoaded(UnifiedNativeAd ad) {
        if (ad == null || destroyed) {
            return;
        }
        shownType = requestingType;
        loading = false;
        adDisplayed = true;

        displayedTime = System.currentTimeMillis();

        if (cacheId == -1) {
            cacheId = System.currentTimeMillis();
        }
        reportAdmobView();
        bindAdmobNative(ad);
        adapter.onAdImpression();
        requestingType = "";
        updateVisibility(shownType);

        boolean hasVideo = false;
        if (ad.getVideoController() != null) {
            hasVideo = ad.getVideoController().hasVideoContent();
        }
        adapter.onAdLoaded(StringTable.ADMOB, hasVideo);
    }

    public boolean loadNextAd(boolean restart) {
        if (!canShowAd()) {
            return false;
        }
        if (restart) {
            adIndex = -1;
        }
        String nextType;
        // A cached ADX ad is tried once before the configured order
        if (!cacheFallbackUsed && adapter.isAdxCacheFirst()
                && AdCacheManager.getInstance().hasCachedAd(adUnitKey, StringTable.ADX)
                && AdCacheManager.getInstance().peekAd() == null) {
            nextType = StringTable.ADX;
            cacheFallbackUsed = true;
        } else {
            nextType = nextAdUnit();
        }
        requestingType = nextType;
        if (nextType.equals(StringTable.FACEBOOK)) {
            if (!viewInflated) {
                inflateAdView();
            }
            if (!loadFacebookAd()) {
                TaskRunner.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
                        }
                        loadNextAd(false);
                    }
                });
            }
        } else if (nextType.equals(StringTable.ADMOB)) {
            if (!admobLoaderReady) {
                initAdmobLoader();
            }
            if (!loadAdmob()) {
                TaskRunner.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
                        }
                        loadNextAd(false);
                    }
                });
            }
        } else if (nextType.equals(StringTable.ADMOB_BANNER)) {
            if (!adViewCreated) {
                initAdmobBanner();
            }
            if (!loadAdmobBanner()) {
                TaskRunner.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
                        }
                        loadNextAd(false);
                    }
                });
            }
        } else if (nextType.equals(StringTable.ADX)) {
            if (!adxLoaderStarted) {
                ensureAdxLoader();
            }
            if (!loadAdx()) {
                TaskRunner.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
                        }
                        loadNextAd(false);
                    }
                });
            }
        } else if (nextType.equals(StringTable.MOPUB_BANNER)) {
            if (!bannerInitialized) {
                initBannerAd();
            }
            if (!loadBannerAd()) {
                TaskRunner.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
                        }
                        loadNextAd(false);
                    }
                });
            }
        } else if (nextType.equals(StringTable.MOPUB_NATIVE)) {
            if (!mopubInflated) {
                inflateMopubView();
            }
            if (!loadMopubNative()) {
                TaskRunner.postDelayed(0, new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        if (adapter != null) {
                            adapter.onAdFailed(adIndex >= adUnitIds.size() - 1);
                        }
                        loadNextAd(false);
                    }
                });
            }
        } else if (!StringUtil.isEmpty(requestingType)) {
            TaskRunner.postDelayed(0, new Runnable() {
                @Override
                public void run() {
                    loadNextAd(false);
                }
            });
        }
        return true;
    }

    private void bindAdmobNative(final UnifiedNativeAd unifiedNativeAd) {
        try {
            if (destroyed) {
                return;
            }
            final UnifiedNativeAdView inlineView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(adapter.getAdmobLayoutId(true), null);
            TextView headlineView = inlineView.findViewById(R.id.ii);
            TextView linkView = inlineView.findViewById(R.id.ij);
            ImageView iconView = inlineView.findViewById(R.id.ih);

            com.google.android.gms.ads.formats.MediaView adMedia = inlineView.findViewById(R.id.admob_mediaView);

            adMedia.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageChild = (ImageView) child;
                        imageChild.setAdjustViewBounds(true);
                        imageChild.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });
            inlineView.setMediaView(adMedia);

            if (inlineView.findViewById(R.id.ig) != null) {
                inlineView.findViewById(R.id.ig).setVisibility(View.VISIBLE);
            }
            inlineView.setHeadlineView(inlineView.findViewById(R.id.ii));
            inlineView.setIconView(inlineView.findViewById(R.id.ih));
            inlineView.setBodyView(inlineView.findViewById(R.id.ij));
            inlineView.setCallToActionView(inlineView.findViewById(R.id.ik));
            adMedia.setVisibility(View.VISIBLE);
            inlineView.setMediaView(adMedia);

            headlineView.setText(unifiedNativeAd.getHeadline());
            linkView.setText(unifiedNativeAd.getBody());
            TaskRunner.postDelayed(1000, new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    TextView bodyView = inlineView.findViewById(R.id.ij);
                    if (bodyView != null) {
                        bodyView.setSelected(true);
                    }
                }
            });

            com.google.android.gms.ads.formats.NativeAd.Image icon = unifiedNativeAd.getIcon();
            if (icon == null) {
                if (adapter.hideEmptyIcon()) {
                    iconView.setVisibility(View.GONE);
                }
            } else {
                iconView.setImageDrawable(icon.getDrawable());
            }

            if (adapter.isCallToActionVisible()) {
                ((TextView) inlineView.findViewById(R.id.ik)).setText(unifiedNativeAd.getCallToAction());
                inlineView.findViewById(R.id.ik).setVisibility(View.VISIBLE);
            } else {
                inlineView.findViewById(R.id.ik).setVisibility(View.GONE);
            }
            inlineView.setNativeAd(unifiedNativeAd);
            admobLayout.removeAllViews();
            admobLayout.addView(inlineView);
        } catch (Exception e) {
        }
    }

    private void bindAdxNative(final UnifiedNativeAd unifiedNativeAd) {
        try {
            if (destroyed) {
                return;
            }
            final UnifiedNativeAdView inlineView = (UnifiedNativeAdView) LayoutInflater.from(context).inflate(adapter.getAdmobLayoutId(true), null);
            TextView headlineView = inlineView.findViewById(R.id.ii);
            TextView linkView = inlineView.findViewById(R.id.ij);
            ImageView iconView = inlineView.findViewById(R.id.ih);

            com.google.android.gms.ads.formats.MediaView adMedia = inlineView.findViewById(R.id.admob_mediaView);

            adMedia.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
                @Override
                public void onChildViewAdded(View parent, View child) {
                    if (child instanceof ImageView) {
                        ImageView imageChild = (ImageView) child;
                        imageChild.setAdjustViewBounds(true);
                        imageChild.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }

                @Override
                public void onChildViewRemoved(View parent, View child) {

                }
            });

            if (inlineView.findViewById(R.id.ig) != null) {
                inlineView.findViewById(R.id.ig).setVisibility(View.VISIBLE);
            }
            inlineView.setHeadlineView(inlineView.findViewById(R.id.ii));
            inlineView.setIconView(inlineView.findViewById(R.id.ih));
            inlineView.setBodyView(inlineView.findViewById(R.id.ij));
            inlineView.setCallToActionView(inlineView.findViewById(R.id.ik));
            adMedia.setVisibility(View.VISIBLE);
            inlineView.setMediaView(adMedia);

            headlineView.setText(unifiedNativeAd.getHeadline());
            linkView.setText(unifiedNativeAd.getBody());
            TaskRunner.postDelayed(1000, new Runnable() {
                @Override
                public void run() {
                    if (destroyed) {
                        return;
                    }
                    TextView bodyView = inlineView.findViewById(R.id.ij);
                    if (bodyView != null) {
                        bodyView.setSelected(true);
                    }
                }
            });

            com.google.android.gms.ads.formats.NativeAd.Image icon = unifiedNativeAd.getIcon();
            if (icon == null) {
                if (adapter.hideEmptyIcon()) {
                    iconView.setVisibility(View.GONE);
                }
            } else {
                iconView.setImageDrawable(icon.getDrawable());
            }

            if (adapter.isCallToActionVisible()) {
                ((TextView) inlineView.findViewById(R.id.ik)).setText(unifiedNativeAd.getCallToAction());
                inlineView.findViewById(R.id.ik).setVisibility(View.VISIBLE);
            } else {
                inlineView.findViewById(R.id.ik).setVisibility(View.GONE);
            }
            inlineView.setNativeAd(unifiedNativeAd);
            adxLayout.removeAllViews();
            adxLayout.addView(inlineView);
        } catch (Exception e) {
        }
    }

    public void reportAdmobView() {
        if (!destroyed && admobLayout != null) {
            try {
                adapter.onAdLayoutShown(shownType, admobLayout);
            } catch (Exception e) {
            }
        }
    }

    private void addCountdownOverlay(final LinearLayout layout) {
        long delay = adapter.getOverlayDuration();
        if (delay == 0) {
            return;
        }

        // Transparent overlay on top of the ad that records taps until the countdown ends
        final LinearLayout overlay = new LinearLayout(appContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layout.getWidth(), layout.getHeight());
        params.topMargin = -layout.getHeight();
        overlay.setLayoutParams(params);
        layout.addView(overlay);

        new CountDownTimer(delay, 100l) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (destroyed) {
                    return;
                }
                try {
                    layout.removeView(overlay);
                } catch (Exception e) {
                }
                if (autoHide && AdConfigManager.getSetting("", Boolean.class).booleanValue() && adClicked) {
                }
                adClicked = false;
            }
        }.start();
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adClicked = true;
            }
        });
    }

    public void onAdmobClicked(boolean isGooglePlay) {
        if (admobContainer != null) {
            AdCacheManager.getInstance().markClicked(cacheId);
        }
        if (destroyed) {
            return;
        }

        FlurryAnalytics.logEvent("", "admob open type", isGooglePlay ? "googleplay" : "browser");
        FlurryAnalytics.logAdEvent(adUnitKey, "admob", "\u70b9\u51fb");

        requestTime = System.currentTimeMillis() - adInterval;
        if (reloadOnOpen) {
            loadNextAd(true);
        }
        adapter.onAdClicked(StringTable.ADMOB);
    }

    public void onAdxClicked(boolean isGooglePlay) {
        if (destroyed) {
            return;
        }

        FlurryAnalytics.logEvent("", "adx open type", isGooglePlay ? "googleplay" : "browser");
        FlurryAnalytics.logAdEvent(adUnitKey, "adx", "\u70b9\u51fb");

        adxRequestTime = System.currentTimeMillis() - adInterval;
        if (reloadOnOpen) {
            loadNextAd(true);
        }
        if (adapter != null && adapter.isAutoClose()) {
        }
        adapter.onAdClicked(StringTable.ADX);
    }

    public interface AdvertisementAdapter {
        int getAdmobLayoutId(boolean large);

        void onAdViewShown(LinearLayout layout);

        void onAdLayoutShown(String network, FrameLayout layout);

        void onAdLoaded(String network, boolean hasVideo);

        String getCallToActionText();

        String getAdUnitId(String adType);

        void onAdFailed(boolean isLastItem);

        String getAdKey();

        void onAdClicked(String network);

        FrameLayout getAdmobContainer();

        void onAdRequested(String network);

        LinearLayout getFacebookContainer();

        int getFacebookLayoutId();

        boolean isAutoClose();

        boolean isCacheEnabled();

        boolean isCallToActionVisible();

        boolean hideEmptyIcon();

        String getMopubNativeAdUnitId();

        long getClickDuration();

        int getClickableFlags();

        boolean showAdChoices();

        long getOverlayDuration();

        boolean isCompact();

        int getBannerWidth();

        int getBannerHeight();

        boolean isAdxCacheFirst();

        int getHorizontalMargin();

        int getAdChoicesGravity();

        ImageView getAdIconView();

        void onAdImpression();

        MoPubView getMopubBannerView();

        LinearLayout getMopubContainer();

        int getMopubLayoutId();
    }

}
