package com.evdavan.sdk.net.api;

import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.BaseRequest;
import com.evdavan.sdk.net.RequestDispatcher;

/**
 * Typed form of ApiRequest.Builder: the provider and the callback share the result type.
 */
public class Builder<T> {
    /**
     * Wraps the untyped builder; the typed setters keep the provider and the callback on the same
     * T.
     */
    private final ApiRequest.Builder builder = new ApiRequest.Builder();

    public Builder<T> setProvider(RequestDispatcher.ResponseProvider<T> provider) {
        builder.withListener(provider);
        return this;
    }

    public Builder<T> setCallback(RequestDispatcher.SimpleCallback<T> callback) {
        builder.withErrorListener(callback);
        return this;
    }

    /** The loading message shown while the request runs. */
    public Builder<T> setUrl(String message) {
        // Despite the method's name, this sets the loading message. An empty message shows no
        // dialog.
        builder.withUrl(message);
        return this;
    }

    public BaseRequest build() {
        return builder.build();
    }
}
