package multi.function.scientific.math.calculate.calculator.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import multi.function.scientific.calculate.photomath.calculator.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the manifest's launcher Intent and lets the splash timers run; the activity it opens next. */
    public static Intent launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The main screen as the app's start opens it, its pages built. */
    public static MainActivity startMain() throws Exception {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void keys(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void basicPageShowsTheLivePreviewAndEqualsMovesItIntoTheInput() throws Exception {
        MainActivity main = startMain();
        System.out.println("TITLE " + ((android.support.v7.widget.Toolbar) main.findViewById(R.id.pw)).getTitle());
        keys(main, R.id.my, R.id.mz, R.id.n1, R.id.n0, R.id.mt, R.id.mu);
        assertEquals("12+3*4", text(main, R.id.mk));
        assertEquals("24", text(main, R.id.ml));
        keys(main, R.id.n5);
        assertEquals("24", text(main, R.id.mk));
    }
}
