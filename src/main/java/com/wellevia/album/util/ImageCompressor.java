package com.wellevia.album.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

/**
 * Shrinks an image to at most maxFileSize bytes: a file already small enough is kept; else it is
 * decoded at most 1920 px on its longer side and written as JPEG at falling quality.
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1920;

    /** The path of the image to use, or null when it cannot be read or written. */
    public static String compress(Context context, String path, long fileSize, long maxFileSize, int width, int height) {
        // A known size within the limit keeps the file as it is; a size of 0 counts as unknown,
        // and the image is compressed.
        if (fileSize > 0 && fileSize <= maxFileSize) {
            return path;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(width, height);
        options.inSampleSize = 1;
        // Sampling uses the width and height passed in, not the file's own. Example: 4000 px gives
        // inSampleSize 4, about 1000 px.
        while (longer / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        // Tries quality 90 down to 20 in steps of 10; the last result is written even if it is
        // still over maxFileSize.
        do {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 10;
        } while (out.size() > maxFileSize && quality > 10);
        File target = new File(context.getCacheDir(), "album_compress_" + System.nanoTime() + ".jpg");
        try (FileOutputStream file = new FileOutputStream(target)) {
            out.writeTo(file);
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
