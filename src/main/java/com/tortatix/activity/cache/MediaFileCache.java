/*
 * Keeps one lazily created instance that wraps a DiskCache for reading and writing string values
 * keyed by URL, and builds file paths for audio and record files under app cache subdirectories.
 * readValue and writeValue pass straight through to the DiskCache. getAudioPath and getRecordPath
 * use the DiskCache key for a URL as the file name, inside a directory that ensureDir creates when
 * it is missing.
 */
package com.tortatix.activity.cache;

import android.content.Context;
import android.os.Environment;

import com.tortatix.activity.manager.SdkContext;

import java.io.File;

/**
 * 媒体文件缓存
 */
public class MediaFileCache {


    private DiskCache diskCache;

    private MediaFileCache() {
        // The last argument, 1000 * 60 * 60 * 24 * 3, is 259,200,000, which is three days when
        // read as milliseconds.
        diskCache = new DiskCache(SdkContext.getInstance().getAppContext(), "audio",
                10, 1000 * 60 * 60 * 24 * 3);
    }

    /**
     * The holder class delays building the instance until the first getInstance call, and class
     * initialization makes that happen once.
     */
    private static class MediaCacheHolder {
        private static MediaFileCache instance = new MediaFileCache();
    }

    public static MediaFileCache getInstance() {
        return MediaCacheHolder.instance;
    }

    private File resolveCacheDir(Context context, String uniqueName) {
        // The external cache is chosen when media is mounted or storage is not removable;
        // otherwise the internal cache directory is used.
        String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();

        return new File(cachePath + File.separator + uniqueName);
    }

    private File ensureDir(String dirName) {
        File file;
        Context applicationContext = SdkContext.getInstance().getAppContext();
        try {
            file = resolveCacheDir(applicationContext, dirName);

        } catch (NullPointerException e) {
            // getExternalCacheDir can return null, and the resulting NullPointerException lands
            // here, which falls back to the internal cache directory.
            file = new File(applicationContext.getCacheDir().getPath() + File.separator + dirName);
        }


        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Get cached result
     */
    public String readValue(String url) {
        String result = diskCache.getFilePath(url);

        return result;
    }

    public void writeValue(String url, String resultJson) {

        diskCache.putString(url, resultJson);
    }

    public String getAudioPath(String url) {
        String fileName = diskCache.getKey(url);
       // Example: for "audio" the result is <cacheDir>/audio/<key>, where the key is the one
       // DiskCache derives from the url.
       return ensureDir("audio") + File.separator + fileName;
    }

    public String getRecordPath(String url) {
        String fileName = diskCache.getKey(url);
        return ensureDir("record") + File.separator + fileName;
    }
}
