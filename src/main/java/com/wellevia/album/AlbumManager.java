package com.wellevia.album;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.wellevia.album.action.CameraAction;
import com.wellevia.album.action.CropAction;
import com.wellevia.album.action.SelectedAction;
import com.wellevia.album.media.BaseCallback;

/**
 * The album: picking images and videos, cropping an image, taking a photo. init keeps the image
 * loader the screens show thumbnails with and hands the video-editing licence to the video SDK.
 * Each action starts its screen; the callback of the screen in front waits here until it takes it.
 */
public class AlbumManager {
    private static final String TAG = "wellevia_album";

    private static ImageLoaderInterface imageLoader;
    /**
     * One slot for all actions: starting a second action before the first screen takes its
     * callback replaces it, and the first is never called.
     */
    private static BaseCallback pendingCallback;

    public static void init(Context context, String licence, String licenceKey, ImageLoaderInterface loader) {
        // Null until init; a repeated init replaces the loader.
        imageLoader = loader;
        // The licence is set only when both values are given. A refusal is logged, not thrown.
        if (!TextUtils.isEmpty(licence) && !TextUtils.isEmpty(licenceKey)) {
            boolean accepted = com.tencent.ugc.UGCLicence.setLicence(context.getApplicationContext(), licence, licenceKey);
            Log.d(TAG, "video edit licence " + (accepted ? "accepted" : "refused"));
        }
    }

    public static SelectedAction doSelected() {
        return new SelectedAction();
    }

    public static CropAction doCrop() {
        return new CropAction();
    }

    public static CameraAction doCamera() {
        return new CameraAction();
    }

    public static ImageLoaderInterface getImageLoader() {
        return imageLoader;
    }

    public static synchronized void putCallback(BaseCallback callback) {
        pendingCallback = callback;
    }

    /** The waiting callback, once. */
    public static synchronized BaseCallback takeCallback() {
        BaseCallback callback = pendingCallback;
        // Cleared on take, so a result is delivered at most once.
        pendingCallback = null;
        return callback;
    }
}
