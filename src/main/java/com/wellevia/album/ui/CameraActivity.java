package com.wellevia.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.wellevia.album.AlbumManager;
import com.wellevia.album.CropRatio;
import com.wellevia.album.OnCropCallback;
import com.wellevia.album.bean.MediaInfo;
import com.wellevia.album.media.BaseCallback;

import java.io.File;

/**
 * Takes a photo with the device's camera app into the app's cache (shared through the album's file
 * provider, authority &lt;package&gt;.albumfileprovider), then crops it when asked.
 */
public class CameraActivity extends Activity {
    public static final String EXTRA_USE_CROP = "wellevia_album_use_crop";
    public static final String EXTRA_RATIOS = "wellevia_album_ratios";
    private static final String STATE_PHOTO = "wellevia_album_photo";
    private static final int REQUEST_CAPTURE = 0x41;

    private OnCropCallback callback;
    private File photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseCallback pending = AlbumManager.takeCallback();
        callback = pending instanceof OnCropCallback ? (OnCropCallback) pending : null;
        if (savedInstanceState != null) {
            photo = new File(savedInstanceState.getString(STATE_PHOTO));
            return;
        }
        File dir = new File(getCacheDir(), "album_camera");
        dir.mkdirs();
        photo = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".albumfileprovider", photo);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (capture.resolveActivity(getPackageManager()) == null) {
            end(-505, "no camera app");
            return;
        }
        startActivityForResult(capture, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_PHOTO, photo.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode != RESULT_OK || !photo.isFile() || photo.length() == 0) {
            end(ImageSelectorActivity.CANCEL, "user cancel");
            return;
        }
        if (getIntent().getBooleanExtra(EXTRA_USE_CROP, false)) {
            AlbumManager.putCallback(callback);
            callback = null;
            startActivity(ImageCropActivity.intent(this, photo.getAbsolutePath(),
                    (CropRatio[]) getIntent().getSerializableExtra(EXTRA_RATIOS), false, false));
            finish();
            return;
        }
        MediaInfo info = new MediaInfo();
        info.path = photo.getAbsolutePath();
        info.fileSize = photo.length();
        if (callback != null) {
            callback.onSuccess(info);
            callback = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroyed to be recreated: the new instance takes the callback again in onCreate.
        if (callback != null && !isFinishing()) {
            AlbumManager.putCallback(callback);
        }
    }

    private void end(int code, String message) {
        if (callback != null) {
            callback.onFail(code, message);
            callback = null;
        }
        finish();
    }
}
