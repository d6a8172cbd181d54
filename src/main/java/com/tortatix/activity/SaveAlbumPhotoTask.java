/*
 * Writes the request's image to the album, from bytes or from a file made from the path as isBytes
 * selects. The boolean result then picks SaveAlbumSuccessTask or SaveAlbumFailTask, posted through
 * SdkContext.runOnMain.
 */
package com.tortatix.activity;

import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.ImageUtils;

import java.io.File;

class SaveAlbumPhotoTask implements Runnable {
    final SaveAlbumPermissionCallback callback;

    SaveAlbumPhotoTask(SaveAlbumPermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean result;
        if(this.callback.isBytes) {
            result = ImageUtils.saveBytesToAlbum(this.callback.activity, this.callback.bytes);
        } else {
            result = ImageUtils.saveFileToAlbum(this.callback.activity, new File(this.callback.path));
        }

        // Only this boolean reaches the listener, so any failure ends up as -502.
        if(result) {
            SdkContext.getInstance().runOnMain(new SaveAlbumSuccessTask(this));
        } else {
            SdkContext.getInstance().runOnMain(new SaveAlbumFailTask(this));
        }
    }
}
