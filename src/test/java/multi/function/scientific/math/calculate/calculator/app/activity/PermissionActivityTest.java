package multi.function.scientific.math.calculate.calculator.app.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.settings.RemoteConfig;
import multi.function.scientific.math.calculate.calculator.app.utils.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    @After
    public void closeGate() {
        // Removing the switch keeps the gate closed for later tests.
        RemoteConfig.boolSettings.remove("");
    }

    @Test
    public void theGateOpensOnboardingOnceThenThePhonePermissionLeadsToMain() throws Exception {
        // The gate's keys are hidden (""): a key of its own for the shown flag and the remote switch on.
        PrefKeys.permissionPageShown = "permissionPageShown#" + System.nanoTime();
        RemoteConfig.boolSettings.put("", true);
        // Drawing over other apps is already allowed, so the flow asks only for the phone
        // permission.
        ShadowSettings.setCanDrawOverlays(true);
        // freshKeys does not touch the gate's own key set above.
        MainActivityTest.freshKeys();

        Intent next = MainActivityTest.launch();
        assertEquals(PermissionActivity.class.getName(), next.getComponent().getClassName());
        PermissionActivity onboarding = Robolectric.buildActivity(PermissionActivity.class, next).setup().get();
        assertEquals("Start", MainActivityTest.text(onboarding, R.id.h9));

        onboarding.findViewById(R.id.h9).performClick();
        assertEquals("android.permission.READ_PHONE_STATE", shadowOf(onboarding).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric records the request but never answers it. The grant is delivered by hand,
        // with the request code the activity checks.
        onboarding.onRequestPermissionsResult(6, new String[]{"android.permission.READ_PHONE_STATE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MainActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());

        // shown once: the next start goes straight to the main screen
        assertEquals(MainActivity.class.getName(), MainActivityTest.launch().getComponent().getClassName());
    }
}
