/*
 * Sends each message to the framework Log under the given tag, at debug or error level, after
 * first handing it to recordLog.
 */
package com.brimemex.fatigue.util;

import com.brimemex.framework.base.log.Log;

public class FatigueLog {
    public FatigueLog() {
    }

    public static void logDebug(String tag, String msg) {
        recordLog(tag, msg);
        Log.getLog(tag).d(msg);
    }

    public static void logError(String tag, String msg) {
        recordLog(tag, msg);
        Log.getLog(tag).e(msg);
    }

    public static void recordLog(String tag, String content) {
    }
}
