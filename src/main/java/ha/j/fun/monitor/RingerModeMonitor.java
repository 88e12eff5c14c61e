package ha.j.fun.monitor;

import android.content.Context;
import android.media.AudioManager;

import ha.j.fun.core.AdController;

/**
 * The ringer mode, read through the context AdController was started with.
 */
public class RingerModeMonitor {
    /**
     * True when the ringer is silent or vibrates.
     */
    public static boolean isSilenced() {
        Context context = AdController.getInstance().getContext();
        if (context == null) {
            return false;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }
}
