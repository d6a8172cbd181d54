/*
 * Routes uploads of stored events through a chain of uploaders, and sends one-off events or raw
 * strings directly to log hosts. A dispatch type goes down the chain RcEventUploader,
 * NetEventUploader, MixedEventUploader until one link claims it, and an unclaimed type is logged
 * at the end. The direct send methods try a random log host first, then try once more on the host
 * returned by pickLogHost, and only log the outcome.
 */
package com.tortatix.dfga.sdk.upload;

import android.content.Context;

import com.tortatix.dfga.sdk.DfgaPlatform;
import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.bean.ResponseBean;
import com.tortatix.dfga.sdk.http.HostConfig;
import com.tortatix.dfga.sdk.http.ServerApi;
import com.tortatix.dfga.sdk.info.DeviceInfoManager;
import com.tortatix.dfga.sdk.util.Logger;

import java.util.Collections;

public class EventUploadManager {
    private UploadStrategy strategyChain;

    public static EventUploadManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The chain order decides which uploader claims a type: 1 goes to RcEventUploader, 2 to
     * NetEventUploader, and 3 and 4 to MixedEventUploader.
     */
    private EventUploadManager() {
        strategyChain = new RcEventUploader(
                new NetEventUploader(
                        new MixedEventUploader(null)));
    }

    /**
     * Realtime mode uploads only type 1. Otherwise types 2 and 3 are dispatched, and
     * MixedEventUploader also covers type 4 when it handles 3.
     */
    public void uploadWithMode(Context context, boolean realtime) {
        if (realtime) {
            strategyChain.dispatch(context, "1");
        } else {
            strategyChain.dispatch(context, "2");
            strategyChain.dispatch(context, "3");
        }
    }

    public void uploadAll(Context context) {
        strategyChain.dispatch(context, "1");
        strategyChain.dispatch(context, "2");
        strategyChain.dispatch(context, "3");
    }

    /**
     * Does nothing until the platform reports that it is initialised. The event is sent on its
     * own, without gzip.
     */
    public void uploadEvent(Context context, Event event) {
        if (!DfgaPlatform.getInstance().isInit()) {
            return;
        }

        DeviceInfo deviceInfo = DeviceInfoManager.getInstance().getDeviceInfo(context);
        String logHost = HostConfig.randomLogHost();
        boolean success = sendEvent(context, deviceInfo, event, HostConfig.buildRcwarnUrl(logHost));
        if (!success) {
            logHost = HostConfig.pickLogHost(logHost);
            success = sendEvent(context, deviceInfo, event, HostConfig.buildRcwarnUrl(logHost));
        }

        Logger.logDebug("result = " + success);
    }

    private boolean sendEvent(Context context, DeviceInfo deviceInfo, Event event, String url) {
        ResponseBean response = ServerApi.postEvents(context, url, deviceInfo
                , Collections.singletonList(event), false);
        return response != null && response.getCode() == 0;
    }

    public void uploadType(Context context, String type) {
        if (!DfgaPlatform.getInstance().isInit()) {
            return;
        }

        String logHost = HostConfig.randomLogHost();
        boolean success = sendType(context, HostConfig.buildSdklogUrl(logHost), type);
        if (!success) {
            logHost = HostConfig.pickLogHost(logHost);
            success = sendType(context, HostConfig.buildSdklogUrl(logHost), type);
        }

        Logger.logDebug("result = " + success);
    }

    private boolean sendType(Context context, String url, String type) {
        ResponseBean response = ServerApi.postRawEvents(context, url, type);
        return response != null && response.getCode() == 0;
    }

    /**
     * The instance is created when Holder is first loaded, which happens on the first call to
     * getInstance.
     */
    private static class Holder {
        private static final EventUploadManager INSTANCE = new EventUploadManager();
    }
}
