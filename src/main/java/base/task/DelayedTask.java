/*
 * Runnable base that schedules itself once on TaskRunner's scheduled pool after a delay, but only
 * when canRun allows it.
 */
package base.task;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class DelayedTask implements Runnable {

    protected AtomicBoolean running = new AtomicBoolean(false);

    public final void runDelayed(long delayMillis) {
        if (canRun()) {
            TaskRunner.scheduleDelayed(delayMillis, this);
        }
    }

    /**
     * 判断当前是不是可以run，默认可以
     */

    protected boolean canRun() {
        return true;
    }
}
