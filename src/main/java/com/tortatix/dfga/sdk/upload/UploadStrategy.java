/*
 * Base of a chain of responsibility for uploading stored events by type. dispatch hands a type to
 * the next link until a subclass claims it. The claiming link runs uploadPending, which fixes a
 * number of passes from the stored count and the batch size and calls the subclass's uploadBatch
 * once per pass. Subclasses report results through onUploadResult, which deletes the sent events
 * from the database on success.
 */
package com.tortatix.dfga.sdk.upload;

import android.content.Context;

import com.tortatix.dfga.sdk.config.ConfigManager;
import com.tortatix.dfga.sdk.db.DatabaseManager;
import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.bean.ResponseBean;
import com.tortatix.dfga.sdk.info.DeviceInfoManager;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.List;

abstract class UploadStrategy {
    private UploadStrategy next;
    /**
     * Set from the first context passed to uploadPending and kept after that. The count, query,
     * batch size and delete helpers read it, so they need uploadPending to have run first.
     */
    protected Context context;

    UploadStrategy(UploadStrategy next) {
        this.next = next;
    }

    public void dispatch(Context context, String type) {
        if (next != null) {
            next.dispatch(context, type);
        } else {
            Logger.logDebugFormat("the type is %s which is invalid.", type);
        }
    }

    protected abstract long getEventTotal();

    protected abstract void uploadBatch(DeviceInfo deviceInfo, long piece);

    protected int getPieceSize() {
        return ConfigManager.getInstance().getMonitorBatchSize(context);
    }

    long countEvents(String type) {
        return DatabaseManager.getInstance().getEventSizeByType(context, type);
    }

    List<Event> queryEvents(long piece, String type) {
        return DatabaseManager.getInstance().getTopEventsByType(context, piece, type);
    }

    void uploadPending(Context context) {
        if (this.context == null) {
            this.context = context;
        }
        // The number of passes is fixed up front, so events stored during the loop add no passes.
        // Each pass runs a fresh query.
        int piece = getPieceSize();
        long eventTotal = getEventTotal();
        long times = calcTimes(eventTotal, piece, 10);
        Logger.logError("piece = " + piece + ", times = " + times);
        DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(this.context);
        for (int i = 0; i < times; i++) {
            uploadBatch(deviceInfo, piece);
        }
    }

    /**
     * Returns the ceiling of eventTotal over piece, at least 1 and at most batchLimit. For
     * example, 25 events with piece 10 give 3, 0 events give 1, and 250 give 10. piece must be
     * non-zero, because long division by zero throws ArithmeticException.
     */
    private long calcTimes(long eventTotal, int piece, int batchLimit) {
        long times = eventTotal / piece;
        if (eventTotal % piece != 0) {
            times++;
        }
        if (times == 0) {
            times++;
        }
        Logger.logDebug("upload event times = " + times);

        times = times > batchLimit ? batchLimit : times;
        return times;
    }

    protected void onUploadResult(ResponseBean response, List<Event> eventList) {
        boolean isResponseSuccess = response != null && response.getCode() == 0;
        if (isResponseSuccess) {
            deleteEvents(eventList);
            Logger.logDebug("upload net event succeed.");
        } else {
            Logger.logError("upload net event failed.");
        }
    }

    /**
     * A failed delete is tried once more, and the result of the second attempt is not checked.
     */
    void deleteEvents(List<Event> eventList) {
        boolean deleteResult = DatabaseManager.getInstance()
                .deleteUploadedEvents(context, eventList);
        Logger.logDebug("delete result: " + deleteResult);

        if (!deleteResult) {
            DatabaseManager.getInstance().deleteUploadedEvents(context, eventList);
        }
    }
}
