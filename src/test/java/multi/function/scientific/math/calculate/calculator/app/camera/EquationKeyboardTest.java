package multi.function.scientific.math.calculate.calculator.app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import io.github.kexanie.library.MathView;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.activity.EquationResultActivity;
import multi.function.scientific.math.calculate.calculator.app.activity.MainActivity;
import multi.function.scientific.math.calculate.calculator.app.activity.MainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class EquationKeyboardTest {

    static void keys(MainActivity main, int... ids) {
        for (int id : ids) {
            main.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Solve, then wait for the solver thread: the result screen's Intent. */
    static Intent solve(MainActivity main) throws InterruptedException {
        keys(main, R.id.p8);
        for (int i = 0; i < 600; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                assertEquals(EquationResultActivity.class.getName(), next.getComponent().getClassName());
                return next;
            }
        }
        throw new AssertionError("no result screen");
    }

    @Test
    public void oneEquationTypedWithThePageKeysOpensTheResultScreen() throws Exception {
        MainActivity main = MainActivityTest.startMain();
        keys(main, R.id.rx);
        keys(main, R.id.p8);
        assertEquals("Sorry, the equation could not be recognised or solved", ShadowToast.getTextOfLatestToast());

        keys(main, R.id.p3, R.id.om, R.id.p5, R.id.p4, R.id.p7, R.id.ou);
        Intent result = solve(main);
        assertEquals("[2x+3=7]", result.getStringExtra(EquationResultActivity.subjectKey));

        EquationResultActivity screen = Robolectric.buildActivity(EquationResultActivity.class, result).setup().get();
        TextView subject = screen.findViewById(R.id.gm);
        assertEquals("[2x+3=7]", subject.getText().toString());
        assertEquals(View.VISIBLE, subject.getVisibility());
        String shown = ((MathView) screen.findViewById(R.id.go)).getText();
        assertTrue(shown, shown.contains("x == 2"));
        // no interstitial is ready with the ad stand-ins, so the rate dialog is offered once
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void aSystemOfTwoIsSolvedAndAnUnsolvableOneGoesToTheErrorPath() throws Exception {
        MainActivity main = MainActivityTest.startMain();
        keys(main, R.id.rx);
        keys(main, R.id.om, R.id.p5, R.id.on, R.id.p7, R.id.p4, R.id.ok);
        keys(main, R.id.om, R.id.p1, R.id.on, R.id.p7, R.id.p2);
        Intent result = solve(main);
        assertEquals("[x+y=3, x-y=1]", result.getStringExtra(EquationResultActivity.subjectKey));
        String solved = result.getStringExtra(EquationResultActivity.resultKey);
        assertTrue(solved, solved.contains("x == 2") && solved.contains("y == 1"));

        main.findViewById(R.id.os).performLongClick();
        keys(main, R.id.om, R.id.p5, R.id.on, R.id.p7, R.id.oy);
        result = solve(main);
        assertEquals("[x+y=3, x+y=4]", result.getStringExtra(EquationResultActivity.subjectKey));
        assertEquals("Sorry, the equation could not be recognised or solved", result.getStringExtra(EquationResultActivity.resultKey));
    }
}
