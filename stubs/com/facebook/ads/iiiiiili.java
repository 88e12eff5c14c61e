// Stand-in for the Facebook Audience Network SDK (not rebuilt), under the obfuscated names the app calls: every load ends in the error callback.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * NativeAdBase: i(listener) sets the listener, i(ii_2) loads (always posts the error callback),
 * the asset getters return null since no ad is ever loaded, iiiiil() / i(View, ...) unregister / register views (no-ops).
 */
public abstract class iiiiiili implements com.facebook.ads.i_2 {
    private iiiiiill listener;

    /** Media cache flag for a load. */
    public enum ii_2 {
        ALL
    }

    /** An ad image: i() width, ii() height. */
    public abstract static class i_2 {
        public abstract int i();

        public abstract int ii();
    }

    public void i(iiiiiill listener) {
        this.listener = listener;
    }

    public void i(ii_2 cacheFlag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                iiiiiill l = listener;
                if (l != null) {
                    l.i(iiiiiili.this, new iii_2(iii_2.NO_FILL, "No fill"));
                }
            }
        });
    }

    /** Unregisters the ad's views. */
    public void iiiiil() {
    }

    /** Call-to-action text. */
    public String iiiiiil1() {
        return null;
    }

    /** Title. */
    public String iiiiiili() {
        return null;
    }

    /** Body text. */
    public String iiiiiill() {
        return null;
    }

    /** Icon image. */
    public i_2 iiiiiii1() {
        return null;
    }

    /** Cover image. */
    public i_2 iiiiiil() {
        return null;
    }

    /** Registers the views that take clicks. */
    public void i(View view, MediaView mediaView, ImageView iconView, List<View> clickableViews) {
    }
}
