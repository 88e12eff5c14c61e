package multi.function.scientific.math.calculate.calculator.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.activity.BMISettActivity;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtils;
import multi.function.scientific.math.calculate.calculator.app.utils.BmiUtilsTest;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // the reminder flag and time are hidden keys
        BmiUtilsTest.freshKeys();
    }

    @Test
    public void reminderAlarmShowsTheWeighInNotificationAndSetsTheNextOne() {
        BMISettActivity settings = Robolectric.buildActivity(BMISettActivity.class,
                new Intent(app, BMISettActivity.class)).setup().get();
        // This click must switch the reminder on and schedule its alarm; the alarm fired below is
        // the next scheduled one.
        settings.findViewById(R.id.eo).performClick();
        assertTrue(BmiUtils.isReminderOn());
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idle the main looper so work the receiver posted has run.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1);
        // The custom layout is inflated from contentView so its texts can be read.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Time to weigh in", ((TextView) content.findViewById(R.id.q0)).getText().toString());
        assertEquals("Record today's weight to follow your BMI", ((TextView) content.findViewById(R.id.q1)).getText().toString());
        assertEquals("default", notification.getChannelId());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals("multi.function.scientific.math.calculate.calculator.app.activity.MainActivity",
                tap.getComponent().getClassName());
        // Default 0 makes a missing extra fail the check.
        assertEquals(2, tap.getIntExtra("jump_index", 0));
        // Firing must schedule the next alarm at nextAlarmTime(), within 1000 ms since both are
        // computed at slightly different moments.
        assertEquals(BmiUtils.nextAlarmTime(), alarms.peekNextScheduledAlarm().getTriggerAtMs(), 1000);
    }
}
