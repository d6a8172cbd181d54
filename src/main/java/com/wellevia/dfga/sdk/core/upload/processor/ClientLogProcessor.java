/*
 * Uploads stored client-log events (request type "1") in batches as one link of the upload chain,
 * and passes any other type on to the next link. It stops early if sending is disabled or the
 * batch failure counter has reached its limit. Otherwise it works out how many batches to send, up
 * to ten. Each batch is queried, uploaded, and on success deleted, counted into the game stats,
 * and the counter is reset; on failure only the counter is raised. process is synchronized, so
 * calls on one instance run one at a time.
 */
package com.wellevia.dfga.sdk.core.upload.processor;

import android.content.Context;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.bean.ServerResult;
import com.wellevia.dfga.sdk.db.DbManager;
import com.wellevia.dfga.sdk.manager.ScenarioTracker;
import com.wellevia.dfga.sdk.manager.cache.BatchCounter;
import com.wellevia.dfga.sdk.manager.cache.GameEventStats;
import com.wellevia.dfga.sdk.net.EventUploader;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.List;

/**
 * 客户端数据上报
 */
public final class ClientLogProcessor extends UploadProcessor {
    public ClientLogProcessor(UploadProcessor nextProcessor) {
        super(nextProcessor);
    }

    @Override
    public synchronized void process(Context context, String requestType) {
        if ("1".equals(requestType)) {
            if (ScenarioTracker.isSendIntervalDisabled(context)) {
                Logger.d("---ClientLogUpload---client log upload is stopped.");
                return;
            }

            if (BatchCounter.isLimitReached()) {
                Logger.d("---ClientLogUpload---client log upload failed times is reached limitation.");
                return;
            }

            long uploadTime = calculateUploadTimes(context);
            if (uploadTime <= 0) {
                Logger.w("---ClientLogUpload---client log upload events isEmpty");
                return;
            }
            Logger.d("---ClientLogUpload---client log uploadTime is " + uploadTime);
            // Every planned batch is attempted even after a failure, and events from a failed
            // batch are not deleted.
            for (int i = 0; i < uploadTime; i++) {
                List<Event> events = DbManager.getInstance().queryEvents(context, ScenarioTracker.getPieceSize(context), requestType);
                ServerResult result = EventUploader.upload(context, UploadEventManager.UploadType.DB_CLIENT_LOG, events);
                if (result != null && result.isSuccessful()) {
                    deleteEvents(context, events);
                    recordClientCount(context, events);
                    BatchCounter.reset();
                    Logger.d("---ClientLogUpload---upload client event succeed.");
                } else {
                    BatchCounter.increment();
                    Logger.d("---ClientLogUpload---upload client event failed.");
                }
            }
        } else {
            super.process(context, requestType);
        }
    }

    /**
     * Counts only events whose source type is the string "0". Other source types in the batch are
     * uploaded but not added to the uploaded-count statistic.
     */
    private void recordClientCount(Context context, List<Event> events) {
        int count = 0;
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getSourceType().equals(String.valueOf(0))) {
                count++;
            }
        }
        // 统计客户端成功上报的事件数
        GameEventStats.addUploadedCount(context, count);
    }

    private long calculateUploadTimes(Context context) {
        long batchSize;
        long uploadTime;
        long count = DbManager.getInstance().countByType(context, "1");

        if (count == 0) {
            return 0;
        }
        batchSize = ScenarioTracker.getPieceSize(context);
        // Ceiling division: 250 stored events with a piece size of 100 give (250 + 99) / 100 = 3
        // batches. 5000 events give 50, which the next line caps at 10.
        long realUploadTime = ((int) ((count + batchSize - 1) / batchSize));

        uploadTime = Math.min(realUploadTime, 10);

        return uploadTime;
    }

    void deleteEvents(Context context, List<Event> events) {
        boolean deleteResult = DbManager.getInstance().deleteEvents(context, events);
        Logger.d("---ClientLogUpload---delete client event result: " + deleteResult);
        // A failed delete is tried once more with the same list, and the second result is not
        // checked.
        if (!deleteResult) {
            DbManager.getInstance().deleteEvents(context, events);
        }
    }
}
