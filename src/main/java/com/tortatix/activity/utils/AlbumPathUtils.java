package com.tortatix.activity.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Video files of the album: their size and duration, and saving a played video into it.
 */
public class AlbumPathUtils {

    /**
     * Width and height stay 0 when the metadata cannot be read.
     */
    public static class VideoInfo {
        public long size;
        public int width;
        public int height;
    }

    public static VideoInfo getVideoInfo(String path) {
        VideoInfo info = new VideoInfo();
        // Taken before the retriever, so the size is kept even when the metadata fails.
        // File.length gives 0 for a missing file.
        info.size = new File(path).length();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            info.width = StringUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            info.height = StringUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        } catch (Exception e) {
            Logger.e("getVideoInfo " + e.getMessage());
        } finally {
            // Released on every path. A failing release is logged, not thrown.
            release(retriever);
        }
        return info;
    }

    /**
     * Whole seconds; 0 when the file cannot be read.
     */
    public static int getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Milliseconds to whole seconds, truncated: 59999 ms gives 59.
            return StringUtils.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (Exception e) {
            Logger.e("getVideoDuration " + e.getMessage());
            return 0;
        } finally {
            release(retriever);
        }
    }

    /**
     * Copies a video (a local path or an http url) into the shared Movies collection.
     */
    public static boolean saveToAlbum(Context context, String url) {
        InputStream is = null;
        OutputStream os = null;
        try {
            // Both sources go through the same copy loop below.
            if (NetworkUtils.isHttpUrl(url)) {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                is = connection.getInputStream();
            } else {
                is = new FileInputStream(url);
            }
            // Named by the time in milliseconds, so two saves in the same millisecond get the same
            // name.
            String name = "VID_" + System.currentTimeMillis() + ".mp4";
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            // RELATIVE_PATH is a MediaStore column from API 29 on.
            values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
            Uri uri = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            // Nothing written; the input stream is still closed in finally.
            if (uri == null) {
                return false;
            }
            os = context.getContentResolver().openOutputStream(uri);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            Logger.e("saveToAlbum " + e.getMessage());
            return false;
        } finally {
            IoUtils.close(is);
            IoUtils.close(os);
        }
    }

    /**
     * release() declares IOException from API 29. It is logged so the caller's result is kept.
     */
    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
    }
}
