package com.sdk.mxsdk.im.core;

/**
 * The native core's answer to one request: code and a StandardBaseResult JSON.
 */
public interface MXResponseEvent {
    /**
     * JsonHelper parses result into StandardBaseResult, giving null for empty or unreadable text.
     */
    void onResponse(int instanceId, int requestId, int code, String result, Object ctx);
}
