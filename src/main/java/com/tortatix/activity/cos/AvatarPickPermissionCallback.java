package com.tortatix.activity.cos;

import android.app.Activity;

import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.cos.callback.ICosUploadParamCallback;
import com.tortatix.activity.media.MediaPicker;
import com.tortatix.activity.media.bean.MediasInfo;
import com.tortatix.activity.media.scanner.MediaType;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

/**
 * With storage permission, lets the player pick one image and uploads it as the role's avatar;
 * without it, or when nothing is picked, the caller is told.
 */
class AvatarPickPermissionCallback implements PermissionUtil.PermissionCallback {
    final CosUploadDownloadManager manager;
    final ICosUploadParamCallback callback;
    final String roleId;
    final Activity activity;

    AvatarPickPermissionCallback(CosUploadDownloadManager manager, ICosUploadParamCallback callback, String roleId, Activity activity) {
        this.manager = manager;
        this.callback = callback;
        this.roleId = roleId;
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(List<String> granted, List<String> denied, List<String> deniedForever) {
        // Any granted permission is enough to continue. A null or empty granted list fails.
        if (granted == null || granted.isEmpty()) {
            // The callback may be null; failures are then dropped.
            if (callback != null) {
                callback.onFail("", -504, "permission denied.");
            }
            return;
        }
        // The picker is limited to a single image, and only the first result is used.
        new MediaPicker(1).setMediaType(MediaType.IMAGE).addSelectorListener(new MediaPicker.OnSelectorListener() {
            @Override
            public void onResult(List<MediasInfo> medias) {
                if (medias == null || medias.isEmpty()) {
                    if (callback != null) {
                        callback.onFail("", -508, "cancel.");
                    }
                    return;
                }
                // The uuid joins the role id and the current time. For example, role "r1" at
                // 1700000000000 gives "r1_avatar_1700000000000", so later uploads for the same
                // role get new names.
                CosUploadBean bean = new CosUploadBean.Builder()
                        .setUuid(roleId + "_avatar_" + System.currentTimeMillis())
                        .setBusinessType("avatar")
                        .setFilePath(medias.get(0).getPath())
                        .build();
                manager.uploadImage(activity, "", bean, callback);
            }
        }).start(activity);
    }
}
