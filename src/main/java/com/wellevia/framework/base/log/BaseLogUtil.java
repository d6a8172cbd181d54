package com.wellevia.framework.base.log;

import android.util.Log;

import com.wellevia.framework.base.ad.DeviceConstants;

/**
 * 日志工具，由 DeviceUtils.setDebug 打开或关闭
 */
public final class BaseLogUtil {

    /**
     * Volatile, so a switch made on one thread is seen by logging on others. Off by default:
     * nothing is logged until it is enabled.
     */
    private static volatile boolean logStatus = false;

    private BaseLogUtil() {
    }

    public static void setLogStatusClient(boolean status) {
        logStatus = status;
    }

    public static void d(String msg) {
        if (logStatus) {
            Log.d(DeviceConstants.DEVICE_TAG, msg);
        }
    }

    public static void e(String msg) {
        if (logStatus) {
            Log.e(DeviceConstants.DEVICE_TAG, msg);
        }
    }
}
