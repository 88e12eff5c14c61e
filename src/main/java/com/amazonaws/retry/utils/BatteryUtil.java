package com.amazonaws.retry.utils;

import android.content.Context;
import android.os.BatteryManager;

import multi.function.scientific.math.calculate.calculator.app.app.ApplicationEx;

public class BatteryUtil {
    // used when the device reports no capacity or no charge current
    private static final double DEFAULT_CAPACITY_MAH = 3000;
    private static final double DEFAULT_CHARGE_MA = 1000;

    /**
     * The battery's design capacity in mAh from the framework's power profile; 0 when unknown.
     */
    public static double getBatteryCapacity(Context context) {
        try {
            // PowerProfile is reached by reflection, and any failure along the way yields 0.
            Object profile = Class.forName("com.android.internal.os.PowerProfile")
                    .getConstructor(Context.class).newInstance(context);
            return (Double) profile.getClass().getMethod("getBatteryCapacity").invoke(profile);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Milliseconds one percent of charge takes at the charge current the device reports now.
     * statusKey would name a stored rate; none is stored, so every key gets the live one.
     */
    public static long getTimePerPercent(String statusKey) {
        Context context = ApplicationEx.getInstance();
        double capacity = getBatteryCapacity(context);
        if (capacity <= 0) {
            capacity = DEFAULT_CAPACITY_MAH;
        }
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // microamperes, positive while charging
        double current = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) / 1000.0;
        // Zero or negative (not charging, or not reported) falls back to 1000 mA.
        if (current <= 0) {
            current = DEFAULT_CHARGE_MA;
        }
        // mAh per percent divided by mA gives hours. For example, 3000 mAh at 1000 mA: 30 / 1000 h
        // = 0.03 h = 108000 ms.
        return (long) (capacity / 100 / current * 3600000L);
    }
}
