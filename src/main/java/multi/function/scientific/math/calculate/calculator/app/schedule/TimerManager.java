package multi.function.scientific.math.calculate.calculator.app.schedule;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;
import multi.function.scientific.math.calculate.calculator.app.service.JobSchedulerService;

public class TimerManager {
    public static final int SHORT_TIMER_JOB_ID = 1;

    /**
     * Keeps the periodic job of JobSchedulerService scheduled; a job that is already pending is
     * left as it is.
     */
    public static void checkShortTimer() {
        Context context = ApplicationEx.getInstance();
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getId() == SHORT_TIMER_JOB_ID) {
                return;
            }
        }
        scheduler.schedule(new JobInfo.Builder(SHORT_TIMER_JOB_ID, new ComponentName(context, JobSchedulerService.class))
                .setPeriodic(15 * 60 * 1000L)
                .build());
    }
}
