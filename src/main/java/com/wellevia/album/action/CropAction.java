package com.wellevia.album.action;

import android.app.Activity;
import android.content.Intent;

import com.wellevia.album.AlbumManager;
import com.wellevia.album.CropRatio;
import com.wellevia.album.OnCropCallback;
import com.wellevia.album.ui.ImageCropActivity;

/**
 * Opens the crop screen on an image; the callback gets the cropped copy.
 */
public class CropAction {
    private String cropPath;
    private CropRatio[] cropRatios;
    /**
     * Compression is on unless turned off.
     */
    private boolean compress = true;
    private boolean landscape;
    private OnCropCallback callback;

    public CropAction setCropPath(String cropPath) {
        this.cropPath = cropPath;
        return this;
    }

    public CropAction setCropRatio(CropRatio[] cropRatios) {
        this.cropRatios = cropRatios;
        return this;
    }

    public CropAction setUseCompress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public CropAction setOnCropCallback(OnCropCallback callback) {
        this.callback = callback;
        return this;
    }

    public CropAction useScreenOrientationLandscape() {
        // One-way: an action cannot be switched back to portrait.
        landscape = true;
        return this;
    }

    public void start(Activity activity) {
        // Stored before the screen starts, so the screen finds it. A null callback clears a stale
        // one.
        AlbumManager.putCallback(callback);
        activity.startActivity(ImageCropActivity.intent(activity, cropPath, cropRatios, compress, landscape));
    }
}
