package com.tortatix.activity.cos;

import android.app.Activity;

import com.tortatix.activity.cos.callback.ICosUploadVideoParamCallback;
import com.tortatix.activity.media.MediaPicker;
import com.tortatix.activity.media.bean.MediasInfo;
import com.tortatix.activity.media.scanner.MediaType;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

/**
 * With storage permission, lets the player pick one video and uploads it; without it, or when
 * nothing is picked, the caller is told.
 */
class VideoPickPermissionCallback implements PermissionUtil.PermissionCallback {
    final CosUploadDownloadManager manager;
    final ICosUploadVideoParamCallback callback;
    final Activity activity;

    VideoPickPermissionCallback(CosUploadDownloadManager manager, ICosUploadVideoParamCallback callback, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever) {
        // The key is empty because no file has been chosen yet.
        if (granted == null || granted.isEmpty()) {
            if (callback != null) {
                callback.onFail("", -504, "permission denied.");
            }
            return;
        }
        // A single video at most.
        new MediaPicker(1).setMediaType(MediaType.VIDEO).addSelectorListener(new MediaPicker.OnSelectorListener() {
            @Override
            public void onResult(List<MediasInfo> medias) {
                // A null or empty selection is treated as a cancel and reported as -508.
                if (medias == null || medias.isEmpty()) {
                    if (callback != null) {
                        callback.onFail("", -508, "cancel.");
                    }
                    return;
                }
                // Only the first item is uploaded.
                manager.uploadVideoByPath(activity, medias.get(0).getPath(), callback);
            }
        }).start(activity);
    }
}
