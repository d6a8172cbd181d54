package com.wellevia.album.action;

import android.app.Activity;
import android.content.Intent;

import com.wellevia.album.AlbumManager;
import com.wellevia.album.CropRatio;
import com.wellevia.album.OnSelectedCallback;
import com.wellevia.album.bean.MediaType;
import com.wellevia.album.media.SelectConfig;
import com.wellevia.album.ui.ImageSelectorActivity;

/**
 * Opens the picker with its settings; the callback gets the picked items.
 */
public class SelectedAction {
    /**
     * One config per action; calling start again reuses the same settings.
     */
    private final SelectConfig config = new SelectConfig();
    /**
     * GIFs are shown unless turned off.
     */
    private boolean showGif = true;
    private boolean landscape;
    private OnSelectedCallback callback;

    public SelectedAction setShowGif(boolean showGif) {
        this.showGif = showGif;
        return this;
    }

    public SelectedAction setShowCamera(boolean showCamera) {
        config.showCamera = showCamera;
        return this;
    }

    /** Crop a single picked image before it is returned. */
    public SelectedAction setUseCrop(boolean useCrop) {
        config.enableCrop = useCrop;
        return this;
    }

    public SelectedAction setUseCompress(boolean useCompress) {
        config.compress = useCompress;
        return this;
    }

    public SelectedAction setMaxSelectImageCount(int maxCount) {
        config.maxCount = maxCount;
        return this;
    }

    public SelectedAction setMediaType(MediaType mediaType) {
        config.mediaType = mediaType;
        return this;
    }

    public SelectedAction setCropRatio(CropRatio[] cropRatios) {
        config.cropRatios = cropRatios;
        return this;
    }

    public SelectedAction setOnSelectedCallback(OnSelectedCallback callback) {
        this.callback = callback;
        return this;
    }

    public SelectedAction useScreenOrientationLandscape() {
        landscape = true;
        return this;
    }

    public void start(Activity activity) {
        // Stored before the screen starts. A null callback clears one left by an earlier action.
        AlbumManager.putCallback(callback);
        // The config is copied into the intent, so later setter calls do not reach a screen
        // already started.
        activity.startActivity(new Intent(activity, ImageSelectorActivity.class)
                .putExtra(ImageSelectorActivity.EXTRA_CONFIG, config)
                .putExtra(ImageSelectorActivity.EXTRA_SHOW_GIF, showGif)
                .putExtra(ImageSelectorActivity.EXTRA_LANDSCAPE, landscape));
    }
}
