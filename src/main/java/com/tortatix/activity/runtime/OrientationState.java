/*
 * Static helpers that report the screen orientation as "0" or "1" and hold the first recorded
 * start time, which getEncodedStartTime hashes.
 */
package com.tortatix.activity.runtime;

import android.content.Context;
import android.content.res.Configuration;

import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.SignUtils;

/**
 * 屏幕方向状态：
 * orientation=0：表示webView屏幕方向为横屏
 * orientation=1：表示webView屏幕方向为竖屏
 */
public class OrientationState {

    private static long startTime = -1;

    public static String getOrientationFlag() {
        String flag = "0";//代表webview屏幕方向为横屏

        Context context = SdkContext.getInstance().getAppContext();
        // Without a context the flag stays "0". Any non-landscape orientation, including
        // undefined, gives "1".
        if (context != null
                && context.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE) {
            flag = "1";//代表webview屏幕方向为竖屏
        }
        return flag;
    }

    public static String getEncodedStartTime() {
        // Before markStartTime has run, this hashes "-1".
        return SignUtils.md5(String.valueOf(OrientationState.startTime));
    }

    public static void markStartTime() {
        // only keep the first recorded time
        if (OrientationState.startTime < 0) {
            OrientationState.startTime = System.currentTimeMillis();
        }
    }
}
