package com.evdavan.sdk.net;

/**
 * Simple outcome of a request: the result body, or the server code and message (-1 for a network
 * error).
 */
public interface RequestCallback<T> extends ResultCallback<T> {
}
