package com.amazonaws.retry.ad;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amazonaws.retry.spinnerwheel.Advertisement;
import com.mopub.mobileads.MoPubView;

import multi.function.scientific.math.calculate.calculator.app.common.StringTable;

/**
 * Base of the screens' ad adapters: holds the root view the ads are shown in, the unit id of each
 * network and the placement key, and turns the network callbacks into tag-based hooks.
 */
public abstract class BaseAdvertisementAdapter implements Advertisement.AdvertisementAdapter {
    protected View root;
    protected String admobAdUnitId;
    protected String bannerAdUnitId;
    protected String facebookAdUnitId;
    protected String mopubAdUnitId;
    protected boolean debugMode;
    protected String adKey;
    /**
     * Starts empty; subclasses may use it to tell screens apart.
     */
    protected String adTag = "";
    /**
     * Both placement ids start empty and getAdUnitId returns them as they are, so they stay empty
     * until assigned.
     */
    public String keyPlacementId = "";
    public String urlPlacementId = "";
    private FrameLayout admobContainer;
    private LinearLayout facebookContainer;
    private LinearLayout mopubContainer;

    public BaseAdvertisementAdapter(View root, String admobAdUnitId, String bannerAdUnitId, String facebookAdUnitId,
                                    String mopubAdUnitId, boolean debugMode, String adKey) {
        this.root = root;
        this.admobAdUnitId = admobAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.facebookAdUnitId = facebookAdUnitId;
        this.mopubAdUnitId = mopubAdUnitId;
        this.debugMode = debugMode;
        this.adKey = adKey;
    }

    public void setAdTag(String adTag) {
        this.adTag = adTag;
    }

    /**
     * Layout of a native AdMob ad.
     */
    public int getLayoutId(boolean large) {
        // 0 is no valid resource id; subclasses that show native AdMob ads override this.
        return 0;
    }

    /**
     * Layout of a native ad of the other networks; it must hold R.id.m7.
     */
    public int getContentLayoutId() {
        return 0;
    }

    public void onAdResult(String tag, boolean success) {
    }

    public void onAdLoading(String tag) {
    }

    /**
     * After this no container is made anew, but ones made earlier are still returned.
     */
    public void release() {
        root = null;
    }

    public void destroy() {
        release();
    }

    /**
     * The view is attached only when root is a ViewGroup; otherwise it comes back detached.
     */
    private <T extends View> T addToRoot(T view) {
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(view);
        }
        return view;
    }

    @Override
    public int getAdmobLayoutId(boolean large) {
        return getLayoutId(large);
    }

    @Override
    public int getFacebookLayoutId() {
        return getContentLayoutId();
    }

    @Override
    public int getMopubLayoutId() {
        // -1 here is the MoPub layout id, unlike the 0 defaults of the other layout getters.
        return -1;
    }

    @Override
    public FrameLayout getAdmobContainer() {
        // Made once, on the first call, and added to root; null while root is null.
        if (admobContainer == null && root != null) {
            admobContainer = addToRoot(new FrameLayout(root.getContext()));
        }
        return admobContainer;
    }

    @Override
    public LinearLayout getFacebookContainer() {
        if (facebookContainer == null && root != null) {
            facebookContainer = addToRoot(new LinearLayout(root.getContext()));
        }
        return facebookContainer;
    }

    @Override
    public LinearLayout getMopubContainer() {
        if (mopubContainer == null && root != null) {
            mopubContainer = addToRoot(new LinearLayout(root.getContext()));
        }
        return mopubContainer;
    }

    @Override
    public MoPubView getMopubBannerView() {
        return null;
    }

    @Override
    public ImageView getAdIconView() {
        return null;
    }

    @Override
    public String getAdUnitId(String adType) {
        // ADMOB and ADX share one unit id, as do both MoPub formats. Unknown types get an empty
        // string.
        if (StringTable.ADMOB.equals(adType) || StringTable.ADX.equals(adType)) {
            return admobAdUnitId;
        } else if (StringTable.ADMOB_BANNER.equals(adType)) {
            return bannerAdUnitId;
        } else if (StringTable.FACEBOOK.equals(adType)) {
            return facebookAdUnitId;
        } else if (StringTable.MOPUB_BANNER.equals(adType) || StringTable.MOPUB_NATIVE.equals(adType)) {
            return mopubAdUnitId;
        } else if (StringTable.keyTag.equals(adType)) {
            return keyPlacementId;
        } else if (StringTable.urlTag.equals(adType)) {
            return urlPlacementId;
        }
        return "";
    }

    @Override
    public String getMopubNativeAdUnitId() {
        return mopubAdUnitId;
    }

    @Override
    public String getAdKey() {
        return adKey;
    }

    @Override
    public void onAdRequested(String network) {
        // Network callbacks are passed on as the tag-based hooks subclasses override.
        onAdLoading(network);
    }

    @Override
    public void onAdLoaded(String network, boolean hasVideo) {
        onAdResult(network, true);
    }

    /**
     * A failure does not reach onAdResult; only loads report there, always with success true.
     */
    @Override
    public void onAdFailed(boolean isLastItem) {
    }

    @Override
    public void onAdClicked(String network) {
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdViewShown(LinearLayout layout) {
    }

    @Override
    public void onAdLayoutShown(String network, FrameLayout layout) {
    }

    @Override
    public String getCallToActionText() {
        return null;
    }

    @Override
    public boolean isAutoClose() {
        return false;
    }

    @Override
    public boolean isCacheEnabled() {
        return false;
    }

    @Override
    public boolean isCallToActionVisible() {
        return true;
    }

    @Override
    public boolean hideEmptyIcon() {
        return false;
    }

    @Override
    public long getClickDuration() {
        return 0;
    }

    @Override
    public int getClickableFlags() {
        return 0;
    }

    @Override
    public boolean showAdChoices() {
        return true;
    }

    @Override
    public long getOverlayDuration() {
        return 0;
    }

    @Override
    public boolean isCompact() {
        return false;
    }

    @Override
    public int getBannerWidth() {
        // Banner size 320 by 50 unless a subclass overrides it.
        return 320;
    }

    @Override
    public int getBannerHeight() {
        return 50;
    }

    @Override
    public boolean isAdxCacheFirst() {
        return false;
    }

    @Override
    public int getHorizontalMargin() {
        return 0;
    }

    @Override
    public int getAdChoicesGravity() {
        // AdChoices sits in the top right corner by default.
        return Gravity.TOP | Gravity.RIGHT;
    }
}
