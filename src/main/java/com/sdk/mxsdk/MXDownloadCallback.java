package com.sdk.mxsdk;

import com.sdk.mxsdk.bean.MXProgressInfo;

/**
 * Result of a COS download, with its progress on the way.
 */
public interface MXDownloadCallback extends MXCallBack {
    /**
     * Adds progress reports to the MXCallBack success and error pair.
     */
    void onProgress(MXProgressInfo progressInfo);
}
