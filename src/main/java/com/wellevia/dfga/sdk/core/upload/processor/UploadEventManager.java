/*
 * Entry point for uploads: a lazily created singleton that holds a two-link processor chain
 * (client log, then calibration) and also runs the realtime and SDK error uploads, which bypass
 * the chain. Every public method first checks that SDK init has started and that data collection
 * is enabled. Three of the four also require the app to be in the foreground, and three require
 * the database not to be trimming. scheduleUpload and uploadNow run the chain on a worker thread
 * via ThreadUtils; uploadEvent and uploadSdkEvent run on the caller's thread. A failed realtime or
 * SDK error upload requests a domain switch and retries once.
 */
package com.wellevia.dfga.sdk.core.upload.processor;

import android.content.Context;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.bean.ServerResult;
import com.wellevia.dfga.sdk.db.DbManager;
import com.wellevia.dfga.sdk.manager.ActivityLifecycleManager;
import com.wellevia.dfga.sdk.manager.DomainManager;
import com.wellevia.dfga.sdk.manager.FlagManager;
import com.wellevia.dfga.sdk.manager.SdkInitializer;
import com.wellevia.dfga.sdk.net.EventUploader;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.dfga.sdk.utils.ThreadUtils;

import java.util.Collections;

/**
 * Upload event manager.
 */
public class UploadEventManager {
    /**
     * Head of the chain. Requests enter at ClientLogProcessor and fall through to
     * NetCorrectProcessor, whose next link is null.
     */
    private UploadProcessor uploadChain;

    private UploadEventManager() {
        // The order decides which processor sees a request type first. A type that neither
        // processor handles reaches the base class's end-of-chain warning.
        uploadChain = new ClientLogProcessor(new NetCorrectProcessor(null));
    }

