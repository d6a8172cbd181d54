/*
 * Debug-only stopwatch keyed by a type string. The first startCalculateTime call for a type stores
 * a nanoTime start, and later calls for that type log the seconds elapsed since it.
 * cancelCalculateTime clears the start so timing begins again.
 */
package com.tortatix.activity.utils;

import com.tortatix.activity.manager.DebugManager;

import java.util.HashMap;
import java.util.Map;

public class TimeCalculateUtil {

    public static String SHOW_WEBVIEW_TIME_KEY = "showWebViewTime";
    public static String SHOW_ACTIVITY_WEBVIEW_TIME_KEY = "showActivityWebViewTime";

    private static Map<String, Long> startTimes = new HashMap<String, Long>();

    public static void cancelCalculateTime(String type) {
        // Works even when debugging is off.
        startTimes.remove(type);
    }

    public static void startCalculateTime(String type, String message) {
        if (DebugManager.getInstance().isDebugEnabled()) {
            long currentTime = System.nanoTime();
            Logger.d("TimeCalculateUtil startCalculateTime:type->" + type + ",event->" + message);
            Logger.d("TimeCalculateUtil startCalculateTime:currentTimeMillis->" + (System.currentTimeMillis()) + ",event->" + message);
            // Later calls never move the stored start, so each log shows the time since the first
            // call.
            if (!startTimes.containsKey(type)) {         //第一次计时
                startTimes.put(type, currentTime);
            } else {
                long lastTime = startTimes.get(type);
                // Converts nanoseconds to seconds with five decimals, e.g. 1,500,000,000 ns logs
                // "1.50000".
                String second = String.format("%.5f", ((float) (currentTime - lastTime)) / 1000000000);
                Logger.d("TimeCalculateUtil startCalculateTime:second->" + second + ",event->" + message);
            }
        }
    }

}
