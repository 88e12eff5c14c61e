package com.amazonaws.retry.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.AdConfigManager;
import multi.function.scientific.math.calculate.calculator.app.schedule.TimerManager;
import multi.function.scientific.math.calculate.calculator.app.service.JobSchedulerService;
import multi.function.scientific.math.calculate.calculator.app.service.WorkService;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;
import multi.function.scientific.math.calculate.calculator.app.utils.SharedPrefs;

@RunWith(RobolectricTestRunner.class)
public class ChargingClockTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        remoteSettings().remove("");
    }

    @Test
    public void screenOffWhileChargingShowsTheClockAndSwipingToTheEmptyPageLeaves() throws Exception {
        // the app's start scheduled the job; the job starts WorkService
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(TimerManager.SHORT_TIMER_JOB_ID);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        shadowOf(app).clearStartedServices(); // the start's toolbar service
        Robolectric.setupService(JobSchedulerService.class).onStartJob(null);
        Intent work = shadowOf(app).getNextStartedService();
        assertEquals(WorkService.class.getName(), work.getComponent().getClassName());
        Robolectric.buildService(WorkService.class, work).create();
        awaitScreenReceivers(2);

        // past the gates: the remote settings all sit under the hidden key "", which only a
        // remote config can fill; "1" turns the flags on (store install required) and waits 1 h
        remoteSettings().put("", "1");
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "");
        long now = System.currentTimeMillis();
        SharedPrefs.putLong(PrefKeys.firstLaunchTime, now - 2 * 3600000L);
        SharedPrefs.putLong(PrefKeys.KEY_LAST_ACTIVE_TIME, now);

        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());

        battery(64, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        screenOff();
        Intent clock = shadowOf(app).getNextStartedActivity();
        assertEquals(QcMMActivity.class.getName(), clock.getComponent().getClassName());
        QcMMActivity activity = Robolectric.buildActivity(QcMMActivity.class, clock).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(System.currentTimeMillis());
        assertEquals(time, text(activity, R.id.em));
        assertEquals(new SimpleDateFormat("EEEE , MMMM d", Locale.getDefault()).format(System.currentTimeMillis()) + "th",
                text(activity, R.id.fb));
        assertEquals("64", text(activity, R.id.q6));
        long minutes = 36 * com.amazonaws.retry.utils.BatteryUtil.getTimePerPercent("") / 60000;
        assertEquals(String.format(Locale.US, "%02dh %02dmin", minutes / 60, minutes % 60), text(activity, R.id.q_));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.q9).getVisibility());

        ((ViewPager) activity.findViewById(R.id.h4)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private void battery(int level, int status, int plugged) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_LEVEL, level);
        intent.putExtra(BatteryManager.EXTRA_SCALE, 100);
        intent.putExtra(BatteryManager.EXTRA_STATUS, status);
        intent.putExtra(BatteryManager.EXTRA_PLUGGED, plugged);
        app.sendStickyBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the clock starts 1.5 s after the screen goes off
    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    // WorkService creates the screen receivers on a worker thread
    private void awaitScreenReceivers(int count) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            int found = 0;
            for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
                if (receiver.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)) {
                    found++;
                }
            }
            if (found == count) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("screen receivers not registered");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> remoteSettings() throws Exception {
        Field values = AdConfigManager.class.getDeclaredField("configValues");
        values.setAccessible(true);
        return (Map<String, String>) values.get(null);
    }

    private static String text(QcMMActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
