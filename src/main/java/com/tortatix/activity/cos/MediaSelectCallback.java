/*
 * Forwards the media chosen in the picker to the manager's multi-image upload, reusing the context
 * and callback held by the ImageSelectRequest.
 */
package com.tortatix.activity.cos;

import com.tortatix.activity.media.MediaPicker;
import com.tortatix.activity.media.bean.MediasInfo;
import com.tortatix.activity.utils.Logger;

import java.util.List;

class MediaSelectCallback implements MediaPicker.OnSelectorListener {
    final ImageSelectRequest outer;

    MediaSelectCallback(ImageSelectRequest outer) {
        this.outer = outer;
    }

    @Override
    public void onResult(List<MediasInfo> medias) {
        Logger.d("UploadAndDownloadManager chooseImageUpload requestPermission medias = " + medias);
        // The list is passed on exactly as the picker delivered it, without filtering.
        outer.manager.uploadMultiImage(outer.context, medias, outer.callback);
    }
}
