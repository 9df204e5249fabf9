/*
 * Holds eight positive integer thresholds for wake lock holding and acquiring, alarms and GPS use,
 * each starting at a fixed default. Each setter maps a zero or negative input back to that field's
 * default, so no setter ever stores a value below 1. The getters only read the fields, and
 * toString prints all eight before BaseConfig's own text.
 */
package com.networkbench.agent.impl.harvest.attribute;

public class BatteryConfig extends BaseConfig {
    /**
     * The default here is repeated as a literal in setWakeLockHeldTimePer, so changing it means
     * editing both places; the same pairing holds for every field below.
     */
    private int wakeLockHeldTimePer = 5; // 一个session时间段，WakeLock持有时间，不设置或小于等于0使用默认值（推荐）
    private int wakeLockHeldTime10m = 120;// 10分钟时间段，WakeLock持有时间，不设置或小于等于0使用默认值（推荐）
    private int wakeLockAcquiredCount10m = 240;// 10分钟时间段，WakeLock获取次数，不设置或小于等于0使用默认值（推荐）

    private int wakeupAlarmCount10m = 5;// 10分钟时间段，唤醒闹铃设置（会唤醒cpu），不设置或小于等于0使用默认值（推荐）
    private int alarmCount10m = 10;// 10分钟时间段，闹铃设置，不设置或小于等于0使用默认值（推荐)

    private int gpsUseTimePer = 120; // 一个session时间段，gps使用时间，不设置或小于等于0使用默认值（推荐）
    private int gpsUseCount10m = 4;// 10分钟时间段，gps获取次数，不设置或小于等于0使用默认值（推荐）
    private int gpsUseTime10m = 240; // 10分钟时间段，gps使用总时间，不设置或小于等于0使用默认值（推荐）

    public int getGpsUseTimePer() {
        return gpsUseTimePer;
    }

    public int getGpsUseCount10m() {
        return gpsUseCount10m;
    }

    public int getGpsUseTime10m() {
        return gpsUseTime10m;
    }

    public int getWakeLockHeldTimePer() {
        return wakeLockHeldTimePer;
    }

    public int getWakeLockHeldTime10m() {
        return wakeLockHeldTime10m;
    }

    public int getWakeLockAcquiredCount10m() {
        return wakeLockAcquiredCount10m;
    }

    public int getWakeupAlarmCount10m() {
        return wakeupAlarmCount10m;
    }

    public int getAlarmCount10m() {
        return alarmCount10m;
    }

    @Override
    public String toString() {
        // GPS fields are printed before the wake lock and alarm fields, in a different order from
        // their declaration, and super.toString() is appended after the closing brace.
        return "NBSBatteryConfig{" +
                "gpsUseTimePer=" + gpsUseTimePer +
                ", gpsUseCount10m=" + gpsUseCount10m +
                ", gpsUseTime10m=" + gpsUseTime10m +
                ", wakeLockHeldTimePer=" + wakeLockHeldTimePer +
                ", wakeLockHeldTime10m=" + wakeLockHeldTime10m +
                ", wakeLockAcquiredCount10m=" + wakeLockAcquiredCount10m +
                ", wakeupAlarmCount10m=" + wakeupAlarmCount10m +
                ", alarmCount10m=" + alarmCount10m +
                "} " + super.toString();
    }

    public void setGpsUseTimePer(int gpsUseTimePer) {
        // Example: setGpsUseTimePer(0) or setGpsUseTimePer(-3) stores 120, while
        // setGpsUseTimePer(30) stores 30; the fallback is the default, not the value the field
        // held before.
        this.gpsUseTimePer = gpsUseTimePer <= 0 ? 120 : gpsUseTimePer;
    }

    public void setGpsUseCount10m(int gpsUseCount10m) {
        this.gpsUseCount10m = gpsUseCount10m <= 0 ? 4 : gpsUseCount10m;
    }

    public void setGpsUseTime10m(int gpsUseTime10m) {
        this.gpsUseTime10m = gpsUseTime10m <= 0 ? 240 : gpsUseTime10m;
    }

    public void setWakeLockHeldTimePer(int wakeLockHeldTimePer) {
        // A value of 1 is kept as 1; only 0 and negatives fall back to 5.
        this.wakeLockHeldTimePer = wakeLockHeldTimePer <= 0 ? 5 : wakeLockHeldTimePer;
    }

    public void setWakeLockHeldTime10m(int wakeLockHeldTime10m) {
        this.wakeLockHeldTime10m = wakeLockHeldTime10m <= 0 ? 120 : wakeLockHeldTime10m;
    }

    public void setWakeLockAcquiredCount10m(int wakeLockAcquiredCount10m) {
        // The fallback 240 matches the initializer of wakeLockAcquiredCount10m, not the one of
        // wakeLockHeldTime10m, whose default is 120.
        this.wakeLockAcquiredCount10m = wakeLockAcquiredCount10m <= 0 ? 240 : wakeLockAcquiredCount10m;
    }

    public void setWakeupAlarmCount10m(int wakeupAlarmCount10m) {
        this.wakeupAlarmCount10m = wakeupAlarmCount10m <= 0 ? 5 : wakeupAlarmCount10m;
    }

    public void setAlarmCount10m(int alarmCount10m) {
        // The last of the eight setters; like the others, a rejected input is silently replaced
        // rather than reported.
        this.alarmCount10m = alarmCount10m <= 0 ? 10 : alarmCount10m;
    }
}
