package com.wellevia.chat.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Image file helpers: copying a picked image and finding the file behind a picker's Uri.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** Copies the image file; false when it cannot be read or written. */
    public static boolean copyImage(String src, String dest) {
        File target = new File(dest);
        try (InputStream in = new FileInputStream(src)) {
            // Creates the destination and its folder first, so the copy can open it for writing.
            FileUtil.createFileIfNotExists(target);
            copy(in, target);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The file path behind the Uri: the path of a file Uri, the media store's DATA column of a
     * content Uri, or else a copy of its content in the app's cache.
     */
    public static String getRealPathFromURI(Uri uri, Context context) {
        // A file Uri needs no query; its path is the file.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Providers without a DATA column, or with a null there, fall through to the copy below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            }
        } catch (RuntimeException ignored) {
            // no DATA column: copy the content below
        }
        // Named by the Uri's hash, so picking the same Uri again overwrites the same cache file.
        File copy = new File(context.getCacheDir(), "picked_" + Math.abs(uri.toString().hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // openInputStream can return null when the provider offers no stream.
            if (in == null) {
                return null;
            }
            copy(in, copy);
            return copy.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            // read blocks until at least one byte or end of stream (-1), so the loop copies
            // everything.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        }
    }
}
