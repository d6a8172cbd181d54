/*
 * Supplies BaseMonitor's flush. It groups the counted events by the method and taskId read from
 * their JSON, adds up each group's counts, and reports any group whose total exceeds 25 through
 * reportWithCode. Details are attached for at most the first 50 distinct events in each group. A
 * flush uses up the counts: each grouped key is removed as it is read and anything left is
 * cleared, so no counts carry over to the next flush.
 */
package com.wellevia.dfga.sdk.monitor;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FrequencyMonitor extends BaseMonitor {

    public FrequencyMonitor(Context context) {
        super(context);
    }


    // Groups the recorded keys by their "method-taskId" id.
    private ConcurrentHashMap groupByMethodAndTask() {
        ConcurrentHashMap idTotalKeyTemp = new ConcurrentHashMap();
        for (Object o : counts.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String key = (String) entry.getKey();
            String method = JsonUtils.getJsonString(key, "method");
            String taskId = JsonUtils.getJsonString(key, "taskId");
            // The "method-taskId" form is what reportWithCode later splits on "-" to get the task
            // id.
            String id = method + "-" + taskId;
            if (idTotalKeyTemp.containsKey(id)) {
                List value = (List) (idTotalKeyTemp.get(id));
                assert null != value;
                List tempValue = new ArrayList(value);
                tempValue.add(key);
                idTotalKeyTemp.put(id, tempValue);
            } else {
                idTotalKeyTemp.put(id, Collections.singletonList(key));
            }
        }

        return idTotalKeyTemp;
    }

    @Override
    public void flush() {
        ConcurrentHashMap idTotalKeyTemp = groupByMethodAndTask();
        for (Object o : idTotalKeyTemp.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            String id = (String) entry.getKey();
            List keyList = (List) entry.getValue();
            Logger.v("dfga monitor json methodKey = " + id + ", keys = " + keyList.toString());
            // Example: group "pay-3" holds two events with counts 20 and 10. The total of 30
            // exceeds 25, so it is reported with the message "pay-3-30" under task 3.
            int totalCount = 0;
            int miIndex = 0;
            Map extraMapTemp = new HashMap();
            for (Object aKeyList : keyList) {
                String key = (String) aKeyList;
                int count = (int) counts.get(key);
                totalCount += count;

                miIndex += 1;
                // Every key still adds to the total and is removed. Only the first 50 get a detail
                // entry, named "p-1" up to "p-50".
                if (miIndex <= 50) {
                    //noinspection unchecked
                    Map tempMap = buildDetailMap(key);

                    tempMap.put("count", String.valueOf(count));

                    extraMapTemp.put("p-" + miIndex, JsonUtils.mapToJson(tempMap));
                }
                // The key is removed even if its group is not reported, so counts that stay under
                // the limit are dropped, not kept.
                counts.remove(key);
            }

            // The comparison is strict, so a total of exactly 25 is not reported.
            int limit = 25;
            if (totalCount > limit) {
                Logger.w("dfga error invoked frequently, key = " + id + ", count = " + totalCount);
                reportWithCode(id, totalCount, extraMapTemp);
            }
        }

        Logger.v("dfga monitor json size = " + counts.size());
        // Drops any key the loop did not remove, so the next flush starts from an empty map.
        if (counts.size() > 0) {
            counts.clear();
        }

    }

    /**
     * Copies only the listed fields out of the event JSON and drops all others. Fields with empty
     * values are skipped.
     */
    private Map buildDetailMap(String key) {
        HashMap detailMap = new HashMap();

        List<String> filterList = Arrays.asList("accessType", "adid", "afid", "appId", "channel", "domain", "errorCode",
                "errorMessage", "eventKey", "gameServerName", "netDelay", "netErrorCode", "netLib", "netLibVersion"
                , "responseCode", "taskVersion", "type", "url", "userId");

        for (String filterOne : filterList) {
            putIfNotEmpty(detailMap, key, filterOne);
        }
        return detailMap;
    }

    /**
     * A value is added only when TextUtils.isEmpty is false for it, so both null and "" are left
     * out.
     */
    private void putIfNotEmpty(Map target, String json, String keyTemp) {
        String value = JsonUtils.getJsonString(json, keyTemp);
        if (!TextUtils.isEmpty(value)) {
            target.put(keyTemp, value);
        }
    }


}
