/*
 * Holds a request's target URL and its two callbacks. OpenApiTask reads them back and casts the
 * callbacks to the listener types that ApiRequest.Builder stores here.
 */
package com.evdavan.sdk.net;

public abstract class BaseRequest {
    private String url;
    private ResponseCallback callback;
    private ErrorCallback errorCallback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public ResponseCallback getCallback() {
        return callback;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }
}
