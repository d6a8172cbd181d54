/*
 * Counts identical monitoring events, keyed by their JSON text, and passes the counts to the
 * subclass's flush when more than a second has passed since the last flush. That check runs only
 * when a new event arrives. Every report path ends in reportError, which normalizes the task id,
 * adds the concrete class name to the extra info and forwards the report to
 * EventManager.sendErrorReport. Subclasses read and empty the counts map in flush.
 */
package com.wellevia.dfga.sdk.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.core.generate.EventManager;
import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

abstract class BaseMonitor implements Monitor {
    private Context context;
    /**
     * Maps each event's JSON string to an Integer count, and is shared with subclasses.
     */
    ConcurrentHashMap counts;
    private static final long FLUSH_INTERVAL_NANOS = TimeUnit.SECONDS.toNanos(1);
    /**
     * The value -1 means no event has been recorded yet.
     */
    private long lastFlushNanos = -1;
    BaseMonitor(Context context) {
        counts = new ConcurrentHashMap();
        this.context = context;
    }

    /**
     * Called only from inside the synchronized block in recordEvent, so flush runs under the
     * instance lock. Example: events arrive at 0 s, 0.5 s and 1.2 s. The first sets the timestamp,
     * and the third finds more than 1 s has passed, so all three counts are flushed. Events from
     * the last second stay in the map until a later event arrives.
     */
    private void flushIfDue() {
        if (lastFlushNanos == -1) {
            lastFlushNanos = System.nanoTime();
        }

        if (System.nanoTime() - lastFlushNanos > FLUSH_INTERVAL_NANOS) {
            flush();
            lastFlushNanos = System.nanoTime();
        }
    }

    @Override
    public void recordEvent(Map event) {
        // A null or empty event is not counted.
        if (null == event || event.size() < 1) {
            return;
        }

        synchronized (this) {
            // Two events count as the same when their JSON text is equal.
            String jsonValue = JsonUtils.mapToJson(event);

            if (counts.containsKey(jsonValue)) {
                int preCount = (int) (counts.get(jsonValue));
                counts.put(jsonValue, preCount + 1);
            } else {
                //noinspection unchecked
                counts.put(jsonValue, 1);
            }

            flushIfDue();
        }
    }

    /**
     * Takes the task id from the part after the first "-". For example, "login-12" with a total of
     * 30 reports under task "12" with the message "login-12-30". Without a "-", the task id
     * defaults to "8". The error code is always 1012.
     */
    protected void reportWithCode(String methodAndVersion, int totalCount, Map extraInfo) {

        String taskId = String.valueOf(8);
        if (methodAndVersion.contains("-")) {
            String[] splitInfo = methodAndVersion.split("-");
            if (splitInfo.length > 1) {
                taskId = splitInfo[1];
            }
        }

        String errorMessageTemp = methodAndVersion + "-" + totalCount;
        reportError(taskId, 1012, errorMessageTemp, extraInfo);
    }

    @Override
    public void reportError(String taskId, int errorCode, String msg, Map
            extraInfo) {
        Logger.w("code = " + errorCode + ", msg = " + msg);


        String taskIdTemp = taskId;
        // An empty id, or one with any non-digit such as "-5", is replaced with "8" so that
        // parseInt below gets digits.
        if (TextUtils.isEmpty(taskId) || !TextUtils.isDigitsOnly(taskId)) {
            taskIdTemp = String.valueOf(8);
        }

        Map extraInfoTemp = extraInfo;
        if (null == extraInfo) {
            extraInfoTemp = new HashMap();
        }
        // When the caller passes a map, this entry is written into that same map.
        extraInfoTemp.put("class", this.getClass().getName());
        EventManager.getInstance().sendErrorReport(context, Integer.parseInt(taskIdTemp),
                String.valueOf(errorCode), msg, extraInfoTemp);
    }



    @Override
    public void reportMissingContext(Context context, int taskId, int statusCode, Map extraInfo) {
        if (null == context) {
            String taskIdTemp = taskId > 0 ? String.valueOf(taskId) : "";
            reportError(taskIdTemp, statusCode, "context is null!!!", extraInfo);
        }
    }

    @Override
    public void reportInvalidTaskId(int taskId, int statusCode, Map extraInfo) {
        // Example: taskId -5 produces the message "the input taskId is -5 which is illegal!!!",
        // and the id "-5" is not digits-only, so the report goes under task 8.
        if (taskId < 1) {
            String illegalTaskIdHint = String.valueOf(taskId);
            String eventName = "the input taskId is " + taskId + " which is illegal!!!";
            reportError(illegalTaskIdHint, statusCode, eventName, extraInfo);
        }
    }

}
