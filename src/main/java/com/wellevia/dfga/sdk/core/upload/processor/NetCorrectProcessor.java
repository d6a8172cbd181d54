/*
 * Uploads stored calibration events (request type "2") in batches as a link of the upload chain,
 * and passes any other type on. It stops when monitoring is disabled. Otherwise it computes up to
 * ten batches from the stored count and the monitor piece size, and for each batch it queries,
 * uploads and, on success, deletes the events. Unlike the client-log processor it keeps no failure
 * counter and its process method is not synchronized.
 */
package com.wellevia.dfga.sdk.core.upload.processor;

import android.content.Context;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.bean.ServerResult;
import com.wellevia.dfga.sdk.db.DbManager;
import com.wellevia.dfga.sdk.manager.ScenarioTracker;
import com.wellevia.dfga.sdk.net.EventUploader;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.List;

/**
 * 校准数据上报
 */
final class NetCorrectProcessor extends UploadProcessor {

    NetCorrectProcessor(UploadProcessor nextProcessor) {
        super(nextProcessor);
    }

    @Override
    public void process(Context context, String requestType) {

        if ("2".equals(requestType)) {
            if (ScenarioTracker.isMonitorDisabled(context)) {
                Logger.d("---LogxUpload---net correct upload is stopped.");
                return;
            }

            long uploadTime = calculateUploadTimes(context);
            if (uploadTime <= 0) {
                Logger.w("---LogxUpload---net correct upload events isEmpty");
                return;
            }
            Logger.d("---LogxUpload---net correct log uploadTime is " + uploadTime);

            // Every planned batch is attempted even after a failure, and events from failed
            // batches stay in the database.
            for (int i = 0; i < uploadTime; i++) {
                List<Event> events = DbManager.getInstance().queryEvents(context, ScenarioTracker.getMonitorPieceSize(context), requestType);
                ServerResult result = EventUploader.upload(context, UploadEventManager.UploadType.DB_NET_CORRECT_LOG, events);
                if (result != null && result.isSuccessful()) {
                    deleteEvents(context, events);
                    Logger.d("---LogxUpload---net correct event succeed.");
                } else {
                    Logger.d("---LogxUpload---upload net correct event failed.");
                }
            }
        } else {
            super.process(context, requestType);
        }
    }

    private long calculateUploadTimes(Context context) {
        long batchSize;
        long uploadTime;
        long count = DbManager.getInstance().countByType(context, "2");

        if (count == 0) {
            return 0;
        }
        batchSize = ScenarioTracker.getMonitorPieceSize(context);
        // Ceiling division of the stored count by the monitor piece size: 41 events with a piece
        // size of 20 give (41 + 19) / 20 = 3 batches, which is then capped at 10.
        uploadTime = ((int) ((count + batchSize - 1) / batchSize));

        long realUploadTime = Math.min(uploadTime, 10);

        return realUploadTime;
    }


    void deleteEvents(Context context, List<Event> events) {
        boolean deleteResult = DbManager.getInstance().deleteEvents(context, events);
        Logger.d("delete result: " + deleteResult);
        // A failed delete is retried once, and the retry's result is ignored.
        if (!deleteResult) {
            DbManager.getInstance().deleteEvents(context, events);
        }
    }
}
