/*
 * Collects advertising-identifier requests on the main thread and answers them in batches.
 * request() posts each caller to a main-looper handler, which queues it, arms one shared timeout
 * and posts a fetch. The fetch runs the chosen source on a cached thread pool, and that source's
 * callback is posted back as a result message. Whichever arrives first, the result or the timeout,
 * goes to every queued caller, and then the queue is emptied.
 */
package com.wellevia.framework.base.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Iterator;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Describe: 广告标识管理器
 *
 */
public class AdvertiseIdManager {

    /**
     * This is a shared deadline: if the source has not answered within 2000 ms of the first
     * request of a batch, every queued caller gets the timeout result.
     */
    public static final int TIMEOUT_MS = 2000;
    public static final int MSG_ADD_REQUEST = 1;
    public static final int MSG_FETCH = 2;
    public static final int MSG_TIMEOUT = 3;
    public static final int MSG_RESULT = 4;

    private static final AdvertiseIdManager INSTANCE = new AdvertiseIdManager();

    private Context appContext;
    private BaseframeworkAccessType accessType = BaseframeworkAccessType.MAIN_LAND;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final BlockingDeque<PendingRequest> pendingRequests = new LinkedBlockingDeque<PendingRequest>();
    private final AtomicInteger requestCounter = new AtomicInteger(1);

    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_REQUEST:
                    pendingRequests.add((PendingRequest) msg.obj);
                    // Only one timeout is armed per batch, so a request that joins an open batch
                    // does not extend the deadline; for example, a request queued at 1500 ms still
                    // times out at 2000 ms.
                    if (!handler.hasMessages(MSG_TIMEOUT)) {
                        sendTimeoutMessage();
                    }

                    // This skips a fetch only while one is already posted but not yet handled;
                    // once that fetch has been handled, the next request posts another one.
                    if (!handler.hasMessages(MSG_FETCH)) {
                        sendFetchMessage();
                    }
                    break;
                case MSG_FETCH:
                    fetchFromSource();
                    break;
                case MSG_TIMEOUT:
                case MSG_RESULT:
                    dispatchResult((AdvertiseIdCallback.AdvertiseIdResult) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    private void sendFetchMessage() {
        Message fetchMsg = handler.obtainMessage();
        fetchMsg.what = MSG_FETCH;
        handler.sendMessage(fetchMsg);
    }

    private void sendTimeoutMessage() {
        // A source is created here only to take its name for the timeout result, and it is not
        // initialised.
        AdvertiseIdSource advertiseIdSource = AdvertiseIdSourceFactory.createSource(appContext, accessType);
        // The timeout result is a failure with an empty identifier and the error text "Time out".
        AdvertiseIdCallback.AdvertiseIdResult timeoutResult = new AdvertiseIdCallback.AdvertiseIdResult(advertiseIdSource.getSource(), false, "", "Time out");
        Message timeoutMsg = handler.obtainMessage();
        timeoutMsg.what = MSG_TIMEOUT;
        timeoutMsg.obj = timeoutResult;
        handler.sendMessageDelayed(timeoutMsg, TIMEOUT_MS);
    }

    public static AdvertiseIdManager getInstance() {
        return INSTANCE;
    }

    private AdvertiseIdManager() {

    }

    /**
     * Describe: 请求广告标识
     *
     * @param context 上下文
     * @param accessType 广告标识接入类型
     */
    public void request(Context context, BaseframeworkAccessType accessType, AdvertiseIdCallback callback) {
        // The application context is kept rather than the caller's context. Both fields are
        // overwritten on each call, so a later request changes the source type used by the next
        // fetch and the next timeout.
        appContext = context.getApplicationContext();
        this.accessType = accessType;

        enqueueRequest(new PendingRequest(callback, requestCounter.getAndIncrement()));
    }

    /**
     * Describe: 回调广告标识结果
     *
     * @param result 广告标识结果
     */
    private void sendResultMessage(AdvertiseIdCallback.AdvertiseIdResult result) {
        Message resultMsg = handler.obtainMessage();
        resultMsg.what = MSG_RESULT;
        resultMsg.obj = result;
        handler.sendMessage(resultMsg);
    }

    private void enqueueRequest(PendingRequest pendingRequest) {
        Message msg = handler.obtainMessage();
        msg.what = MSG_ADD_REQUEST;
        msg.obj = pendingRequest;
        handler.sendMessage(msg);
    }

    private void fetchFromSource() {
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // This runs off the main thread, and the source is built again on every fetch from
                // the current appContext and accessType.
                AdvertiseIdSource advertiseIdSource = AdvertiseIdSourceFactory.createSource(appContext, accessType);
                advertiseIdSource.init(appContext, new AdvertiseIdCallback() {
                    @Override
                    public void onResult(AdvertiseIdResult result) {
                        // The source may answer on any thread, so the result is posted back to the
                        // handler and the queue is only touched on the main thread.
                        sendResultMessage(result);
                    }
                });
            }
        });
    }

    private void dispatchResult(AdvertiseIdCallback.AdvertiseIdResult result) {
        // Removing the pending timeout stops it from firing later and ending the next batch with
        // an old failure.
        if (handler.hasMessages(MSG_TIMEOUT)) {
            handler.removeMessages(MSG_TIMEOUT);
        }

        // The same result object goes to every queued caller in queue order, and each entry is
        // removed, which leaves the queue empty for the next batch.
        Iterator<PendingRequest> pendingIter = pendingRequests.iterator();
        while (pendingIter.hasNext()) {
            AdvertiseIdCallback callback = pendingIter.next().callback;
            if (callback != null) callback.onResult(result);
            pendingIter.remove();
        }
    }

    static class PendingRequest {
        protected int requestId;
        protected AdvertiseIdCallback callback;

        public PendingRequest(AdvertiseIdCallback callback, int requestId) {
            this.callback = callback;
            this.requestId = requestId;
        }
    }
}
