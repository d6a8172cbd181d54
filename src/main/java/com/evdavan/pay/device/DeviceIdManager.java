package com.evdavan.pay.device;

import android.content.Context;
import android.provider.Settings;

import com.evdavan.pay.util.DeviceUtil;

/**
 * The device identifiers that the pay requests carry: the Android id (adm) and the IMEI, which
 * the platform no longer gives to apps.
 */
public class DeviceIdManager {

    private static DeviceIdManager instance;

    private final Context context;

    private DeviceIdManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity. The first
        // caller's context is the one used.
        this.context = context.getApplicationContext();
    }

    public static synchronized DeviceIdManager getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceIdManager(context);
        }
        return instance;
    }

    public String getAdm() {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from Settings becomes an empty string, so this never returns null.
        return androidId == null ? "" : androidId;
    }

    public String getImei() {
        return DeviceUtil.getImei(context);
    }
}
