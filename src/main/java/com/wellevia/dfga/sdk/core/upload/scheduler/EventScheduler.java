/*
 * Delays upload triggers using a Handler on the main looper. sendEvent2 posts the trigger as a
 * delayed message. When the message fires, the handler wraps the trigger in a tagged UploadRequest
 * and enqueues it on UploadScheduler, whose dispatcher thread does the actual work. sendEvent2 is
 * static synchronized, so posts lock on the class.
 */
package com.wellevia.dfga.sdk.core.upload.scheduler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellevia.dfga.sdk.core.upload.scheduler.request.UploadRequest;
import com.wellevia.dfga.sdk.service.ServiceTrigger;
import com.wellevia.dfga.sdk.utils.Logger;

import java.util.HashSet;
import java.util.Set;

public abstract class EventScheduler {

    private static Set pendingActions = new HashSet<>(5);

    private static Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger.d("handleMessage() action: " + msg.obj);

            Object obj = msg.obj;
            if (obj != null && obj instanceof ServiceTrigger) {
                ServiceTrigger trigger = (ServiceTrigger) obj;
                UploadRequest request = new UploadRequest(trigger);
                request.setTag("tag_request");
                UploadScheduler.getInstance().enqueue(request);
            }
        }
    };

    public synchronized static void sendEvent2(ServiceTrigger action, long delay) {

        Logger.d("sendEvent() action: " + action + " " + "delay: " + delay);

        pendingActions.add(action);

        // The message's what is the trigger's ordinal and its obj is the trigger itself.
        // handleMessage reads only obj and ignores anything that is not a ServiceTrigger.
        Message msg = handler.obtainMessage(action.ordinal());
        msg.obj = action;
        handler.sendMessageDelayed(msg, delay);
    }
}
