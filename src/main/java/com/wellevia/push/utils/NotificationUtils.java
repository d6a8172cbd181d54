package com.wellevia.push.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtils {

    /**
     * 系统通知是否开启
     */
    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-wide system switch, not any per-channel setting.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
