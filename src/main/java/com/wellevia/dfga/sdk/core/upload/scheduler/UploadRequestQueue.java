package com.wellevia.dfga.sdk.core.upload.scheduler;

import android.content.Context;

import com.wellevia.dfga.sdk.core.upload.scheduler.request.UploadRequest;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Upload request queue.
 */

public class UploadRequestQueue {

    /**
     * The set of all requests currently being processed by this RequestQueue.
     * A Request will be in this set if it is waiting in any queue or currently being processed by any dispatcher.
     */
    private final Set activeRequests = new HashSet<>();

    /**
     * The queue of upload requests that are actually going out to the network.
     */
    private final PriorityBlockingQueue requestQueue = new PriorityBlockingQueue<>();

    /**
     * The upload request dispatcher threads.
     */
    private UploadEventDispatcher[] dispatchers;

    /**
     * Sequence number generator for added requests.
     */
    private AtomicInteger sequence = new AtomicInteger();

    public UploadRequestQueue() {
        this(1);
    }

    public UploadRequestQueue(int threadPoolSize) {
        this.dispatchers = new UploadEventDispatcher[threadPoolSize];
    }

    /**
     * Starts the dispatchers in this queue.
     */
    public void startDispatchers(Context context) {
        stopDispatchers();
        for (int i = 0; i < dispatchers.length; i++) {
            UploadEventDispatcher ued = new UploadEventDispatcher(context, requestQueue);

            dispatchers[i] = ued;
            ued.start();
        }
    }

    /**
     * Stops upload request dispatcher(s) in charge of processing upload requests.
     */
    public void stopDispatchers() {
        for (int i = 0; i < dispatchers.length; i++) {
            if (dispatchers[i] != null) {
                dispatchers[i].stopDispatch();
            }
        }
    }


    /**
     * @param request The upload request to finish.
     */
    public void removeRequest(UploadRequest request) {
        synchronized (activeRequests) {
            activeRequests.remove(request);
        }
    }

    /**
     * Gets a sequence number.
     */
    public int nextSequence() {
        return sequence.incrementAndGet();
    }

    /**
     * Adds a Request to the dispatch queue.
     *
     * @param request The request to service.
     * @return The passed-in request.
     */
    public UploadRequest addRequest(UploadRequest request) {
        // Tag the request as belonging to this queue and add it to the set of current requests.
        request.setRequestQueue(this);
        synchronized (activeRequests) {
            activeRequests.add(request);
        }
        // Process requests in the order they are added.
        request.setSequence(nextSequence());
        requestQueue.add(request);

        return request;
    }
}