    public static UploadEventManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 仅在前台时异步上报
     */
    public void scheduleUpload(Context context) {

        if (!SdkInitializer.isInitStarted()) {
            Logger.w("--UploadEventManager---Dfgasdk is not initialized yet");
            return;
        }

        if (!FlagManager.getInstance().isEnabled()) {
            Logger.w("--UploadEventManager---enableDataCollect is false");
            return;
        }

        if (ActivityLifecycleManager.getInstance().isInBackground()) {
            Logger.w("--UploadEventManager---uploadEvent: running in background");
            return;
        }

        if (DbManager.getInstance().isTrimming()) {
            Logger.w("--UploadEventManager---deletingAllEvent is true");
            return;
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The empty request type matches neither "1" nor "2", so the call passes through
                // both processors and ends at the chain's invalid-type warning.
                uploadChain.process(context, "");
            }
        });
    }

    /**
     * 不检查前后台，立即异步上报
     */
    public void uploadNow(Context context) {

        if (!SdkInitializer.isInitStarted()) {
            Logger.d("--UploadEventManager---Dfgasdk is not initialized yet");
            return;
        }

        if (!FlagManager.getInstance().isEnabled()) {
            Logger.d("--UploadEventManager---enableDataCollect is false");
            return;
        }

        if (DbManager.getInstance().isTrimming()) {
            Logger.d("--UploadEventManager---deletingAllEvent is true");
            return;
        }

        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                uploadChain.process(context, "");
            }
        });
    }

    /**
     * The upload event type.
     */
    public enum UploadType {
        /**
         * Only the two DB_ values are routed through the processor chain. The REALTIME_ values are
         * uploaded directly, either as a single event or as a log message.
         */
        DB_CLIENT_LOG,
        DB_NET_CORRECT_LOG,
        REALTIME_SDK_ERROR,
        REALTIME_NET_ERROR,
        REALTIME_GAME_ERROR,
    }

    /**
     * upload event.
     *
     * @param context   The context.
     * @param eventType The request type
     * @param event     The event to upload
     */
    public void uploadEvent(Context context, UploadType eventType, Event event) {

        if (!SdkInitializer.isInitStarted()) {
            Logger.w("--UploadEventManager---Dfgasdk is not initialized yet");
            return;
        }

        if (!FlagManager.getInstance().isEnabled()) {
            Logger.w("--UploadEventManager---enableDataCollect is false");
            return;
        }
        if (ActivityLifecycleManager.getInstance().isInBackground()) {
            Logger.w("--UploadEventManager---uploadEvent: running in background");
            return;
        }

        if (DbManager.getInstance().isTrimming()) {
            Logger.w("--UploadEventManager---deletingAllEvent is true");
            return;
        }

        // The DB types map to request types "1" and "2" for the chain. REALTIME_SDK_ERROR falls to
        // default and is ignored here, because uploadSdkEvent handles it.
        switch (eventType) {
            case DB_CLIENT_LOG:
                uploadChain.process(context, "1");
                break;
            case DB_NET_CORRECT_LOG:
                uploadChain.process(context, "2");
                break;
            case REALTIME_NET_ERROR:
            case REALTIME_GAME_ERROR:
                uploadRealtimeError(context, event, eventType);
                break;
            default:
                break;
        }
    }

    /**
     * upload sdk event.
     *
     * @param context      The context.
     * @param eventType    The request type
     * @param errorMessage error message
     */
    public void uploadSdkEvent(Context context, UploadType eventType, String errorMessage) {

        if (!SdkInitializer.isInitStarted()) {
            Logger.w("--UploadEventManager---Dfgasdk is not initialized yet");
            return;
        }

        if (!FlagManager.getInstance().isEnabled()) {
            Logger.w("--UploadEventManager---enableDataCollect is false");
            return;
        }

        if (ActivityLifecycleManager.getInstance().isInBackground()) {
            Logger.w("--UploadEventManager---uploadEvent: running in background");
            return;
        }

        // Any other type is dropped without a log entry.
        if (eventType == UploadType.REALTIME_SDK_ERROR) {
            uploadSdkError(context, errorMessage);
        }
    }

    private void uploadRealtimeError(Context context, Event event, UploadType eventType) {

        // The event is sent as a one-element list. A null result and an unsuccessful result both
        // count as failure and lead to a single retry after a domain switch is requested, with no
        // further attempts.
        ServerResult result = EventUploader.upload(context, eventType, Collections.singletonList(event));
        if (result != null && result.isSuccessful()) {
            Logger.d("--UploadEventManager---result = upload realtime error success. key = " + event.getEventKey() + ", value = " + event.getHint().toString());
        } else {
            DomainManager.requestDomainSwitch();
            ServerResult resultAgain = EventUploader.upload(context, eventType, Collections.singletonList(event));
            if (resultAgain != null && resultAgain.isSuccessful()) {
                Logger.d("--UploadEventManager---result = upload again realtime error success. key = " + event.getEventKey() + ", value = " + event.getHint().toString());
            } else {
                Logger.d("--UploadEventManager---result = upload again realtime error failed. key = " + event.getEventKey() + ", value = " + event.getHint().toString());
            }
        }

    }

    private void uploadSdkError(Context context, String errorMessage) {
        // Uses the same single-retry pattern as the realtime path: on a null or failed result a
        // domain switch is requested and the message is uploaded once more, and the outcome is
        // only logged.
        ServerResult result = EventUploader.uploadLog(context, errorMessage);
        if (result != null && result.isSuccessful()) {
            Logger.d("result = " + "upload sdk error success");
        } else {
            DomainManager.requestDomainSwitch();
            ServerResult resultAgain = EventUploader.uploadLog(context, errorMessage);
            if (resultAgain != null && resultAgain.isSuccessful()) {
                Logger.d("result = " + "upload again sdk error success.");
            } else {
                Logger.d("result = " + "upload again sdk error failed.");
            }
        }
    }

    /**
     * Holder-class idiom: INSTANCE, and with it the processor chain, is built on the first
     * getInstance call, and class initialization makes that creation happen once.
     */
    private abstract static class SingletonHolder {
        private static final UploadEventManager INSTANCE = new UploadEventManager();
    }
}
