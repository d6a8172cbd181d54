/*
 * Contract for counting monitoring events, flushing them, and sending error reports, including
 * reports for a missing Context and for a task id below 1.
 */
package com.wellevia.dfga.sdk.monitor;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public interface Monitor {

    void recordEvent(Map event);

    void flush();

    void reportError(String taskId, int errorCode, String msg, Map
            extraInfo);


    void reportMissingContext(Context context, int taskId, int statusCode, Map extraInfo);
    void reportInvalidTaskId(int taskId, int statusCode, Map extraInfo);
}
