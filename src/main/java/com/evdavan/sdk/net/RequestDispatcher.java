package com.evdavan.sdk.net;

import android.content.Context;

import com.evdavan.sdk.bean.BaseResult;

/**
 * Runs a request (ApiRequest or net.api.Builder) on the task pool: the response provider runs in
 * the background and the callback hears the result on the main thread.
 */
public class RequestDispatcher {
    /**
     * The dispatcher holds no state, so one shared instance serves all callers.
     */
    private static final RequestDispatcher INSTANCE = new RequestDispatcher();

    private RequestDispatcher() {
    }

    public static RequestDispatcher getInstance() {
        return INSTANCE;
    }

    public void execute(Context context, BaseRequest request) {
        executeWithFlag(context, request, false);
    }

    /**
     * Same as execute: the loading dialog shows whenever the request has a message.
     */
    public void executeRequest(Context context, BaseRequest request) {
        executeWithFlag(context, request, false);
    }

    /**
     * @param hideProgress true runs the request without its loading dialog
     */
    public void executeWithFlag(Context context, BaseRequest request, boolean hideProgress) {
        OpenApiTask task = new OpenApiTask(context, request);
        // Must come before execute, because onPreExecute decides about the dialog.
        task.setHideProgress(hideProgress);
        task.execute();
    }

    /**
     * Gives the response of a request; getResponse runs in the background.
     */
    public abstract static class ResponseProvider<T> implements ApiSuccessListener {

        public abstract BaseResult<T> getResponse();

        @Override
        public Object request() {
            // Runs on the background thread, so getResponse must not touch views.
            return getResponse();
        }
    }

    /**
     * Hears a request's outcome; every method does nothing unless overridden.
     */
    public abstract static class SimpleCallback<T> implements ApiErrorListener<T> {

        @Override
        public void onSuccess(BaseResult<T> result) {
        }

        @Override
        public void onFailure(BaseResult<T> result) {
        }

        @Override
        public void onNetworkError() {
        }

        /** The server refused the session's token (code 10004). */
        public void onInvalidToken(BaseResult<T> result) {
        }

        /** The device had no network, so the request was not sent. */
        public void onNoNetwork() {
        }

        /** Whether a failure's server message is shown to the user. */
        public boolean shouldShowMessage(BaseResult<T> result) {
            // Returning false only silences the toast; a 10004 result still reaches
            // onInvalidToken.
            return true;
        }

        @Override
        public void onFinish() {
        }
    }
}
