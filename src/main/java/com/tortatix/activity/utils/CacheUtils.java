package com.tortatix.activity.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id the SDK sends: made once and kept in its preferences.
 */
public class CacheUtils {
    private static final String KEY_DEVICE_ID = "act_device_id";

    public static synchronized String getDeviceId(Context context) {
        SpCache cache = SpCache.getInstance(context);
        String id = cache.getString(KEY_DEVICE_ID);
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString().replace("-", "");
            cache.putString(KEY_DEVICE_ID, id);
        }
        return id;
    }
}
