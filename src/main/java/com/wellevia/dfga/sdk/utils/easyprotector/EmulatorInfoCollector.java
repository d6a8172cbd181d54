package com.wellevia.dfga.sdk.utils.easyprotector;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.wellevia.dfga.sdk.utils.SystemPropertyReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Local emulator scan: build and system properties that emulators set, and whether a light
 * sensor exists. "emn" counts the signs found.
 */
public abstract class EmulatorInfoCollector {

    public static Map<String, String> collect(Context context) {
        Map<String, String> info = new HashMap<>();
        info.put("fp", Build.FINGERPRINT);
        info.put("hw", Build.HARDWARE);
        info.put("model", Build.MODEL);
        info.put("product", Build.PRODUCT);
        String qemu = SystemPropertyReader.getInstance().getProperty("ro.kernel.qemu");
        // Anything but "1", including a missing property, records "0".
        info.put("qemu", "1".equals(qemu) ? "1" : "0");
        SensorManager manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // A missing light sensor is itself counted as a sign in countSigns.
        boolean light = manager != null && manager.getDefaultSensor(Sensor.TYPE_LIGHT) != null;
        info.put("light", light ? "1" : "0");
        // emn is added last, so countSigns never sees its own key.
        info.put("emn", String.valueOf(countSigns(info)));
        return info;
    }

    static int countSigns(Map<String, String> info) {
        int signs = 0;
        // String.valueOf turns a missing key into "null", which matches none of the patterns and
        // so counts nothing.
        String fp = String.valueOf(info.get("fp")).toLowerCase();
        if (fp.startsWith("generic") || fp.contains("emulator") || fp.contains("sdk_gphone")) {
            signs++;
        }
        String hw = String.valueOf(info.get("hw")).toLowerCase();
        if (hw.equals("goldfish") || hw.equals("ranchu") || hw.contains("vbox")) {
            signs++;
        }
        // The model is matched case-sensitively, unlike the other fields.
        String model = String.valueOf(info.get("model"));
        if (model.contains("Emulator") || model.contains("Android SDK built for")) {
            signs++;
        }
        String product = String.valueOf(info.get("product")).toLowerCase();
        if (product.contains("sdk") || product.contains("emulator") || product.contains("vbox")) {
            signs++;
        }
        if ("1".equals(info.get("qemu"))) {
            signs++;
        }
        if ("0".equals(info.get("light"))) {
            signs++;
        }
        // Ranges from 0 to 6, at most one per check above.
        return signs;
    }
}
