/*
 * First link of the upload chain; it handles type 1 and forwards other types. Batches use the
 * client batch size, and each upload carries a JSON string of report fields as a token header.
 * Those fields count the events in this batch and the events left. A success increments a shared
 * counter that later batches send as seq.
 */
package com.tortatix.dfga.sdk.upload;

import android.content.Context;

import com.tortatix.dfga.sdk.config.ConfigManager;
import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.bean.ResponseBean;
import com.tortatix.dfga.sdk.http.JsonUtils;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class RcEventUploader extends UploadStrategy {
    /**
     * Static, so the count is shared by every instance and lasts for the life of the process. It
     * grows only on successful uploads.
     */
    private static int uploadCount;

    RcEventUploader(UploadStrategy next) {
        super(next);
    }

    @Override
    public void dispatch(Context context, String type) {
        Logger.logDebug("type = " + type);
        if ("1".equals(type)) {
            uploadPending(context);
        } else {
            super.dispatch(context, type);
        }
    }

    @Override
    protected long getEventTotal() {
        long eventSize = countEvents("");
        return eventSize;
    }

    @Override
    protected void uploadBatch(DeviceInfo deviceInfo, long piece) {
        List<Event> eventList = queryEvents(piece, "");
        // A disabled client sends nothing and leaves the queried events stored.
        boolean clientDisabled = ConfigManager.getInstance().isClientDisabled(context);

        Logger.logDebug("XYZ->eventSize = " + (eventList == null ? "null" : eventList.size()));
        if (eventList != null && eventList.size() > 0 && !clientDisabled) {
            // Built per batch, so the counts reflect the events still stored at that moment.
            String params = buildReportParams(context, deviceInfo);
            ResponseBean response = ServerApi
                    .uploadEventsWithToken(context, deviceInfo, eventList, params);
            onUploadResult(response, eventList);
        }
    }

    @Override
    protected int getPieceSize() {
        return ConfigManager.getInstance().getClientBatchSize(context);
    }

    /**
     * Uses the same success test as the default, but increments uploadCount before deleting, so
     * the seq sent by the next batch counts the successes so far.
     */
    @Override
    protected void onUploadResult(ResponseBean response, List<Event> eventList) {
        boolean isResponseSuccess = response != null && response.getCode() == 0;
        if (isResponseSuccess) {
            uploadCount++;
            deleteEvents(eventList);
            Logger.logDebug("upload rc event succeed.");
        } else {
            Logger.logError("upload rc event failed.");
        }
    }

    private String buildReportParams(Context context, DeviceInfo deviceInfo) {
        Map<String, String> params = new HashMap<>();
        int taskId = PreferenceStore.getTaskId(context);
        int taskAppId = PreferenceStore.getTaskAppId(context, taskId);
        params.put("", String.valueOf(taskAppId));
        params.put("", deviceInfo.getDeviceSys());
        params.put("", deviceInfo.getDeviceType());

        long ecount;
        long recount;
        // ecount is the number of events sent now and recount the rest. A total of 120 with piece
        // 50 gives 50 and 70; a total of 30 gives 30 and 0.
        long total = getEventTotal();
        int piece = getPieceSize();
        if (total > piece) {
            ecount = piece;
            recount = total - piece;
        } else {
            ecount = (int) total;
            recount = 0;
        }

        params.put("ecount", String.valueOf(ecount));
        params.put("recount", String.valueOf(recount));
        params.put("sdk", "2.4.0");
        params.put("seq", String.valueOf(uploadCount));
        params.put("", String.valueOf(2));
        params.put("udid", deviceInfo.getUniqueDeviceId());

        return JsonUtils.mapToJson(params);
    }
}
