package com.brimemex.tzyxmznew.downloads;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one url into a local file; run with execute(url, cacheUrl), where cacheUrl is the
 * file's path. DownloadService reads the public fields while it runs (sizes in bytes, progress in
 * percent).
 */
public class DownloadTask extends InnerAsyncTask<String, Integer, Boolean> {
    public enum DownloadStatus {
        Downloading, Success, Pause, Error
    }

    public volatile DownloadStatus status = DownloadStatus.Downloading;
    public volatile int lastProgress = 0;
    public volatile float doneSize = 0;
    public volatile float totalSize = 0;
    public volatile String error = "";

    /**
     * Stops the transfer; what was written so far stays in the file.
     */
    public void cancelDownload() {
        // Status is set before cancel, so the catch path, which checks isCancelled, leaves Pause
        // instead of Error.
        status = DownloadStatus.Pause;
        cancel(true);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        String url = params[0];
        File file = new File(params[1]);
        HttpURLConnection conn = null;
        try {
            // The result of mkdirs is ignored; a failed create shows up as the FileOutputStream
            // exception.
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return fail("HTTP " + code + " " + url);
            }
            // getContentLength is -1 when unknown; totalSize then stays 0 and progress stays 0
            // until completion.
            long length = conn.getContentLength();
            if (length > 0) {
                totalSize = length;
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        // On cancel it returns without marking success, and the partial file stays
                        // on disk.
                        return false;
                    }
                    out.write(buffer, 0, n);
                    doneSize += n;
                    if (totalSize > 0) {
                        // Percent of bytes so far, e.g. 3,000,000 of 12,000,000 gives 25.
                        lastProgress = (int) (doneSize * 100 / totalSize);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // After a full read, totalSize takes the bytes actually written, which also fills it
            // in when the length was unknown.
            totalSize = doneSize;
            lastProgress = 100;
            status = DownloadStatus.Success;
            return true;
        } catch (Exception e) {
            // An exception caused by cancelling leaves the status Pause rather than Error.
            return isCancelled() ? false : fail(String.valueOf(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private boolean fail(String message) {
        Log.e("Download", "download failed: " + message);
        error = message;
        status = DownloadStatus.Error;
        return false;
    }
}
