/*
 * Implements BaseErrorReporter's flush step by grouping the counted error JSON strings by their
 * method and taskId fields. Each group's counts are summed, and up to 50 of its errors are
 * summarised as selected fields plus their own count. A group is reported through reportByMethod
 * only when its total exceeds 25, and every counted entry is removed during a flush, whether
 * reported or not.
 */
package com.tortatix.dfga.sdk.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.http.JsonUtils;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultEventRecorder extends BaseErrorReporter {

    public DefaultEventRecorder(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        // When called from addCommonParams this runs under that method's lock, so no new counts
        // arrive while the map is being emptied.
        ConcurrentHashMap<String, List<String>> eventCountsOverState = groupByMethod();
        for (Map.Entry<String, List<String>> entry : eventCountsOverState.entrySet()) {
            String key = entry.getKey();
            List<String> value = entry.getValue();
            Logger.logVerbose("dfga monitor json methodKey = " + key + ", keys = " + value.toString());
            Map<String, String> errorMap = new HashMap<>();
            int mapIndex = 0;
            int count = 0;
            for (String jsonKey : value) {
                // Each key was collected from eventCounts just before, so its count is present.
                int intValue = eventCounts.get(jsonKey);
                count += intValue;
                // The post-increment numbers entries p-1 to p-50; later entries still add to count
                // but are not detailed.
                if (mapIndex++ < 50) {
                    Map<String, String> errorParams = buildParams(jsonKey);
                    errorParams.put("count", String.valueOf(intValue));
                    errorMap.put("p-" + mapIndex, JsonUtils.mapToJson(errorParams));
                }
                eventCounts.remove(jsonKey);
            }
            // Example: two login-7 errors counted 20 and 10 give a total of 30, above 25, so one
            // report with message login-7-30 is sent; a total of 25 or less is dropped.
            if (count > 25) {
                Logger.logError("dfga error invoked frequently, key = " + key + ", count = " + count);
                reportByMethod(key, count, errorMap);
            }
        }
        Logger.logVerbose("dfga monitor json size = " + eventCounts.size());
        // Removes whatever remains after the grouped keys are taken out.
        if (eventCounts.size() > 0) {
            eventCounts.clear();
        }
    }

    private ConcurrentHashMap<String, List<String>> groupByMethod() {
        ConcurrentHashMap<String, List<String>> eventCountsOverState = new ConcurrentHashMap<>();
        for (Map.Entry<String, Integer> entry : eventCounts.entrySet()) {
            String key = entry.getKey();
            // Groups by method-taskId, the key format that reportByMethod splits apart again.
            String methodKey = JsonUtils.getJsonString(key, "method") + "-"
                    + JsonUtils.getJsonString(key, "taskId");
            if (eventCountsOverState.containsKey(methodKey)) {
                List<String> listByTag = eventCountsOverState.get(methodKey);
                assert listByTag != null;
                // singletonList is immutable, so a growing group is copied into a new ArrayList
                // before the key is added.
                List<String> listKeys = new ArrayList<>(listByTag);
                listKeys.add(key);
                eventCountsOverState.put(methodKey, listKeys);
            } else {
                eventCountsOverState.put(methodKey, Collections.singletonList(key));
            }
        }
        return eventCountsOverState;
    }

    private Map<String, String> buildParams(String errorJson) {
        Map<String, String> errorParams = new HashMap<>();
        // Only these 19 fields are copied, and putParam skips empty ones, so a summary holds at
        // most these fields plus count.
        for (String key : Arrays.asList(
                "accessType",
                "adid",
                "afid",
                "appId",
                "channel",
                "domain",
                "errorCode",
                "errorMessage",
                "eventKey",
                "gameServerName",
                "netDelay",
                "netErrorCode",
                "netLib",
                "netLibVersion",
                "responseCode",
                "taskVersion",
                "type",
                "url",
                "userId"
        )) {
            putParam(errorParams, errorJson, key);
        }
        return errorParams;
    }

    private void putParam(Map<String, String> errorParams, String errorJson, String key) {
        String jsonString = JsonUtils.getJsonString(errorJson, key);
        // Empty or absent values are left out of the summary.
        if (!TextUtils.isEmpty(jsonString)) {
            errorParams.put(key, jsonString);
        }
    }
}
