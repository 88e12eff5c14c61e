package ha.j.fun.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ha.j.fun.ac.PermissionPromptActivity;
import ha.j.fun.config.MenuKey;
import ha.j.fun.core.AdController;
import multi.function.scientific.calculate.photomath.calculator.R;
import multi.function.scientific.math.calculate.calculator.app.ads.PromptAdHost;

/**
 * Drives the dispatcher with real broadcasts and settings writes. It reads each prompt from the
 * window manager shadow, or from the started activity when drawing over other apps is not allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class EventDispatcherTest {
    private Application app;
    private final List<String> reported = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the singletons outlive a test's application: start them again on this one
        if (AdController.getInstance().getContext() != app) {
            // Both static instance fields are cleared before PromptAdHost.start, so the next
            // getInstance builds them against this application.
            for (Class<?> type : new Class<?>[]{AdController.class, EventDispatcher.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            PromptAdHost.start(app);
        }
        // the app's host, recording what the prompts report to it
        AdController.getInstance().setCallback(new PromptAdHost() {
            @Override
            public void onAction(int position, MenuKey menu) {
                reported.add(position + " " + menu);
                // The list only watches. The host still handles each report as it would in the
                // app.
                super.onAction(position, menu);
            }
        });
    }

    /**
     * Prompts are views added through the window manager. An empty list means no prompt is on
     * screen.
     */
    private List<View> overlays() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void volumeChange() {
        app.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION").putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", AudioManager.STREAM_MUSIC));
        // The receivers run on the main looper, so nothing is shown until it is idled.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void bluetoothAndVolumeChangesShowTheirPrompts() {
        // With the overlay permission the prompt is drawn as a window. Without it, the next test
        // shows the prompt activity started instead.
        ShadowSettings.setCanDrawOverlays(true);
        BluetoothAdapter.getDefaultAdapter().setName("Pixel");
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        ShadowLooper.idleMainLooper();
        View prompt = overlays().get(0);
        assertEquals("Bluetooth is on: Pixel", text(prompt, R.id.vl));
        assertEquals("Turn Bluetooth off when you don't use it to save battery.", text(prompt, R.id.vk));
        assertEquals("Bluetooth settings", text(prompt, R.id.vm));
        prompt.findViewById(R.id.vm).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(overlays().isEmpty());

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        volumeChange();
        prompt = overlays().get(0);
        assertEquals("Volume: 46%", text(prompt, R.id.vl));
        assertEquals("Set the media volume in the sound settings.", text(prompt, R.id.vk));
        prompt.findViewById(R.id.vn).performClick();
        assertTrue(overlays().isEmpty());
        // reported collects for the whole test, so this checks every report from the two prompts
        // above, in order.
        assertEquals("[3 M_AD, 6 M_CLOSE]", reported.toString());

        // a second change replaces the prompt on the screen; its button opens the sound settings
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        volumeChange();
        // Two broadcasts in a row: a count of one shows the second replaced the first instead of
        // stacking.
        volumeChange();
        assertEquals(1, overlays().size());
        assertEquals("The volume is low.", text(overlays().get(0), R.id.vl));
        overlays().get(0).findViewById(R.id.vm).performClick();
        assertEquals(Settings.ACTION_SOUND_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void withoutTheOverlayPermissionBluetoothOpensThePromptActivity() {
        ShadowSettings.setCanDrawOverlays(false);
        BluetoothAdapter.getDefaultAdapter().setName("Pixel");
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        ShadowLooper.idleMainLooper();
        assertTrue(overlays().isEmpty());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionPromptActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Pixel", started.getStringExtra("name"));
        // The default passed is true, so false proves the extra was set.
        assertEquals(false, started.getBooleanExtra("is_open", true));
    }

    @Test
    public void ringerAndBrightnessChangesShowTheirPrompts() {
        ShadowSettings.setCanDrawOverlays(true);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        app.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals("Silent mode on", text(overlays().get(0), R.id.vg));

        // Brightness arrives through the settings observer, not a broadcast. 51 of 255 is 20%.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        ShadowLooper.idleMainLooper();
        // Still one window: the brightness prompt took the ringer prompt's place.
        assertEquals(1, overlays().size());
        assertEquals("Brightness is at 20%", text(overlays().get(0), R.id.iw));
    }

    @Test
    public void aChangeRightAfterAPromptActivityWasLeftIsNotPrompted() {
        ShadowSettings.setCanDrawOverlays(true);
        // Pausing a prompt activity counts as just leaving it. The window count is taken after it
        // rather than assumed to be zero.
        Robolectric.buildActivity(PermissionPromptActivity.class).setup().pause();
        int windows = overlays().size();
        volumeChange();
        assertEquals(windows, overlays().size());
    }
}
