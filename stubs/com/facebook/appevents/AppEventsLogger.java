// Stand-in for the Facebook SDK app-events logger (not rebuilt): both calls do nothing.
package com.facebook.appevents;

import android.content.Context;

/** App-events logger: activateApp(context) activates, deactivateApp(context) deactivates; nothing is logged or sent. */
public class AppEventsLogger {
    private AppEventsLogger() {
    }

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
