package com.sdk.mxsdk;

import com.sdk.mxsdk.bean.MXProgressInfo;

/**
 * Result of a long synchronisation, with its progress on the way.
 */
public interface MXProgressCallback extends MXCallBack {
    /**
     * Same shape as MXDownloadCallback but a separate type, taken by synchronizeAllHistoryMessage.
     */
    void onProgress(MXProgressInfo progressInfo);
}
