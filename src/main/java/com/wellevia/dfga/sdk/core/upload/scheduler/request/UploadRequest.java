/*
 * Defines the base upload request, which carries a ServiceTrigger type and orders itself for a
 * priority queue. Requests compare first by getPriority, where the higher ordinal comes first, and
 * then by their assigned sequence number, where the lower comes first. setRequestQueue links a
 * request to its queue, which cancel then removes it from.
 */
package com.wellevia.dfga.sdk.core.upload.scheduler.request;

import com.wellevia.dfga.sdk.core.upload.scheduler.UploadRequestQueue;
import com.wellevia.dfga.sdk.service.ServiceTrigger;

/**
 * Server 发送请求的顶层抽象
 *
 */
public class UploadRequest implements Comparable {
    private ServiceTrigger eventType;
    private UploadRequestQueue requestQueue;
    private Integer sequence;
    private boolean canceled = false;

    private Object tag;
    private String status;

    public UploadRequest(ServiceTrigger eventType) {
        this.eventType = eventType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Always NORMAL here; the method is not final, so a subclass can override it to change queue
     * order.
     */
    public Priority getPriority() {
        return Priority.NORMAL;
    }

    /**
     * Throws ClassCastException if the argument is not an UploadRequest.
     */
    @Override
    public int compareTo(Object object) {
        UploadRequest uploadRequest = (UploadRequest) object;
        return comparePriority(uploadRequest);
    }

    @Override
    public String toString() {
        return "UploadRequest{" +
                "mEventType=" + eventType +
                ", mSequence=" + sequence +
                ", mRequestQueue=" + requestQueue +
                ", mCanceled=" + canceled +
                ", mTag=" + tag +
                '}';
    }

    public void cancel(String tag) {
        if (requestQueue != null) {
            requestQueue.removeRequest(this);
        }
    }

    public void setRequestQueue(UploadRequestQueue requestQueue) {
        this.requestQueue = requestQueue;
    }

    public final void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public ServiceTrigger getType() {
        return eventType;
    }

    /**
     * A negative result puts this request first. For example, HIGH (2) against NORMAL (1) gives 1
     * - 2 = -1. Equal priorities with sequences 3 and 7 give -4, so the earlier one goes first.
     * The subtraction unboxes both sequence values, so setSequence must run before equal-priority
     * requests are compared.
     */
    public int comparePriority(UploadRequest uploadRequest) {
        Priority priority1 = getPriority();
        Priority priority2 = uploadRequest.getPriority();
        return priority1 == priority2 ? sequence - uploadRequest.sequence : priority2.ordinal() - priority1.ordinal();
    }
}
