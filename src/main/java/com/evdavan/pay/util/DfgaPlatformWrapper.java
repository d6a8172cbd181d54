/*
 * Holds one eagerly created instance that fronts the DfgaPlatform singleton, so callers configure
 * the platform and report through it. initPlatform builds the platform configuration and registers
 * a UUID callback. The upload methods then log their arguments or pass them straight through, with
 * uploadEvent2 and uploadDefaultEvent fixing the task id at 1.
 */
package com.evdavan.pay.util;

import android.app.Application;
import android.content.Context;

import com.evdavan.sdk.util.LogUtil2;
import com.wellevia.dfga.sdk.AccessType;
import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.dfga.sdk.IDfgaCommonCallback;

import java.util.HashMap;
import java.util.Map;

public class DfgaPlatformWrapper {

    private static final DfgaPlatformWrapper instance  = new DfgaPlatformWrapper();

    private DfgaPlatformWrapper() {}

    public static DfgaPlatformWrapper getInstance() {
        return instance;
    }

    public void setApplication2(Application application) {
        DfgaPlatform.getInstance().setApplication(application);
    }

    /**
     * Fixes task id 1 and mainland access, takes the debug flag from LogUtil2, and passes on the
     * caller's app and channel ids. When the platform reports a UUID, the value is cast to String
     * and then unused: only callback.onUuidReady runs, and only if a callback was given, so the id
     * itself is not passed on.
     */
    public void initPlatform(final Context context, int appId, int channelId, final UuidCallback callback) {
        LogUtil2.log("EvdavanDfgaPlatform", "initAppInfo context = " + context + " appId = " + appId + " channelId = " + channelId);
        DfgaConfig dfgaConfig = new DfgaConfig.Builder()
                .setTaskId(1)
                .setAppId(appId)
                .setChannelId(channelId)
                .setTaskVersion("4.327.0")
                .setAccessType(AccessType.MAIN_LAND)
                .setOnGetUUID(new IDfgaCommonCallback(){
                    @Override
                    public void onCallback(Object o) {
                        handleUuid((String) o);
                    }

                    public void handleUuid(String udid) {
                        if (callback != null) {
                            callback.onUuidReady();
                        }
                    }

                })
                .setDebugMode(LogUtil2.isDebug())
                .build();

        DfgaPlatform.getInstance().initAppInfo(context, dfgaConfig);
    }

    public void uploadEvent2(Context context, String eventKey, HashMap hashMap) {
        uploadEventWithTaskId(context, 1, eventKey, hashMap);
    }

    public void uploadDefaultEvent(Context context, String eventKey, HashMap hashMap) {
        uploadEventWithTaskId(context, 1, eventKey, hashMap);
    }

    /**
     * hashMap must be non-null, since its toString() runs for the log line before the upload call.
     */
    public void uploadEventWithTaskId(Context context, int taskId, String eventKey, HashMap hashMap) {
        LogUtil2.log("EvdavanDfgaPlatform", "uploadEvent context = " + context + " taskId = " + taskId + " eventKey = " + eventKey + " hint = " + hashMap.toString());
        DfgaPlatform.getInstance().uploadEvent(context, taskId, eventKey, hashMap);
    }

    public void uploadNetCorrect2(Context context, int taskId, String eventKey, String responseCode, int cost, Map<String, String> extra) {
        DfgaPlatform.getInstance().uploadNetCorrect(context, taskId, eventKey, responseCode, cost, extra);
    }

    /**
     * Passes every argument through unchanged; DfgaEventReporter supplies the stage, request type
     * and system version.
     */
    public void uploadNetError2(Context context, int taskId, String eventKey, String errorCode, String stageInfo,
                               String requestType, String systemVersion, Map<String, String> extra) {
        DfgaPlatform.getInstance().uploadNetError(context, taskId, eventKey, errorCode,
                stageInfo, requestType, systemVersion, extra);
    }


    public interface UuidCallback {
        void onUuidReady();
    }
}
