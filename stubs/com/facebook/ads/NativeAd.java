// Stand-in for the Facebook Audience Network SDK (not rebuilt): every load ends in the error callback.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/** NativeAd(context, placementId). */
public class NativeAd extends NativeAdBase {
    public NativeAd(Context context, String placementId) {
    }

    /** Registers the views that take clicks (a no-op). */
    public void registerViewForInteraction(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
    }
}
