package com.sdk.mxsdk.im.core;

/**
 * Progress of a COS download.
 */
public interface MXHttpProgress {
    /**
     * request names the download; read each length pair against its own total.
     */
    void onProgress(int instanceId, String request, int receivedLength, int totalLength, String results, int download, int total, Object ctx);
}
