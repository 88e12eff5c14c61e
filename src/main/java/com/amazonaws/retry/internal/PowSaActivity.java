package com.amazonaws.retry.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Power saving, opened by the toolbar notification's save button: hands over to the system's
 * battery-saver settings (the general settings where a device has none) and closes.
 */
public class PowSaActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ACTION_BATTERY_SAVER_SETTINGS exists from API 22; where no activity answers it, the
        // general settings open instead.
        try {
            startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
        // Closes at once; the settings screen is left on top.
        finish();
    }
}
