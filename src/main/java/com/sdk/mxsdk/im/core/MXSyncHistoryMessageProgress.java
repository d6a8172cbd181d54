package com.sdk.mxsdk.im.core;

/**
 * Progress of a synchronisation of all history.
 */
public interface MXSyncHistoryMessageProgress {
    /**
     * download over total is the share synchronised so far, e.g. 30 of 120 is 25%.
     */
    void onProgress(int instanceId, int download, int total, Object ctx);
}
