package com.wellevia.dfga.sdk.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;

/**
 * Battery state from the sticky battery broadcast and BatteryManager, and the sensors and
 * features the device declares.
 */
public abstract class DeviceInfoUtils {

    private static Intent batteryStatus(Context context) {
        // A null receiver returns the current sticky battery broadcast without registering
        // anything. An empty Intent stands in when there is none, so each getter falls back to its
        // default.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return intent != null ? intent : new Intent();
    }

    /**
     * Charge level in percent, -1 when unknown.
     */
    public static int getBatteryLevel(Context context) {
        Intent intent = batteryStatus(context);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Scales to percent with integer division. For example, level 45 of scale 50 gives 90.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public static boolean isCharging(Context context) {
        int status = batteryStatus(context).getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery also counts as charging.
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Degrees Celsius.
     */
    public static double getBatteryTemperature(Context context) {
        // The extra is in tenths of a degree, so 315 gives 31.5. A missing extra gives 0.0.
        return batteryStatus(context).getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10.0;
    }

    /**
     * Millivolts.
     */
    public static int getBatteryVoltage(Context context) {
        return batteryStatus(context).getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
    }

    /**
     * Microamperes, negative while discharging.
     */
    public static int getBatteryCurrent(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return manager == null ? 0 : manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
    }

    /**
     * Full capacity in mAh, worked out from the remaining charge and the level; 0 when unknown.
     */
    public static int getBatteryCapacity(Context context) {
        BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        int level = getBatteryLevel(context);
        // Level 0 is rejected too, since the level is the divisor below.
        if (manager == null || level <= 0) {
            return 0;
        }
        long chargeMicroAh = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        // The charge is a long, so the multiply cannot overflow int. For example, 2,000,000 µAh at
        // 50% gives 2,000,000*100/50/1000 = 4000 mAh.
        return chargeMicroAh <= 0 ? 0 : (int) (chargeMicroAh * 100 / level / 1000);
    }

    /**
     * True only when a default sensor of that type exists; no SensorManager counts as absent.
     */
    private static boolean hasSensor(Context context, int type) {
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(type) != null;
    }

    public static boolean hasProximitySensor(Context context) {
        return hasSensor(context, Sensor.TYPE_PROXIMITY);
    }

    public static boolean hasStepCounter(Context context) {
        return hasSensor(context, Sensor.TYPE_STEP_COUNTER);
    }

    public static boolean hasAccelerometer(Context context) {
        return hasSensor(context, Sensor.TYPE_ACCELEROMETER);
    }

    public static boolean hasGyroscope(Context context) {
        return hasSensor(context, Sensor.TYPE_GYROSCOPE);
    }

    public static boolean hasPressureSensor(Context context) {
        return hasSensor(context, Sensor.TYPE_PRESSURE);
    }

    private static boolean hasFeature(Context context, String feature) {
        return context.getPackageManager().hasSystemFeature(feature);
    }

    public static boolean hasFaceId(Context context) {
        return hasFeature(context, PackageManager.FEATURE_FACE);
    }

    public static boolean hasTouchId(Context context) {
        return hasFeature(context, PackageManager.FEATURE_FINGERPRINT);
    }

    public static boolean hasFlashlight(Context context) {
        return hasFeature(context, PackageManager.FEATURE_CAMERA_FLASH);
    }
}
