package com.tortatix.dfga.sdk.monitor;

import android.content.Context;

import java.util.Map;

/**
 * Records the public API calls of the v1 engine and reports bad arguments and calls repeated too
 * often.
 */
public interface ApiCallRecorder {

    /**
     * Counts one call, described by its method and arguments.
     */
    void addCommonParams(Map<String, String> call);

    void flush();

    /**
     * taskId is text here, while record and recordWithContext take an int.
     */
    void reportError(String taskId, int errorCode, String errorMessage, Map<String, String> errorMap);

    /**
     * Reports only when the context is null.
     */
    void recordWithContext(Context context, int taskId, int errCode, Map<String, String> extra);

    /**
     * Reports only when the taskId is below 1.
     */
    void record(int taskId, int errCode, Map<String, String> extra);
}
