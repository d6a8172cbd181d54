/*
 * Carries one save-to-album request and reacts to the permission result for it. On a grant it
 * hands itself to a SaveAlbumPhotoTask on ThreadExecutor; otherwise it reports -504 to the
 * listener.
 */
package com.tortatix.activity;

import android.app.Activity;

import com.tortatix.activity.concurrent.ThreadExecutor;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

class SaveAlbumPermissionCallback implements PermissionUtil.PermissionCallback {


    final Activity activity;
    /**
     * When true, bytes is the image source and path is not read; when false, path names the file
     * and bytes is not read.
     */
    final boolean isBytes;
    final byte[] bytes;
    final String path;
    final ActivitySDK.ISaveAlbumPhotoListener listener;

    SaveAlbumPermissionCallback(ActivitySDKImpl sdk, boolean isBytes, Activity activity, byte[] bytes, String path, ActivitySDK.ISaveAlbumPhotoListener listener) {
        this.isBytes = isBytes;
        this.activity = activity;
        this.bytes = bytes;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void onPermissionResult(List<String> granted, List<String> denied, List<String> rationale) {
        // One granted permission is enough to go ahead. A null or empty granted list leads to
        // -504, whatever denied or rationale contain.
        if (granted != null && granted.size() > 0) {
            ThreadExecutor.execute(new SaveAlbumPhotoTask(this));

        } else {
            if (this.listener != null) {
                this.listener.onFail(-504, "permission denied.");
            }
        }
    }
}
