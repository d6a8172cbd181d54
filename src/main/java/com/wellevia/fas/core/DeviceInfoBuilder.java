/*
 * Collects the device's locale language, model, time zone, OS release, device id and package name
 * into a JSON string, which FaceSdkManager passes to FaceDetector.configure during init.
 */
package com.wellevia.fas.core;

import android.content.Context;
import android.os.Build;

import com.wellevia.framework.base.device.DeviceUtils;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBuilder {
    public static String buildDeviceInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceLanguage", Locale.getDefault().getLanguage());
            jsonObject.put("deviceModel", Build.MODEL);
            // Passing false with style 0 (TimeZone.SHORT) gives the short standard-time name, even
            // while daylight time is in effect.
            jsonObject.put("deviceTimeZone", TimeZone.getDefault().getDisplayName(false, 0));
            jsonObject.put("osType", "2");
            jsonObject.put("deviceId", DeviceUtils.getDeviceUUID(context));
            jsonObject.put("packageName", context.getPackageName());
            jsonObject.put("deviceSys", Build.VERSION.RELEASE);
            jsonObject.put("sdkVersion", "1.2.6");
        } catch (JSONException e) {
            // If a put fails, the fields added before it are still returned.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
