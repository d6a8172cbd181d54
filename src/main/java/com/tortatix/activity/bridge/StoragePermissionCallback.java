/*
 * Handles the storage-only permission result from the share dialog's album choice.
 */
package com.tortatix.activity.bridge;

import com.tortatix.activity.manager.ErrorManager;
import com.tortatix.activity.dialog.PermissionRequest;

import java.util.List;

class StoragePermissionCallback implements PermissionRequest.PermissionCallback {
    final ShareDialogClickListener shareListener;

StoragePermissionCallback(ShareDialogClickListener storage) {
    this.shareListener = storage;
}

@Override
public void onPermissionResult(List<String> allGranted, List<String> denied, List<String> justGranted) {
    // Only WRITE_EXTERNAL_STORAGE is needed here. Without it, the JS callback receives
    // ErrorManager's message for code -6, the same reply the camera path gives.
    if (allGranted.contains("android.permission.WRITE_EXTERNAL_STORAGE")) {
        this.shareListener.jsImpl.chooseAlbum(this.shareListener.mediaType);
    } else {
        this.shareListener.callback.invoke(ErrorManager.getInstance().getErrorMessage(-6));
    }

}
}
