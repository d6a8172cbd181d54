/*
 * Chain link that uploads type 2 events in batches sized by the monitor batch size. It sends them
 * through ServerApi.uploadEvents, which uses a random log host and gzip.
 */
package com.tortatix.dfga.sdk.upload;

import android.content.Context;

import com.tortatix.dfga.sdk.config.ConfigManager;
import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.bean.ResponseBean;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.List;

final class NetEventUploader extends UploadStrategy {

    NetEventUploader(UploadStrategy next) {
        super(next);
    }

    @Override
    public void dispatch(Context context, String type) {
        if ("2".equals(type)) {
            uploadPending(context);
        } else {
            super.dispatch(context, type);
        }
    }

    @Override
    protected long getEventTotal() {
        long eventSize = countEvents("2");
        Logger.logDebug("eventSize = " + eventSize);
        return eventSize;
    }

    @Override
    protected void uploadBatch(DeviceInfo deviceInfo, long piece) {
        List<Event> eventList = queryEvents(piece, "2");
        // When monitoring is disabled the batch is not sent. Since onUploadResult is skipped, its
        // events stay stored for a later run.
        boolean monitorDisabled = ConfigManager.getInstance().isMonitorDisabled(context);
        if (eventList != null && eventList.size() > 0 && !monitorDisabled) {
            ResponseBean response = ServerApi.uploadEvents(context, deviceInfo, eventList);
            onUploadResult(response, eventList);
        }
    }
}
