package com.github.calroto.glide.library.extensions.background;

import android.os.Handler;
import android.os.Looper;

/** Runs work later on the main thread. */
public class GlobalExecutor {
    /**
     * Bound to the main looper, so every runnable runs on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * delay is in milliseconds; nothing here lets a posted runnable be removed.
     */
    public static void postDelayed(long delay, Runnable runnable) {
        handler.postDelayed(runnable, delay);
    }
}
