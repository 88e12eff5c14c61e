package multi.function.scientific.math.calculate.calculator.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.model.symbol.Blank;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The hidden keys are all "", so the daily ad counter (int), its day (long) and the number format
     * (float) would share one entry and fail on each other's type: keys of their own for them. SharedPrefs
     * keeps its stores from test to test, so the rate flag gets a fresh key too.
     */
    static void freshKeys() {
        // The nanoTime suffix makes each call's keys unique, so nothing stored by an earlier test
        // in the same run is read back.
        String run = "#" + System.nanoTime();
        PrefKeys.dailyAdCount = "dailyAdCount" + run;
        PrefKeys.dailyAdCountTime = "dailyAdCountTime" + run;
        // Both names get one key, since the calculator pages read the number format and its event
        // under either name.
        PrefKeys.separatorModeKey = PrefKeys.decimalMode = "separatorModeKey" + run;
        PrefKeys.rateScore = PrefKeys.rateShownKey = "rateScore" + run;
    }

    /** Starts the manifest's launcher Intent and lets the splash timers run; the activity it opens next. */
    public static Intent launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class is loaded from the manifest's launcher entry, so the test follows whatever
        // activity the manifest names.
        Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup();
        // This runs everything the splash posts within 10 s of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // This takes the started Intent off the queue; a second call would not see it again.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The main screen as the app's start opens it, its pages built. */
    public static MainActivity startMain() throws Exception {
        return startMainController().get();
    }

    /** The same, with the controller that pauses, resumes and closes it. */
    public static ActivityController<MainActivity> startMainController() throws Exception {
        // Fresh keys must be set before launch, because the splash already reads them.
        freshKeys();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Idling after setup runs the page building that was posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String title(MainActivity main) {
        return String.valueOf(((Toolbar) main.findViewById(R.id.pw)).getTitle());
    }

    /** Keys of the scientific page, each given time for its evaluation thread to report. */
    static void evaluate(Activity activity, int... ids) throws InterruptedException {
        for (int id : ids) {
            keys(activity, id);
            // Each key is followed by 10 × 30 ms of real sleep, idling the looper each time. This
            // lets the evaluation thread's posted result arrive.
            for (int i = 0; i < 10; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    static void keys(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
            // Each click is followed by an idle so posted UI updates are applied before the next
            // key.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void basicPageShowsTheLivePreviewAndEqualsMovesItIntoTheInput() throws Exception {
        MainActivity main = startMain();
        assertEquals("Calculator", title(main));
        keys(main, R.id.my, R.id.mz, R.id.n1, R.id.n0, R.id.mt, R.id.mu);
        assertEquals("12+3*4", text(main, R.id.mk));
        // Multiplication binds first: 12 + 12 = 24.
        assertEquals("24", text(main, R.id.ml));
        keys(main, R.id.n5);
        // Equals moves the result into the input.
        assertEquals("24", text(main, R.id.mk));
        // delete wipes a shown result whole, else takes one character; a long press clears
        keys(main, R.id.mo, R.id.mq, R.id.mr, R.id.mo);
        // After equals, the first delete clears 24 whole; the last delete removes one of the two
        // typed characters, leaving 7.
        assertEquals("7", text(main, R.id.mk));
        main.findViewById(R.id.mo).performLongClick();
        assertEquals("", text(main, R.id.mk));
    }

    @Test
    public void scientificPageEvaluatesFunctionsAndShowsTheErrorOfABadExpression() throws Exception {
        MainActivity main = startMain();
        keys(main, R.id.rw);
        assertEquals("Scientific", title(main));
        evaluate(main, R.id.ql, R.id.r4, R.id.r1);
        assertEquals("√16", text(main, R.id.qg));
        assertEquals("4", text(main, R.id.qh));
        // the toggle swaps the function panes
        keys(main, R.id.r8);
        assertEquals(View.GONE, main.findViewById(R.id.qi).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rd).getVisibility());

        main.findViewById(R.id.qr).performLongClick();
        evaluate(main, R.id.r0, R.id.r7, R.id.qq);
        assertEquals("5", text(main, R.id.qh));
        keys(main, R.id.rc);
        assertEquals("5+)", text(main, R.id.qg));
        // A lone closing parenthesis gives an error, not the earlier 5.
        assertTrue(text(main, R.id.qh), text(main, R.id.qh).startsWith("Error"));
    }

    @Test
    public void keysPressedWhileAnEvaluationRunsAreEvaluatedWhenItEnds() throws Exception {
        MainActivity main = startMain();
        keys(main, R.id.rw);
        // "1" starts an evaluation; "2" comes before it has reported
        main.findViewById(R.id.r4).performClick();
        // The plain click above has no wait or idle, so "1" is still being evaluated when "2"
        // arrives.
        evaluate(main, R.id.r5);
        assertEquals("12", text(main, R.id.qh));
        keys(main, R.id.rc);
        assertEquals("12", text(main, R.id.qg));
    }

    @Test
    public void theBlankEventOpensTheCameraPage() throws Exception {
        MainActivity main = startMain();
        EventBus.getDefault().post(new Blank());
        assertEquals(main.getString(R.string.c9), title(main));
    }

    @Test
    public void drawerOpensToolsAndTheSettingsHubItsScreensAndBackTwiceLeaves() throws Exception {
        MainActivity main = startMain();
        Application app = RuntimeEnvironment.getApplication();
        keys(main, R.id.s3);
        assertEquals(UnitConvActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        keys(main, R.id.s7);
        assertEquals(GPAActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        keys(main, R.id.s8);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("Settings", text(settings, R.id.ii));
        Class<?>[] screens = {DeclActivity.class, BMISettActivity.class, AboutActivity.class};
        int[] rows = {R.id.h_, R.id.ha, R.id.hb};
        for (int i = 0; i < rows.length; i++) {
            keys(settings, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }

        main.onBackPressed();
        // The first back press only shows the toast; the second, below, finishes.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
