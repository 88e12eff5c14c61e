package multi.function.scientific.math.calculate.calculator.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amazonaws.retry.internal.AutSpedIvi;
import com.amazonaws.retry.internal.PowSaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import multi.function.scientific.calculate.photomath.calculator.R;

@RunWith(RobolectricTestRunner.class)
public class ForegroundToolbarServiceTest {

    @Test
    public void startPostsTheToolbarAndEachButtonOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        // The app start queues several services; skip ahead to the toolbar service's intent. If it
        // never started, the queue runs out, getNextStartedService returns null and the loop
        // throws.
        Intent started = shadowApp.getNextStartedService();
        while (started.getComponent() == null
                || !started.getComponent().getClassName().equals(ForegroundToolbarService.class.getName())) {
            started = shadowApp.getNextStartedService();
        }
        ForegroundToolbarService service = Robolectric.buildService(ForegroundToolbarService.class, started).create().get();

        // create() alone must already put the service in the foreground.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("calculator_notify", notification.getChannelId());
        // The bar's layout is inflated from contentView so its buttons can be clicked.
        View bar = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Calculator is ready", ((TextView) bar.findViewById(R.id.px)).getText().toString());

        bar.findViewById(R.id.py).performClick();
        // Idle so the activity started by the click is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PowSaActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        bar.findViewById(R.id.pz).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent boost = shadowApp.getNextStartedActivity();
        assertEquals(AutSpedIvi.class.getName(), boost.getComponent().getClassName());

        // the boost screen ends the other apps' background processes and tells how many apps
        ShadowActivityManager activityManager = shadowOf(app.getSystemService(ActivityManager.class));
        // One process is the app's own and one another app's; only the other counts, giving 1.
        activityManager.setProcesses(Arrays.asList(process(app.getPackageName()), process("com.example.notes")));
        // The boost screen does its work in onCreate and finishes there.
        assertTrue(Robolectric.buildActivity(AutSpedIvi.class, boost).create().get().isFinishing());
        assertEquals("Background processes of other apps ended: 1", ShadowToast.getTextOfLatestToast());
        // This is the package last passed to killBackgroundProcesses.
        assertEquals("com.example.notes", activityManager.getBackgroundPackage());
        activityManager.setProcesses(Arrays.asList(process(app.getPackageName())));
        // With only the app's own process, nothing is ended and the count is 0.
        Robolectric.buildActivity(AutSpedIvi.class, boost).create();
        assertEquals("Background processes of other apps ended: 0", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A process whose name and only package are both pkg.
     */
    private static ActivityManager.RunningAppProcessInfo process(String pkg) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = pkg;
        process.pkgList = new String[] {pkg};
        return process;
    }
}
