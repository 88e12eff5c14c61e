package ha.j.fun.ac;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import multi.function.scientific.calculate.photomath.calculator.R;

@RunWith(RobolectricTestRunner.class)
public class PromptActivitiesTest {
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Sets the component on the given intent itself, then runs the activity through create, start
     * and resume.
     */
    private static <T extends Activity> T start(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, extras.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void bluetoothPromptShowsTheDeviceAndOpensBluetoothSettings() {
        PermissionPromptActivity activity = start(PermissionPromptActivity.class, new Intent().putExtra("name", "Pixel").putExtra("is_open", false));
        assertEquals("Bluetooth is off: Pixel", text(activity, R.id.vl));
        assertEquals("Turn Bluetooth on to connect your devices.", text(activity, R.id.vk));
        assertEquals("Turn on", text(activity, R.id.vm));
        assertEquals("OK", text(activity, R.id.vn));
        activity.findViewById(R.id.vm).performClick();
        // Turning Bluetooth on is left to the system settings screen, and the prompt closes once
        // it has sent the user there.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modePromptShowsTheRingerStateAndTheVolume() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        EventPromptActivity sound = start(EventPromptActivity.class, new Intent().putExtra("function_type", 0));
        assertEquals("Sound on", text(sound, R.id.vg));
        // With a music stream maximum of 15, 5 * 100 / 15 = 33. EventDispatcherTest's 7 gives 46,
        // so the fraction is dropped, not rounded.
        assertEquals("Volume: 33%", text(sound, R.id.vh));
        // Type 2 shows the level passed in the extra instead of reading the volume.
        EventPromptActivity level = start(EventPromptActivity.class, new Intent().putExtra("function_type", 2).putExtra("level", 57));
        assertEquals("Level: 57", text(level, R.id.vh));
        level.findViewById(R.id.vi).performClick();
        assertTrue(level.isFinishing());
    }

    @Test
    public void infoPromptShowsItsMessage() {
        SimpleDialogActivity activity = start(SimpleDialogActivity.class, new Intent());
        assertEquals("Quick settings tips are on.", text(activity, R.id.ks));
        activity.findViewById(R.id.kt).performClick();
        assertTrue(activity.isFinishing());
    }
}
