/*
 * Static front to one shared ThreadPoolManager, with 8 core and 8 maximum workers and 6 scheduled
 * threads, created on first use. Each method forwards to it, so callers never hold the manager.
 */
package base.task;

import android.os.Handler;
import android.os.Looper;

public class TaskRunner {
    private static volatile ThreadPoolManager manager;

    private static ThreadPoolManager getManager() {
        // The volatile field with a second check inside the lock ensures only one manager is
        // built, even when first calls race.
        if (manager == null) {
            synchronized (TaskRunner.class) {
                if (manager == null) {
                    manager = new ThreadPoolManager(8, 8, 6);
                }
            }
        }
        return manager;
    }

    public static void scheduleAtFixedRate(long delay, long interval, Runnable r) {
        getManager().scheduleAtFixedRate(delay, interval, r);
    }

    public static void scheduleDelayed(long delay, Runnable r) {
        getManager().scheduleDelayed(delay, r);
    }

    public static void execute(Runnable r) {
        getManager().execute(r);
    }

    /**
     * Compares threads directly and does not create the manager.
     */
    public static boolean isMainThread() {
        return Thread.currentThread() == Looper.getMainLooper().getThread();
    }

    public static Handler getMainHandler() {
        return getManager().getMainHandler();
    }

    public static void scheduleWithFixedDelay(long initialDelay, long delay, Runnable r) {
        getManager().scheduleWithFixedDelay(initialDelay, delay, r);
    }

    public static void postDelayed(long delayMillis, Runnable r) {
        getManager().postDelayed(delayMillis, r);
    }

    /**
     * Only fixed-rate and fixed-delay tasks are recorded, so this returns false for delayed and
     * posted ones.
     */
    public static boolean cancel(Runnable r) {
        return getManager().cancel(r);
    }


    public static void postToMain(Runnable r) {
        getManager().postToMain(r);
    }
}
