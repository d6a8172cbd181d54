/*
 * Handles the outcome of the camera-and-storage permission request raised from the share dialog.
 * It either opens the camera for the chosen media type or reports an error through the stored JS
 * callback.
 */
package com.tortatix.activity.bridge;

import com.tortatix.activity.manager.ErrorManager;
import com.tortatix.activity.dialog.PermissionRequest;

import java.util.List;

class CameraPermissionCallback implements PermissionRequest.PermissionCallback {
    final ShareDialogClickListener shareListener;

CameraPermissionCallback(ShareDialogClickListener camera) {
    this.shareListener = camera;
}

@Override
public void onPermissionResult(List<String> allGranted, List<String> denied, List<String> justGranted) {
    if (allGranted.contains("android.permission.WRITE_EXTERNAL_STORAGE") && allGranted.contains("android.permission.CAMERA")) {
        this.shareListener.jsImpl.launchCamera(this.shareListener.mediaType);
    } else {
        this.shareListener.callback.invoke(ErrorManager.getInstance().getErrorMessage(-6));
    }
}
}
