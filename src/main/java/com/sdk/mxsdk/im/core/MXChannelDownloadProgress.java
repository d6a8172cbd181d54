package com.sdk.mxsdk.im.core;

/**
 * Progress of a channel COS download.
 */
public interface MXChannelDownloadProgress {
    /**
     * cid, msgId and resourceName name the file; download counts what has arrived of total.
     */
    void onProgress(int instanceId, String cid, int msgId, String resourceName, int download, int total, Object ctx);
}
