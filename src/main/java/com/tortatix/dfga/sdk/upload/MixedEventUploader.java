/*
 * Last link of the upload chain. It handles types 3 and 4 together and passes any other type on,
 * where the chain end logs it as invalid. Both the count and each batch cover the two types, and
 * each batch is sent through uploadEventsWithLog.
 */
package com.tortatix.dfga.sdk.upload;

import android.content.Context;

import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.bean.ResponseBean;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.ArrayList;
import java.util.List;

final class MixedEventUploader extends UploadStrategy {

    MixedEventUploader(UploadStrategy next) {
        super(next);
    }

    @Override
    public void dispatch(Context context, String type) {
        if ("3".equals(type)
                || "4".equals(type)) {
            uploadPending(context);
        } else {
            super.dispatch(context, type);
        }
    }

    /**
     * The sum of both types sets the number of passes. For example, 30 events of type 3 and 5 of
     * type 4 with piece 10 give a total of 35 and four passes.
     */
    @Override
    protected long getEventTotal() {
        long diagnoseSize = countEvents("3");
        long errorDigestSize = countEvents("4");
        long eventSize = diagnoseSize + errorDigestSize;
        Logger.logDebug("eventSize = " + eventSize);
        return eventSize;
    }

    @Override
    protected void uploadBatch(DeviceInfo deviceInfo, long piece) {
        // Each query takes up to piece events per type, so one batch can hold up to twice piece.
        // The merged list keeps type 3 events before type 4 events.
        List<Event> diagnoseList = queryEvents(piece, "3");
        List<Event> errorList = queryEvents(piece, "4");
        List<Event> eventList = new ArrayList<>();
        if (diagnoseList != null && diagnoseList.size() > 0) {
            eventList.addAll(diagnoseList);
        }
        if (errorList != null && errorList.size() > 0) {
            eventList.addAll(errorList);
        }

        // An empty batch sends nothing and deletes nothing.
        if (eventList.size() > 0) {
            ResponseBean response = ServerApi.uploadEventsWithLog(context, deviceInfo, eventList);
            onUploadResult(response, eventList);
        }
    }
}
