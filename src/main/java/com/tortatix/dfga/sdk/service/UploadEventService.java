package com.tortatix.dfga.sdk.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tortatix.dfga.sdk.http.NamedThreadFactory;
import com.tortatix.dfga.sdk.info.UploadStrategyManager;
import com.tortatix.dfga.sdk.upload.EventUploadManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the stored events of the started action's log type off the main thread, then arms the
 * alarms (first start) or re-arms the one that fired.
 */
public class UploadEventService extends Service {

    /**
     * One thread, so uploads and rescheduling run one start at a time, in start order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            new NamedThreadFactory("DfgaUpload-Thread"));

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        final String action = intent == null ? null : intent.getAction();
        // The intent's MIME type is used as the first-start flag.
        final boolean firstStart = intent != null && "firstStart".equals(intent.getType());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = getApplicationContext();
                if ("ClientLogUploadEventAction".equals(action)) {
                    EventUploadManager.getInstance().uploadWithMode(context, true);
                } else if ("MonitorLogUploadEventAction".equals(action)) {
                    EventUploadManager.getInstance().uploadWithMode(context, false);
                } else if ("ClientAndMonitorLogUploadEventAction".equals(action)) {
                    EventUploadManager.getInstance().uploadAll(context);
                }
                if (firstStart) {
                    UploadStrategyManager.getInstance().scheduleAlarms(context);
                } else {
                    // Runs even when no upload matched, so an unknown action is passed through as
                    // it is.
                    UploadStrategyManager.getInstance().rescheduleFromAction(context, action);
                }
                // stopSelf(startId) stops only if no later start has arrived, so queued work keeps
                // the service alive.
                stopSelf(startId);
            }
        });
        // A killed service is not recreated; the next alarm starts it again.
        return START_NOT_STICKY;
    }
}
