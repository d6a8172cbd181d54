/*
 * Counts error reports by their JSON form and hands the tally now and then to flush, which a
 * subclass implements. addCommonParams serialises each map, adds one to its count, and calls
 * flushIfDue under the same lock. reportError forwards a single error to EventRecorder, with a
 * numeric taskId and the reporter's class name. recordWithContext and record report only when
 * their input is invalid.
 */
package com.tortatix.dfga.sdk.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.event.EventRecorder;
import com.tortatix.dfga.sdk.http.JsonUtils;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

abstract class BaseErrorReporter implements ApiCallRecorder {
    private static final long FLUSH_INTERVAL_NANOS = TimeUnit.SECONDS.toNanos(1);

    /**
     * Keyed by the JSON of each error map, so identical maps share one count; the subclass's flush
     * reads and empties it.
     */
    ConcurrentHashMap<String, Integer> eventCounts = new ConcurrentHashMap<>();

    /**
     * Stays -1 until the first event; nanoTime values are only compared as differences.
     */
    private long lastFlushNanos = -1;
    private Context context;

    BaseErrorReporter(Context context) {
        this.context = context;
    }

    @Override
    public void addCommonParams(Map<String, String> errJsonMap) {
        if (errJsonMap == null || errJsonMap.size() < 1) {
            return;
        }
        // The lock makes the read-then-put count update and the flush atomic with respect to other
        // callers.
        synchronized (this) {
            String errJson = JsonUtils.mapToJson(errJsonMap);
            if (eventCounts.containsKey(errJson)) {
                int count = eventCounts.get(errJson);
                eventCounts.put(errJson, count + 1);
            } else {
                eventCounts.put(errJson, 1);
            }
            flushIfDue();
        }
    }

    private void flushIfDue() {
        // The first event only starts the clock; a flush happens on a later event that arrives
        // more than one second after the previous flush.
        if (lastFlushNanos == -1) {
            lastFlushNanos = System.nanoTime();
        }
        long nowNanos = System.nanoTime();
        if (nowNanos - lastFlushNanos > FLUSH_INTERVAL_NANOS) {
            flush();
            // Takes the time after flush, so the next window starts once flushing is done.
            lastFlushNanos = System.nanoTime();
        }
    }

    protected void reportByMethod(String key, int count, Map<String, String> errorMap) {
        String taskId = PreferenceStore.getTaskId(context) + "";
        // Keys have the form method-taskId: login-42 with a count of 30 gives taskId 42 and
        // message login-42-30.
        if (key.contains("-")) {
            String[] unitKey = key.split("-");
            if (unitKey.length > 1) {
                taskId = unitKey[1];
            }
        }
        reportError(taskId, 1012, key + "-" + count, errorMap);
    }

    @Override
    public void reportError(String taskId, int errorCode, String errorMessage, Map<String, String> errorMap) {
        Logger.logError("code = " + errorCode + ", msg = " + errorMessage);
        if (TextUtils.isEmpty(taskId) || !TextUtils.isDigitsOnly(taskId)) {
            //若taskId为空或者非数字，以当前taskId为准
            taskId = PreferenceStore.getTaskId(context) + "";
        }
        if (errorMap == null) {
            errorMap = new HashMap<>();
        }
        // Adds the runtime class name to the caller's map, or to a new map when none was passed.
        errorMap.put("class", getClass().getName());

        EventRecorder.getInstance().reportHint(context, Integer.parseInt(taskId), String.valueOf(errorCode),
                errorMessage, errorMap);
    }

    /**
     * 检查context是否为空
     *
     * @param context 需要检查的context
     * @param taskId  上报错误时需要taskId，
     *                不大于0时自动获取
     * @param errCode 上报错误错误码
     */
    @Override
    public void recordWithContext(Context context, int taskId, int errCode, Map<String, String> extra) {
        // Reports only when context is null; a taskId of 0 or less is sent as empty, so
        // reportError substitutes the stored one.
        if (context == null) {
            reportError(taskId > 0 ? String.valueOf(taskId) : "", errCode, "context is null!!!", extra);
        }
    }

    @Override
    public void record(int taskId, int errCode, Map<String, String> extra) {
        // Reports only a taskId below 1; "0" passes reportError's digit check and is kept, while a
        // negative value is replaced by the stored taskId.
        if (taskId < 1) {
            reportError(String.valueOf(taskId), errCode, "the input taskId is " + taskId + " which is illegal!!!", extra);
        }
    }
}
