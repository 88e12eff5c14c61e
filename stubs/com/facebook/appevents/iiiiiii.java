// Stand-in for the Facebook SDK app-events logger (not rebuilt), under the obfuscated name the app calls: both calls do nothing.
package com.facebook.appevents;

import android.content.Context;

/** App-events logger: i(context) activates, ii(context) deactivates; nothing is logged or sent. */
public class iiiiiii {
    private iiiiiii() {
    }

    public static void i(Context context) {
    }

    public static void ii(Context context) {
    }
}
