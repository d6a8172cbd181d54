package com.wellevia.push.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.wellevia.push.bean.AppInfo;
import com.wellevia.push.bean.DeviceInfo;

/**
 * Reads the app and device info that CoreInfoManager keeps in the SDK's preferences.
 */
public class LocalPushStore {

    /**
     * CoreInfoManager and this class read and write this one file. Changing the name loses all
     * stored state.
     */
    static final String PREFS = "wellevia_push_core";

    private static final LocalPushStore instance = new LocalPushStore();

    public static LocalPushStore getInstance() {
        return instance;
    }

    static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Null until an app id has been stored.
     */
    public AppInfo loadAppInfo(Context context) {
        SharedPreferences prefs = prefs(context);
        String appId = prefs.getString("appId", null);
        // An empty id counts as absent, the same as a null one.
        if (TextUtils.isEmpty(appId)) {
            return null;
        }
        return new AppInfo(appId, prefs.getString("appKey", null), prefs.getString("packageName", null));
    }

    /**
     * Null until a device id has been stored.
     */
    public DeviceInfo loadDeviceInfo(Context context) {
        String deviceId = prefs(context).getString("deviceId", null);
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        // The OS version is read live, not stored.
        return new DeviceInfo(deviceId, Build.VERSION.RELEASE);
    }
}
