package com.tortatix.activity.cos;

import android.content.Context;

import com.tortatix.activity.cos.callback.ICosSelectImgUploadParamCallback;

/**
 * An image selection waiting for the picked images, to upload them together.
 */
class ImageSelectRequest {
    /**
     * Only holds what the upload of the selection needs; it does no work itself.
     */
    final CosUploadDownloadManager manager;
    final Context context;
    final ICosSelectImgUploadParamCallback callback;

    ImageSelectRequest(CosUploadDownloadManager manager, Context context, ICosSelectImgUploadParamCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }
}
