/*
 * Uploads a cover image for an existing upload. It reuses that upload's request parameters with a
 * derived object name and sends the file at coverPath through a new CosUploadTask.
 */
package com.wellevia.cos.upload;

import android.content.Context;

import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.UploadRequestParam;

public class CoverUploadTask<T> {
    private CosTaskCallBack<T> callback;
    private Context context;

    public CoverUploadTask(Context context, CosTaskCallBack<T> callback) {
        this.callback = callback;
        this.context = context;
    }

    public void uploadCover(String coverPath, UploadRequestParam requestParam, String uniFileName) {
        int index = uniFileName.lastIndexOf(".");
        // Drops the last extension and appends _0_cover.jpg: clip.mp4 becomes clip_0_cover.jpg,
        // a.b.mp4 becomes a.b_0_cover.jpg, and clip without a dot becomes clip_0_cover.jpg.
        uniFileName = uniFileName.substring(0, index == -1 ? uniFileName.length() : index) + "_0_cover.jpg";
        UploadRequestParam.Builder coverParam = new UploadRequestParam.Builder(requestParam)
                .setUniFileName(uniFileName);
        new CosUploadTask<T>(context, coverPath, callback).upload(coverParam.build(), true);
    }
}
