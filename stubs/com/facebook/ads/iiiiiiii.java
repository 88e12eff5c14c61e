// Stand-in for the Facebook Audience Network SDK (not rebuilt), under the obfuscated names the app calls: every load ends in the error callback.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** InterstitialAd(context, placementId): i(listener) sets the listener, i() loads (always fails), iiii() shows (nothing to show). */
public class iiiiiiii implements i_2 {
    private iiiiiii1 listener;

    public iiiiiiii(Context context, String placementId) {
    }

    public void i(iiiiiii1 listener) {
        this.listener = listener;
    }

    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                iiiiiii1 l = listener;
                if (l != null) {
                    l.i(iiiiiiii.this, new iii_2(iii_2.NO_FILL, "No fill"));
                }
            }
        });
    }

    public void iiii() {
    }
}
