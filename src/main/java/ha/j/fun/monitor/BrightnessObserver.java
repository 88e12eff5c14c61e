package ha.j.fun.monitor;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

import java.util.Calendar;

/**
 * Watches the system brightness setting and runs the given action when it changes.
 */
public class BrightnessObserver extends ContentObserver {
    private final Runnable onChange;

    public BrightnessObserver(Handler handler, Runnable onChange) {
        super(handler);
        this.onChange = onChange;
    }

    public void register(Context context) {
        context.getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), false, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        onChange.run();
    }

    /**
     * The system brightness, 0 to 255.
     */
    public static int getBrightness(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0);
    }

    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }
}
