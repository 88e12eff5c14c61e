package multi.function.scientific.math.calculate.calculator.app.service;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {
    private static long lastRunTime;

    // Ignores job starts that come within 500 ms of the previous one.
    private static boolean isIntervalElapsed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastRunTime <= 500) return false;
        lastRunTime = currentTime;
        return true;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        if (isIntervalElapsed()) {
            Intent workServiceIntent = new Intent();
            workServiceIntent.setComponent(new ComponentName(getPackageName(),
                    WorkService.class.getName()));
            try {
                startService(workServiceIntent);
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
