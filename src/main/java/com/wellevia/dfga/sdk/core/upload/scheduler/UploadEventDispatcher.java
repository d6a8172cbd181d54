/*
 * Background-priority worker thread that takes upload requests from a blocking queue one at a time
 * and acts on their trigger type. Client and monitor triggers run the matching database upload
 * through UploadEventManager, then ask UploadScheduler to post the next trigger, which keeps the
 * periodic cycle going. Database-size and old-event triggers run maintenance only. The loop ends
 * only after stopDispatch has set the stop flag and interrupted the thread.
 */
package com.wellevia.dfga.sdk.core.upload.scheduler;

import android.content.Context;
import android.os.Process;

import com.wellevia.dfga.sdk.bean.Event;
import com.wellevia.dfga.sdk.core.upload.processor.UploadEventManager;
import com.wellevia.dfga.sdk.core.upload.scheduler.request.UploadRequest;
import com.wellevia.dfga.sdk.db.DbManager;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.dfga.sdk.utils.TimeUtils;

import java.util.concurrent.BlockingQueue;

public class UploadEventDispatcher extends Thread {

    private final BlockingQueue queue;

    private final Context context;

    private volatile boolean stopped = false;

    public UploadEventDispatcher(Context context, BlockingQueue queue) {
        this.context = context;
        this.queue = queue;
    }

    /**
     * The flag is set before interrupting so that the catch block sees it and returns. An
     * interrupt without the flag just resumes waiting on the queue.
     */
    public void stopDispatch() {
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

        while (true) {
            try {
                final UploadRequest uploadRequest = (UploadRequest) queue.take();
                Logger.w("---UploadEventDispatcher---", "EventProcessor " + "uploadRequest: " + uploadRequest.getType());
                switch (uploadRequest.getType()) {
                    case CLIENT:
                        // For DB upload types uploadEvent ignores the event; only the type selects
                        // the chain's request type.
                        UploadEventManager.getInstance().uploadEvent(context, UploadEventManager.UploadType.DB_CLIENT_LOG, new Event());
                        break;
                    case MONITOR:
                        UploadEventManager.getInstance().uploadEvent(context, UploadEventManager.UploadType.DB_NET_CORRECT_LOG, new Event());
                        break;
                    case REACHED_DB_FILE_LIMITATION:
                        DbManager.getInstance().checkSizeLimit(context);
                        // continue skips scheduleNext and the finished status, so maintenance
                        // requests are not rescheduled from here.
                        continue;
                    case DELETE_OLDER_EVENTS: {
                        long delDays = TimeUtils.daysToMillis(7);
                        DbManager.getInstance().deleteBefore(context, delDays);
                        continue;
                    }
                    default:
                        Logger.d("---UploadEventDispatcher---" + "EventProcessor " + "uploadRequest: " + "default " + "ioActionType" + uploadRequest.getType());
                        break;
                }
                UploadScheduler.getInstance().scheduleNext(context, uploadRequest.getType());
                uploadRequest.setStatus("finished");
            } catch (InterruptedException e) {
                if (stopped) {
                    return;
                }
            }
        }
    }
}
