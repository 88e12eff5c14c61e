package com.amazonaws.retry.clock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;
import java.util.Map;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.activity.AboutActivity;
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
    public void screenOffWhileChargingShowsTheClockAndHomeLeavesIt() throws Exception {
        // the app's start scheduled the job; the job starts WorkService
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(TimerManager.SHORT_TIMER_JOB_ID);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
        shadowOf(app).clearStartedServices(); // the start's toolbar service
        Robolectric.setupService(JobSchedulerService.class).onStartJob(null);
        // (the start also binds the advertising-id service on a worker thread)
        Intent work = shadowOf(app).getAllStartedServices().stream().filter(i -> i.getComponent() != null
                && WorkService.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        int others = screenReceivers();
        Robolectric.buildService(WorkService.class, work).create();
        // it creates the clock's and the screen events' receivers on a worker thread
        for (int i = 0; i < 500 && screenReceivers() < others + 2; i++) {
            Thread.sleep(10);
        }

        // installed 2 h ago, an app screen opened since (screenOff gives the remote settings their values)
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "");
        forget(PrefKeys.KEY_LAST_ACTIVE_TIME);
        SharedPrefs.putLong(PrefKeys.firstLaunchTime, System.currentTimeMillis() - 2 * 3600000L);
        Robolectric.buildActivity(AboutActivity.class).setup().pause().stop().destroy();

        battery(50, BatteryManager.BATTERY_STATUS_DISCHARGING, 0);
        screenOff();
        assertNull(shadowOf(app).getNextStartedActivity());

        battery(64, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC);
        screenOff();
        Intent clock = shadowOf(app).getNextStartedActivity();
        assertEquals(QcMMActivity.class.getName(), clock.getComponent().getClassName());
        screenOff(); // no second clock within 15 s of the last
        assertNull(shadowOf(app).getNextStartedActivity());
        ActivityController<QcMMActivity> controller = Robolectric.buildActivity(QcMMActivity.class, clock).setup();
        QcMMActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(System.currentTimeMillis());
        assertEquals(time, text(activity, R.id.em));
        assertEquals(new SimpleDateFormat("EEEE , MMMM d", Locale.getDefault()).format(System.currentTimeMillis()) + "th",
                text(activity, R.id.fb));
        assertEquals("64", text(activity, R.id.q6));
        long minutes = 36 * com.amazonaws.retry.utils.BatteryUtil.getTimePerPercent("") / 60000;
        assertEquals(String.format(Locale.US, "%02dh %02dmin", minutes / 60, minutes % 60), text(activity, R.id.q_));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.q9).getVisibility());

        // recent apps keeps the clock, HOME leaves it
        closeSystemDialogs("recentapps");
        assertFalse(activity.isFinishing());
        closeSystemDialogs("homekey");
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void theMenuTurnsTheClockOffAfterConfirmingAndSwipingToTheEmptyPageLeaves() {
        ActivityController<QcMMActivity> controller =
                Robolectric.buildActivity(QcMMActivity.class, new Intent(app, QcMMActivity.class)).setup();
        QcMMActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.q5).performClick();
        assertEquals("Turn off the charging screen", text(activity, R.id.qb));
        activity.findViewById(R.id.qa).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SharedPrefs.getBoolean(PrefKeys.KEY_SCREEN_SAVER_ENABLED, true));

        activity.findViewById(R.id.q5).performClick();
        assertEquals("Turn on the charging screen", text(activity, R.id.qb));
        activity.findViewById(R.id.qa).performClick();
        assertTrue(SharedPrefs.getBoolean(PrefKeys.KEY_SCREEN_SAVER_ENABLED, false));

        ((ViewPager) activity.findViewById(R.id.h4)).setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(SharedPrefs.getLong(PrefKeys.clockExitTime, 0) > 0);
        controller.pause().stop().destroy();
    }

    private void closeSystemDialogs(String reason) {
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason));
        shadowOf(Looper.getMainLooper()).idle();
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

    // The remote settings all sit under the hidden key "", which only a remote config can fill:
    // "1" turns the clock's flags on (store install required) and waits 1 h after install. It
    // would give every other remote number 1 too, so it is there only while the screen goes off.
    // The clock starts 1.5 s later.
    private void screenOff() throws Exception {
        remoteSettings().put("", "1");
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        remoteSettings().remove("");
        ShadowSystemClock.advanceBy(Duration.ofMillis(1600));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int screenReceivers() {
        int found = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(Intent.ACTION_SCREEN_OFF)) {
                found++;
            }
        }
        return found;
    }

    // SharedPrefs keeps its files between tests: a screen that an earlier test opened is forgotten
    @SuppressWarnings("unchecked")
    private static void forget(String key) throws Exception {
        Field cache = SharedPrefs.class.getDeclaredField("preferenceCache");
        cache.setAccessible(true);
        SharedPrefs.contains(key);
        ((Map<Integer, SharedPreferences>) cache.get(null)).get(SharedPrefs.shardIndex(key)).edit().remove(key).commit();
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
