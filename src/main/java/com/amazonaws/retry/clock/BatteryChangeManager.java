package com.amazonaws.retry.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.amazonaws.retry.controller.BatteryCapacityManager;
import com.amazonaws.retry.event.OnBatteryChange;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

import org.greenrobot.eventbus.EventBus;

/**
 * Follows the system's battery broadcasts: keeps whether the device is charging and posts each
 * state as OnBatteryChange.
 */
public class BatteryChangeManager {

    private static BatteryChangeManager instance = null;

    private boolean charging;

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast posts an event, even when nothing has changed.
            update(intent);
        }
    };

    private BatteryChangeManager() {
        // the level cache listens before the first state is posted
        BatteryCapacityManager.getInstance();
        // the battery broadcast is sticky: registering hands back the current state
        update(ApplicationEx.getInstance().registerReceiver(batteryReceiver,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED)));
    }

    public static BatteryChangeManager getInstance() {
        if (instance == null) {
            synchronized (BatteryChangeManager.class) {
                if (instance == null) {
                    instance = new BatteryChangeManager();
                }
            }
        }
        return instance;
    }

    public boolean isCharging() {
        return charging;
    }

    /**
     * Null when registering returned no sticky broadcast; then nothing changes and nothing is
     * posted.
     */
    private void update(Intent intent) {
        if (intent == null) {
            return;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery counts as charging, so the state stays true while the charger is in.
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        // Percent from level and scale: level 45 of scale 50 gives 90. Multiplying first keeps
        // integer division from dropping to 0.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        EventBus.getDefault().post(new OnBatteryChange(level, charging,
                intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0),
                intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)));
    }
}
