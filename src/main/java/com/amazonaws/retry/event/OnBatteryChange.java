package com.amazonaws.retry.event;

/**
 * Posted on EventBus by BatteryChangeManager with each battery state the system reports: level in
 * percent, whether it is charging, the charger (BatteryManager.BATTERY_PLUGGED_*, 0 = none) and the
 * health (BatteryManager.BATTERY_HEALTH_*).
 */
public class OnBatteryChange {
    /**
     * Computed as EXTRA_LEVEL times 100 over EXTRA_SCALE, so level 45 of scale 50 gives 90.
     */
    private int level;
    public boolean charging;
    public int plugged;
    public int health;

    public OnBatteryChange(int level, boolean charging, int plugged, int health) {
        this.level = level;
        this.charging = charging;
        this.plugged = plugged;
        this.health = health;
    }

    public int getLevel() {
        return level;
    }
}
