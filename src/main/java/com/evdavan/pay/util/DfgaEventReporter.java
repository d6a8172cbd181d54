/*
 * Forwards network outcome events to the analytics wrapper under task id 1, and drops them
 * silently when the context is null. reportEvent records a success, with its status turned into a
 * string and its cost narrowed to int. The two HTTP methods record an error with an empty stage,
 * the request type "HttpURLConnection" and the OS release string. They differ only in whether the
 * error code starts as an int or a string.
 */
package com.evdavan.pay.util;

import android.content.Context;
import android.os.Build;

import java.util.Map;

public class DfgaEventReporter {

    public static void reportEvent(Context context, String event, int status, long cost, Map<String, String> extraParams) {
        if (context == null) return;
        DfgaPlatformWrapper.getInstance().uploadNetCorrect2(context, 1, event, status + "", (int) cost, extraParams);
    }

    public static void reportHttpEvent(Context context, String event, int errorCode, Map<String, String> extraParams) {
        if (context == null || event == null) return;
        String systemVersion = Build.VERSION.RELEASE;
        DfgaPlatformWrapper.getInstance().uploadNetError2(context, 1,
                event, errorCode + "", "", "HttpURLConnection", systemVersion, extraParams);
    }

    public static void reportHttpEventWithValue(Context context, String event, String errorCode, Map<String, String> extraParams) {
        if (context == null || event == null) return;
        String systemVersion = Build.VERSION.RELEASE;
        DfgaPlatformWrapper.getInstance().uploadNetError2(context, 1,
                event, errorCode, "", "HttpURLConnection", systemVersion, extraParams);
    }
}
