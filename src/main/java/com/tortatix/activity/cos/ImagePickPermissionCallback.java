package com.tortatix.activity.cos;

import android.app.Activity;

import com.tortatix.activity.cos.callback.ICosSelectImgUploadParamCallback;
import com.tortatix.activity.media.MediaPicker;
import com.tortatix.activity.media.scanner.MediaType;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

/**
 * With storage permission, lets the player pick up to nine images and uploads them; without it
 * the caller gets -504.
 */
class ImagePickPermissionCallback implements PermissionUtil.PermissionCallback {
    final CosUploadDownloadManager manager;
    final Activity activity;
    final ICosSelectImgUploadParamCallback callback;

    ImagePickPermissionCallback(CosUploadDownloadManager manager, Activity activity, ICosSelectImgUploadParamCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever) {
        // Any granted permission counts. With none, the caller gets -504 and no picker opens.
        if (granted == null || granted.isEmpty()) {
            if (callback != null) {
                callback.onFail(-504, "permission denied.");
            }
            return;
        }
        // At most 9 images. The selection reaches ImageSelectRequest through MediaSelectCallback.
        new MediaPicker(9).setMediaType(MediaType.IMAGE)
                .addSelectorListener(new MediaSelectCallback(new ImageSelectRequest(manager, activity, callback)))
                .start(activity);
    }
}
