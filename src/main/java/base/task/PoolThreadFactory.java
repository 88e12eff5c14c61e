/*
 * Thread factory for a pool whose threads share a numbered prefix and get a running count. Each
 * new factory takes the next pool number. The name has no separator, so pool 1's second thread is
 * "thread-pool-12". Threads join the security manager's group if there is one, else the caller's
 * group, and are made non-daemon at the given priority.
 */
package base.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 当前线程factory
 * <p>
 * <p>
 */
public class PoolThreadFactory implements ThreadFactory {

    private static final AtomicInteger poolNumber = new AtomicInteger(1);
    private final ThreadGroup group;
    private final AtomicInteger threadNumber = new AtomicInteger(1);
    private final String namePrefix;
    private int priority = Thread.NORM_PRIORITY;

    public PoolThreadFactory(int priority) {
        this.priority = priority;
        SecurityManager s = System.getSecurityManager();
        group = (s != null) ? s.getThreadGroup() : Thread.currentThread()
                .getThreadGroup();
        namePrefix = "thread-pool-" + poolNumber.getAndIncrement();
    }

    @Override
    public Thread newThread(Runnable r) {
        // A stack size of 0 means the platform default.
        Thread t = new Thread(group, r, namePrefix + threadNumber.getAndIncrement(), 0);
        if (t.isDaemon())
            t.setDaemon(false);
        t.setPriority(priority);
        return t;
    }

}
