/*
 * Handles a choice in the share media dialog. It requests permissions and attaches a callback that
 * reads jsImpl, mediaType and the JS callback back from this listener.
 */
package com.tortatix.activity.bridge;

import android.content.DialogInterface;

import com.tortatix.activity.manager.PermissionManager;
import com.tortatix.jsbridge.JsCallback;

class ShareDialogClickListener implements DialogInterface.OnClickListener {
    final ActivityJsImpl jsImpl;
    final int mediaType;
    final JsCallback callback;

ShareDialogClickListener(ActivityJsImpl jsImpl, int mediaType, JsCallback callback) {
    this.jsImpl = jsImpl;
    this.mediaType = mediaType;
    this.callback = callback;
}

@Override
public void onClick(DialogInterface dialog, int which) {
    PermissionManager manager = PermissionManager.getInstance();
    // Index 0 asks for camera plus storage and leads to the camera. Any other index asks only for
    // storage and leads to the album.
    if (which == 0) {
        manager.requestCameraAndStoragePermissions(this.jsImpl.container.getCurrentActivity(), new CameraPermissionCallback(this));
    } else {
        manager.requestStoragePermissions(this.jsImpl.container.getCurrentActivity(), new StoragePermissionCallback(this));
    }

}
}
