package com.sdk.mxsdk.im.core;

/**
 * What the native core returns at once for a send: the client id that the later receipt (event 10)
 * names, the sequence, the time, and a code (0 = accepted).
 */
public class MXMessageResult {
    /**
     * Match this against IMMessageResult.getClientMsgId() in the receipt to pair a send with its
     * outcome.
     */
    public String clientMsgId;
    public String msgSeq;
    public long time;
    public int code;
    public String message;
}
