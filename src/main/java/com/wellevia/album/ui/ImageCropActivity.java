package com.wellevia.album.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellevia.album.AlbumManager;
import com.wellevia.album.CropRatio;
import com.wellevia.album.OnCropCallback;
import com.wellevia.album.R;
import com.wellevia.album.bean.MediaInfo;
import com.wellevia.album.media.BaseCallback;
import com.wellevia.album.media.SelectConfig;
import com.wellevia.album.media.TaskExecutor;
import com.wellevia.album.util.ImageCompressor;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The crop screen: the image with one button per offered ratio; done cuts the largest centred
 * frame of the chosen ratio (free keeps the whole image) into a new JPEG, compressed when asked;
 * back cancels.
 */
public class ImageCropActivity extends Activity {
    private static final String EXTRA_PATH = "wellevia_album_crop_path";
    private static final String EXTRA_RATIOS = "wellevia_album_crop_ratios";
    private static final String EXTRA_COMPRESS = "wellevia_album_crop_compress";
    private static final String EXTRA_LANDSCAPE = "wellevia_album_crop_landscape";
    private static final int MAX_SIDE = 2048;

    private OnCropCallback callback;
    private String path;
    private CropRatio ratio;

    public static Intent intent(Context context, String path, CropRatio[] ratios, boolean compress, boolean landscape) {
        return new Intent(context, ImageCropActivity.class).putExtra(EXTRA_PATH, path).putExtra(EXTRA_RATIOS, ratios)
                .putExtra(EXTRA_COMPRESS, compress).putExtra(EXTRA_LANDSCAPE, landscape);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseCallback pending = AlbumManager.takeCallback();
        callback = pending instanceof OnCropCallback ? (OnCropCallback) pending : null;
        if (getIntent().getBooleanExtra(EXTRA_LANDSCAPE, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        path = getIntent().getStringExtra(EXTRA_PATH);
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            fail(-502, "crop path is empty or not a file");
            finish();
            return;
        }
        CropRatio[] ratios = (CropRatio[]) getIntent().getSerializableExtra(EXTRA_RATIOS);
        if (ratios == null || ratios.length == 0) {
            ratios = CropRatio.values();
        }
        setContentView(R.layout.wellevia_album_activity_image_crop_layout);
        ImageView image = findViewById(R.id._album_cropView);
        image.setImageBitmap(decode(path, 1024));
        final TextView size = findViewById(R.id.tv_crop_size);
        LinearLayout list = findViewById(R.id._album_ratio_list);
        for (final CropRatio each : ratios) {
            TextView button = new TextView(this);
            button.setText(each.label);
            button.setPadding(24, 12, 24, 12);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ratio = each;
                    size.setText(each.label);
                }
            });
            list.addView(button);
        }
        ratio = ratios[0];
        size.setText(ratio.label);
        findViewById(R.id._album_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id._album_tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                crop();
            }
        });
    }

    private void crop() {
        final boolean compress = getIntent().getBooleanExtra(EXTRA_COMPRESS, false);
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final MediaInfo info = cropToFile(compress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (info == null) {
                            fail(-502, "crop failed");
                        } else if (callback != null) {
                            OnCropCallback target = callback;
                            callback = null;
                            target.onSuccess(info);
                        }
                        finish();
                    }
                });
            }
        });
    }

    private MediaInfo cropToFile(boolean compress) {
        Bitmap source = decode(path, MAX_SIDE);
        if (source == null) {
            return null;
        }
        Rect frame = cropRect(source.getWidth(), source.getHeight(), ratio);
        Bitmap cropped = Bitmap.createBitmap(source, frame.left, frame.top, frame.width(), frame.height());
        File out = new File(getCacheDir(), "album_crop_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            return null;
        }
        MediaInfo info = new MediaInfo();
        info.path = path;
        info.cropPath = out.getAbsolutePath();
        info.width = frame.width();
        info.height = frame.height();
        info.fileSize = out.length();
        if (compress) {
            info.compressPath = ImageCompressor.compress(this, info.cropPath, info.fileSize, new SelectConfig().maxFileSize,
                    info.width, info.height);
        }
        return info;
    }

    /** The largest frame of the ratio centred in a width x height image; free gives the whole image. */
    static Rect cropRect(int width, int height, CropRatio ratio) {
        if (ratio == null || ratio.width == 0 || ratio.height == 0) {
            return new Rect(0, 0, width, height);
        }
        int w = width;
        int h = (int) ((long) width * ratio.height / ratio.width);
        if (h > height) {
            h = height;
            w = (int) ((long) height * ratio.width / ratio.height);
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** The image at most maxSide pixels on its longer side (by powers of two). */
    private static Bitmap decode(String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > maxSide) {
            options.inSampleSize *= 2;
        }
        return BitmapFactory.decodeFile(path, options);
    }

    private void fail(int code, String message) {
        if (callback != null) {
            OnCropCallback target = callback;
            callback = null;
            target.onFail(code, message);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            fail(ImageSelectorActivity.CANCEL, "user cancel");
        } else if (callback != null) {
            // Destroyed to be recreated: the new instance takes the callback again in onCreate.
            AlbumManager.putCallback(callback);
            callback = null;
        }
    }
}
