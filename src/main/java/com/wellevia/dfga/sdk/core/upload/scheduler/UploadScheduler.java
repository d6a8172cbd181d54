/*
 * Singleton that owns the upload request queue and its single dispatcher thread, which starts when
 * the instance is first created. scheduleInitialUploads posts the first client and monitor
 * triggers two seconds out for whichever are enabled. After each upload the dispatcher calls
 * scheduleNext, which posts the same trigger again, so each started trigger keeps repeating.
 */
package com.wellevia.dfga.sdk.core.upload.scheduler;

import android.content.Context;

import com.wellevia.dfga.sdk.core.upload.scheduler.request.UploadRequest;
import com.wellevia.dfga.sdk.manager.ScenarioTracker;
import com.wellevia.dfga.sdk.service.ServiceTrigger;
import com.wellevia.dfga.sdk.utils.AppContext;

import java.util.concurrent.TimeUnit;

/**
 * The upload scheduler.
 */

public class UploadScheduler {

    /**
     * The upload request queue.
     */
    private final UploadRequestQueue queue;

    /**
     * Shared across calls, and only its change from zero matters: the first client rescheduling
     * uses 5 seconds, and every later one uses the configured send interval.
     */
    private static int clientSendCount = 0;

    /**
     * Creates the upload request queue and starts its dispatchers.
     */
    private UploadScheduler() {
        this.queue = new UploadRequestQueue();
        this.queue.startDispatchers(AppContext.getContext());
    }

    public static UploadScheduler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void scheduleInitialUploads(Context context) {
        if (!ScenarioTracker.isSendIntervalDisabled(context)) {
            // 发起client_log上报请求
            EventScheduler.sendEvent2(ServiceTrigger.CLIENT, 2 * 1000);
        }

        if (!ScenarioTracker.isMonitorDisabled(context)) {
            EventScheduler.sendEvent2(ServiceTrigger.MONITOR, 2 * 1000);
        }
    }

    public void scheduleNext(Context context, ServiceTrigger serviceTrigger) {

        if (serviceTrigger == ServiceTrigger.CLIENT) {
            long next;
            if (clientSendCount == 0) {
                next = 5 * 1000;
                clientSendCount++;
                EventScheduler.sendEvent2(serviceTrigger, next);
            } else {
                // The interval is read in seconds, so a value of 60 gives a 60000 ms delay.
                int delay = ScenarioTracker.getSendInterval(context);
                next = TimeUnit.SECONDS.toMillis(delay);
                EventScheduler.sendEvent2(serviceTrigger, next);
            }
        }

        if (serviceTrigger == ServiceTrigger.MONITOR) {
            // The monitor piece size is used here as the period in seconds, so a value of 30
            // reschedules monitor uploads 30000 ms later.
            int period = ScenarioTracker.getMonitorPieceSize(context);
            EventScheduler.sendEvent2(serviceTrigger, TimeUnit.SECONDS.toMillis(period));
        }
    }

    /**
     * Add the upload request to queue.
     *
     * @param request The upload request.
     */
    public void enqueue(UploadRequest request) {
        queue.addRequest(request);
    }

    private abstract static class SingletonHolder {
        private static final UploadScheduler INSTANCE = new UploadScheduler();
    }
}
