/*
 * Holds the executors behind TaskRunner. A thread pool runs immediate work, a scheduled pool runs
 * delayed and repeating work, and a main-looper Handler posts to the UI thread. A queue thread is
 * started at construction. Repeating tasks are stored in a map keyed by hash code, guarded by
 * lock, so cancel can find and stop them.
 */
package base.task;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    private static final Long keepAliveSeconds = 60L;
    private ExecutorService executor;
    private Map<Integer, Object> scheduledTasks = new HashMap<Integer, Object>();
    private Object lock = new Object();
    private ScheduledThreadPoolExecutor scheduledExecutor;
    private Handler mainHandler;
    private QueueThread queueThread;

    public ThreadPoolManager(int corePoolSize, int maximumPoolSize, int scheduledThread) {
        // With the unbounded queue, the pool does not grow past corePoolSize, and queued tasks
        // wait for a free core thread.
        executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAliveSeconds, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new PoolThreadFactory(Thread.MIN_PRIORITY));
        // The schedule methods need scheduledThread above zero, since otherwise scheduledExecutor
        // stays null.
        if (scheduledThread > 0) {
            scheduledExecutor = new ScheduledThreadPoolExecutor(scheduledThread);
        }
        mainHandler = new Handler(Looper.getMainLooper());
        // Named after TaskRunner and started here, so it runs from construction on.
        queueThread = new QueueThread(TaskRunner.class.getName());
        queueThread.start();
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    public void scheduleAtFixedRate(long initialDelayMillis, long delayMillis, Runnable r) {
        if (r != null) {
            synchronized (lock) {
                // Tasks are keyed by hashCode. Scheduling a runnable already registered, or one
                // with an equal hash code, does nothing. Entries are removed only by cancel.
                if (!scheduledTasks.containsKey(r.hashCode())) {
                    scheduledTasks.put(r.hashCode(), scheduledExecutor.scheduleAtFixedRate(r, initialDelayMillis,
                            delayMillis, TimeUnit.MILLISECONDS));
                }
            }
        }
    }

    public void scheduleDelayed(long delayMillis, Runnable r) {
        if (r != null) {
            // One-shot tasks are not recorded, so cancel cannot stop them.
            scheduledExecutor.schedule(r, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    public void execute(Runnable r) {
        if (r != null) {
            executor.execute(r);
        }
    }

    public void scheduleWithFixedDelay(long initialDelay, long delay, Runnable r) {
        if (r != null) {
            synchronized (lock) {
                // Same hash-code rule as scheduleAtFixedRate, but each delay counts from the end
                // of one run to the start of the next.
                if (!scheduledTasks.containsKey(r.hashCode())) {
                    scheduledTasks.put(r.hashCode(), scheduledExecutor.scheduleWithFixedDelay(r, initialDelay, delay,
                            TimeUnit.MILLISECONDS));
                }
            }
        }
    }

    public void postDelayed(long delayMillis, Runnable r) {
        if (r != null) {
            // Runs on the main thread after the delay and is not recorded, so cancel returns false
            // for it.
            mainHandler.postDelayed(r, delayMillis);
        }
    }

    public boolean cancel(Runnable r) {
        if (r != null) {
            synchronized (lock) {
                if (scheduledTasks.containsKey(r.hashCode())) {
                    ScheduledFuture<?> future = (ScheduledFuture<?>) scheduledTasks.get(r.hashCode());
                    // cancel(true) also interrupts a run in progress, and removing the entry lets
                    // the same runnable be scheduled again.
                    future.cancel(true);
                    scheduledTasks.remove(r.hashCode());
                    return true;
                }
            }
        }
        return false;
    }

    public void postToMain(Runnable r) {
        if (r != null) {
            // Queued on the main looper and run there in posting order.
            mainHandler.post(r);
        }
    }

}
