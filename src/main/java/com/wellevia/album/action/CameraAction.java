package com.wellevia.album.action;

import android.app.Activity;
import android.content.Intent;

import com.wellevia.album.AlbumManager;
import com.wellevia.album.CropRatio;
import com.wellevia.album.OnCropCallback;
import com.wellevia.album.ui.CameraActivity;

/**
 * Takes a photo with the camera app, cropped before it is returned when asked.
 */
public class CameraAction {
    private boolean useCrop;
    private CropRatio[] cropRatios;
    private OnCropCallback callback;

    public CameraAction setUseCrop(boolean useCrop) {
        this.useCrop = useCrop;
        return this;
    }

    public CameraAction setCropRatio(CropRatio[] cropRatios) {
        this.cropRatios = cropRatios;
        return this;
    }

    public CameraAction setOnCropCallback(OnCropCallback callback) {
        this.callback = callback;
        return this;
    }

    public void start(Activity activity) {
        // Stored before the screen starts, so the screen finds it. An unset (null) callback also
        // clears one left by an earlier action.
        AlbumManager.putCallback(callback);
        activity.startActivity(new Intent(activity, CameraActivity.class)
                .putExtra(CameraActivity.EXTRA_USE_CROP, useCrop)
                .putExtra(CameraActivity.EXTRA_RATIOS, cropRatios));
    }
}
