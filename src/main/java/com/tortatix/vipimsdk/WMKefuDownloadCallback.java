/*
 * Receives progress, the saved file path, or an error code and message from downloadCOSResource.
 */
package com.tortatix.vipimsdk;

import com.sdk.mxsdk.bean.MXProgressInfo;

public interface WMKefuDownloadCallback {

    void onProgress(MXProgressInfo progressInfo);

    void onSuccess(String filePath);

    void onError(int errorCode, String message);
}
