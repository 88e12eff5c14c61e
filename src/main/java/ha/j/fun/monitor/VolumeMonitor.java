package ha.j.fun.monitor;

import android.content.Context;
import android.media.AudioManager;

import ha.j.fun.internal.res.ResourceHelper;

import multi.function.scientific.calculate.photomath.calculator.R;

/**
 * The media volume and whether a headset is in use.
 */
public class VolumeMonitor {
    /** AudioManager.VOLUME_CHANGED_ACTION and its stream extra (hidden in the SDK). */
    public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
    public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getVolume(Context context) {
        return audio(context).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume(Context context) {
        return audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    @SuppressWarnings("deprecation")
    public static boolean isHeadsetOn(Context context) {
        AudioManager audioManager = audio(context);
        return audioManager.isWiredHeadsetOn() || audioManager.isBluetoothA2dpOn();
    }

    /**
     * The media volume as the prompt's text, e.g. "Volume 46%".
     */
    public static String describeVolume(Context context) {
        int max = getMaxVolume(context);
        int percent = max == 0 ? 0 : getVolume(context) * 100 / max;
        return String.format(ResourceHelper.getString(context, R.string.j3), ResourceHelper.getPercentText(context, percent));
    }
}
