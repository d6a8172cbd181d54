package com.evdavan.sdk.net;

/**
 * Marker for the part of a request that produces its response (stored as the request's callback).
 */
public interface ResponseCallback {
}
