package multi.function.scientific.math.calculate.calculator.app.schedule;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.service.JobSchedulerService;

public class TimerManager {
    public static final int SHORT_TIMER_JOB_ID = 1;
    public static final int LONG_TIMER_JOB_ID = 2;

    /**
     * Keeps the periodic job of JobSchedulerService scheduled; a job that is already pending is
     * left as it is.
     */
    public static void checkShortTimer() {
        // 15 minutes (900,000 ms) is the shortest period JobScheduler accepts for a periodic job.
        check(SHORT_TIMER_JOB_ID, 15 * 60 * 1000L);
    }

    public static void checkLongTimer() {
        // 6 hours is 21,600,000 ms.
        check(LONG_TIMER_JOB_ID, 6 * 60 * 60 * 1000L);
    }

    /**
     * The two ids must stay distinct, because a pending job with the same id counts as already
     * scheduled. Scheduling again is skipped, since it would replace the pending job and restart
     * its period.
     */
    private static void check(int jobId, long interval) {
        Context context = ApplicationEx.getInstance();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == jobId) {
                return;
            }
        }
        scheduler.schedule(new JobInfo.Builder(jobId, new ComponentName(context, JobSchedulerService.class))
                .setPeriodic(interval)
                .build());
    }
}
