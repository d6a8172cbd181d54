/*
 * Downloads a zip archive into the app cache and returns its path only when the file's MD5 matches
 * the expected value, and an empty string otherwise. getZipFilePath and getFolderPath both key
 * their locations by the MD5 of a base URL, so each base URL owns one archive and one extraction
 * folder. downloadZip runs synchronously on the calling thread. It reuses an archive whose MD5
 * already matches, and otherwise streams the body over HttpURLConnection into the file.
 */
package com.tortatix.activity.offline;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tortatix.activity.utils.FileSizeUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.SignUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadZipManager {
    private DownloadZipManager() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and exactly once under class-loading rules.
     */
    private static class InstanceHolder {
        private static final DownloadZipManager INSTANCE = new DownloadZipManager();
    }

    public static DownloadZipManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Uses the external cache under activityOfflineFolder when storage is mounted or not
     * removable, and the internal cache directory itself otherwise; the last path segment is
     * md5(baseUrl).
     */
    public String getFolderPath(Context context, String baseUrl) {
        String folderFilePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            folderFilePath = context.getExternalCacheDir().getPath() + File.separator + "activityOfflineFolder";
        } else {
            folderFilePath = context.getCacheDir().getPath();
        }
        return folderFilePath + File.separator + SignUtils.md5(baseUrl);
    }

    public String downloadZip(Context context, String baseUrl, String zipUrl, String md5) {
        String filePath = getZipFilePath(context, baseUrl);
        try {
            // Without an expected MD5 the result could not be verified, so it returns empty before
            // any network access.
            if (TextUtils.isEmpty(md5)) {
                return "";
            }
            Logger.d("DownloadZipManager Download filePath = " + filePath);
            File file = new File(filePath);
            // Reuse needs an exact, case-sensitive match; the check after downloading ignores
            // case.
            if (file.exists() && TextUtils.equals(md5, SignUtils.md5(file))) {
                return filePath;
            }
            URL url = new URL(zipUrl);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            InputStream inputStream = connection.getInputStream();
            Logger.d("DownloadZipManager Download file=" + file.getAbsolutePath());

            if (!file.getParentFile().exists()) {
                Logger.d("DownloadZipManager creating parent directory: " + file.getParentFile().getAbsolutePath());
                boolean mkdirs = file.getParentFile().mkdirs();
                if (!mkdirs) {
                    Logger.e("DownloadZipManager created parent directory failed.");
                    return "";
                }
            }
            if (!file.exists()) {
                boolean newFile = file.createNewFile();
                if (!newFile) {
                    Logger.e("DownloadZipManager created download file failed.");
                    return "";
                }
            }
            // Opening without append truncates the file, so a stale archive is fully replaced.
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            long totalSize = connection.getContentLength();
            byte[] bytes = new byte[1024];
            int length;
            long tmpLength = 0;
            int count = 0;
            while ((length = inputStream.read(bytes)) > 0) {
                fileOutputStream.write(bytes, 0, length);
                tmpLength += length;
                // Percentage of the declared length, rounded half up to two places: 51200 of
                // 204800 bytes gives 25.0.
                BigDecimal bigDecimal = BigDecimal.valueOf(tmpLength * 100.0 / totalSize).setScale(2, BigDecimal.ROUND_HALF_UP);
                if (count % 50 == 0) {
                    Logger.d("DownloadZipManager Progress" + "：" + bigDecimal.doubleValue() + " currentSize: " + FileSizeUtils.formatFileSize(tmpLength) + " fileSize: " + FileSizeUtils.formatFileSize(totalSize));
                }
                count++;
            }
            inputStream.close();
            fileOutputStream.close();
            connection.disconnect();

            String fileMd5 = SignUtils.md5(file);
            Logger.d("DownloadZipManager Download file fileMd5 = " + fileMd5);
            Logger.d("DownloadZipManager Download file remoteMd5 = " + md5);
            // On a mismatch the downloaded file stays on disk, but the next call fails the reuse
            // check and downloads again.
            if (fileMd5 == null || TextUtils.isEmpty(fileMd5) || !fileMd5.equalsIgnoreCase(md5)) {
                return "";
            }
            return filePath;
        } catch (Exception e) {
            Logger.e("DownloadZipManager onDownLoadFail exception msg = " + e.getMessage());
        }
        return "";
    }

    /**
     * Both branches place the archive under activityOfflineFolder as md5(baseUrl).zip, which in
     * the external case sits next to the folder from getFolderPath.
     */
    public String getZipFilePath(Context context, String baseUrl) {
        String filePath;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            filePath = context.getExternalCacheDir().getPath() + File.separator + "activityOfflineFolder";
        } else {
            filePath = context.getCacheDir().getPath() + File.separator + "activityOfflineFolder";
        }
        return filePath + File.separator + SignUtils.md5(baseUrl) + ".zip";
    }
}
