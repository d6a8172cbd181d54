/*
 * Downloads a URL to a given file path on the calling thread and reports progress, success or
 * failure to an optional OnDownloadListener. The body is streamed in reads of up to 1024 bytes
 * into the file, overwriting what was there. The result is accepted only when the file's MD5
 * matches remoteMd5, ignoring case. Each failure path, exceptions included, ends in onDownLoadFail
 * with a message, and every listener call is skipped when the listener is null.
 */
package com.tortatix.activity.offline;

import android.text.TextUtils;

import com.tortatix.activity.offline.callback.OnDownloadListener;
import com.tortatix.activity.utils.FileSizeUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.SignUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class OfflineManager {
    private OfflineManager() {
    }

    public static OfflineManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final OfflineManager INSTANCE = new OfflineManager();
    }

    /**
     * 下载文件
     */
    public void downloadFile(String downloadUrl, String filePath, String remoteMd5, OnDownloadListener onDownloadListener) {
        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            // The connection is opened before any file work, so an unreachable or malformed URL
            // ends in the exception handler with no file created.
            InputStream inputStream = connection.getInputStream();
            File file = new File(filePath);
            Logger.d("OfflineManager Download file=" + file.getAbsolutePath());

            if (!file.getParentFile().exists()) {
                Logger.d("OfflineManager creating parent directory: " + file.getParentFile().getAbsolutePath());
                // Only a missing parent directory is created; if creating it fails, failure is
                // reported and the response body is never read.
                boolean mkdirs = file.getParentFile().mkdirs();
                if (!mkdirs) {
                    Logger.e("OfflineManager created parent directory failed.");
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownLoadFail("created parent directory failed.");
                    }
                    return;
                }
            }
            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                if (!newFile) {
                    Logger.e("OfflineManager created download file failed.");
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownLoadFail("created download file failed.");
                    }
                    return;
                }
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            long totalSize = connection.getContentLength();
            byte[] bytes = new byte[1024];
            int length;
            long tmpLength = 0;
            int count = 0;
            while ((length = inputStream.read(bytes)) > 0) {
                fileOutputStream.write(bytes, 0, length);
                tmpLength += length;
                // Progress percentage rounded half up to two places; for example, 1024 of 4096
                // bytes gives 25.0.
                BigDecimal bigDecimal = BigDecimal.valueOf(tmpLength * 100.0 / totalSize).setScale(2, BigDecimal.ROUND_HALF_UP);
                // Progress is reported on the first read and then on every 50th, so the last value
                // seen may be below 100; completion is signalled only by onDownLoadSuccess.
                if (count % 50 == 0) {
                    Logger.d("OfflineManager Progress" + "：" + bigDecimal.doubleValue() + " currentSize: " + FileSizeUtils.formatFileSize(tmpLength) + " fileSize: " + FileSizeUtils.formatFileSize(totalSize));
                    if (onDownloadListener != null) {
                        onDownloadListener.onDownLoadProgress(bigDecimal.doubleValue());
                    }
                }
                count++;
            }
            inputStream.close();
            fileOutputStream.close();
            connection.disconnect();

            String fileMd5 = SignUtils.md5(file);
            Logger.d("OfflineManager Download file fileMd5 = " + fileMd5);
            Logger.d("OfflineManager Download file remoteMd5 = " + remoteMd5);
            // A null remoteMd5 never matches, so it always reports failure.
            if (fileMd5 == null || TextUtils.isEmpty(fileMd5) || !fileMd5.equalsIgnoreCase(remoteMd5)) {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownLoadFail("onDownLoadFail md5 not same.");
                }
                return;
            }
            if (onDownloadListener != null) {
                onDownloadListener.onDownLoadSuccess();
            }
        } catch (Exception e) {
            // The exception's message, possibly null, is passed on as the failure text.
            e.printStackTrace();
            if (onDownloadListener != null) {
                onDownloadListener.onDownLoadFail(e.getMessage());
            }
        }
    }
}
