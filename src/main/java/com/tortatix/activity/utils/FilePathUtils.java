package com.tortatix.activity.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The file path behind a picked or captured uri.
 */
public class FilePathUtils {

    /**
     * file:// gives its path, content:// the media store's data column; null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(uri.getScheme()) || context == null) {
            return null;
        }
        Cursor cursor = null;
        try {
            // Only the data column is asked for; providers that don't keep a file path may lack
            // it.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                // A missing column gives index -1, and that is answered with null.
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            // A failing query is only logged, and the method returns null.
            Logger.e(e.getMessage());
        } finally {
            // Runs on every path, including the return from inside the try, so the cursor is
            // always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
