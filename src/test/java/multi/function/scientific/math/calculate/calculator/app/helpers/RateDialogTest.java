package multi.function.scientific.math.calculate.calculator.app.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.activity.MainActivity;
import multi.function.scientific.math.calculate.calculator.app.activity.MainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    /** Opens the dialog from the drawer, taps the given star and "rate". */
    static AlertDialog rate(int star) throws Exception {
        MainActivity main = MainActivityTest.startMain();
        main.findViewById(R.id.s1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you like Calculator?", ((android.widget.TextView) dialog.findViewById(R.id.rm)).getText().toString());
        // The rate button stays disabled until a star is tapped.
        assertFalse(dialog.findViewById(R.id.rt).isEnabled());
        dialog.findViewById(star).performClick();
        dialog.findViewById(R.id.rt).performClick();
        // Idle the main looper so work posted by the rate click has run before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        return dialog;
    }

    @Test
    public void fiveStarsOpenTheStorePageOfTheApp() throws Exception {
        rate(R.id.rr);
        // This rating starts the Play Store app on this app's details page.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.android.vending", store.getComponent().getPackageName());
        assertEquals("https://play.google.com/store/apps/details?id=multi.function.scientific.calculate.photomath.calculator",
                store.getDataString());
    }

    @Test
    public void fewerStarsThankWithAToast() throws Exception {
        rate(R.id.rp);
        assertEquals("Thanks for your rating!", ShadowToast.getTextOfLatestToast());
        // No activity may start for this rating, only the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
