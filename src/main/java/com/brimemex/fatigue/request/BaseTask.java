/*
 * Base for one-shot API calls: a subclass supplies the request body and handles the parsed result
 * or the failure, and `execute` sends the request through the task's `RequestSender`. After either
 * callback the sender's queue is stopped. A task therefore sends once unless `resumeRequests`
 * restarts the queue.
 */
package com.brimemex.fatigue.request;

import android.content.Context;

import com.brimemex.android.volley.Response;
import com.brimemex.android.volley.VolleyError;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.network.ErrorCodes;
import com.brimemex.fatigue.network.RequestSender;
import com.brimemex.fatigue.util.FatigueLog;

public abstract class BaseTask<T> {


    private String apiMethod;
    private String url;
    private Class<T> responseClass;
    protected RequestSender requestSender;

    /**
     * The default sender is built here. Subclasses that replace it afterwards stop its queue
     * first.
     */
    public BaseTask(Context context, String method, String url, Class<T> responseClass){
        this.apiMethod = method;
        this.url = url;
        this.responseClass = responseClass;
        requestSender = new RequestSender(context);
    }

    private void sendRequest(){
        // `getRequestCommon` is read here, at send time, because subclasses assign their body
        // field only after this constructor has run. The `requestSender` field is also read now,
        // so a sender that a subclass swapped in is the one used.
        requestSender.send(this.url, getRequestCommon(), this.apiMethod, this.responseClass, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                onSuccess(response);
                // The queue stops only after the subclass callback has returned.
                stopRequests();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // volleyError may be null here, and the subclasses' onError methods allow for it.
                if(volleyError!=null){
                    logVolleyError(volleyError);
                }
                onError(volleyError);
                stopRequests();
            }
        });
    }
    public void execute(){
        sendRequest();
    }

    void stopRequests(){
        if(this.requestSender!=null){
            this.requestSender.stop();
        }
    }

    void resumeRequests(){
        if(this.requestSender!=null){
            this.requestSender.start();
        }
    }

    protected abstract void onError(VolleyError volleyError);
    protected abstract void onSuccess(T response);
    public abstract RequestCommon getRequestCommon();

    private void logVolleyError(VolleyError volleyError) {
        if(volleyError.networkResponse!=null){
            FatigueLog.logDebug("FatiguePlatform BaseTask", "statusCode = " + volleyError.networkResponse.statusCode);
        }
        // Logs the mapped code, for example -5 for a timeout, next to the message; the HTTP status
        // is logged only when a response arrived.
        int errorCode = ErrorCodes.toErrorCode(volleyError);
        FatigueLog.logDebug("FatiguePlatform BaseTask", "volleyErrorCode = " + errorCode
                + ", volleyError = " + volleyError.getMessage());
    }

}
