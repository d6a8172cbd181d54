/*
 * Process-wide cache of WebView resources in a webViewCache folder, backed by a 200 MB
 * DiskLruCache and keyed by the MD5 of the full URL. put stores bytes on the caller's thread and
 * returns a file path, falling back to a plain file in the same folder whenever the LRU cache is
 * missing or a write fails. getCachedPath looks a URL up and returns its stored path if that file
 * still exists.
 */
package com.tortatix.activity.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tortatix.activity.cache.lru.DiskLruCache;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.DeviceInfoUtils;
import com.tortatix.activity.utils.IoUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.SignUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class WebViewProxyCacheManager {
    /**
     * Null when open failed; put then always uses saveToFile, and getCachedPath always returns
     * null.
     */
    private DiskLruCache diskCache;

    private static class Holder {
        private static WebViewProxyCacheManager INSTANCE = new WebViewProxyCacheManager();
    }

    private WebViewProxyCacheManager() {
        try {
            Context context = SdkContext.getInstance().getAppContext();
            File cacheFile = getWebCacheDirectory(context);
            // 200 * 1024 * 1024 is 209,715,200 bytes, which still fits in an int.
            diskCache = DiskLruCache.open(cacheFile, (int) DeviceInfoUtils.getVersionCode(context), 200 * 1024 * 1024);
        } catch (IOException e) {
            Logger.e("WebViewProxyCacheManager : " + e.getMessage());
        }
    }

    public static WebViewProxyCacheManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * A null external cache dir makes getStorageDirectory throw NullPointerException, so the
     * folder goes under the internal cache instead.
     */
    private File getWebCacheDirectory(Context context) {
        File appCacheDir = null;
        try {
            appCacheDir = getStorageDirectory(context, "webViewCache");
        } catch (NullPointerException e) {
            appCacheDir = new File(context.getCacheDir().getPath() + File.separator + "webViewCache");
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    private File getStorageDirectory(Context context, String name) {
        File cacheDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        String cacheDirPath = cacheDir.getPath();
        return new File(cacheDirPath + File.separator + name);
    }

    /**
     * Writes to key.temp and renames it to key once flushed, so the final name appears only after
     * the whole write. Returns the final path, or an empty string if writing throws.
     */
    private String saveToFile(String key, byte[] data) {
        File rootFile = getWebCacheDirectory(SdkContext.getInstance().getAppContext());
        String rootPath = rootFile.getAbsolutePath();
        final File file = new File(rootPath, key + ".temp");
        String path;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data, 0, data.length);
            fos.flush();
            IoUtils.close(fos);
            File dstFile = new File(rootPath, key);
            file.renameTo(dstFile);
            path = rootPath + File.separator + key;
        } catch (IOException e) {
            Logger.e("WebViewProxyCacheManager : " + e.getMessage());
            path = "";
        }
        return path;
    }

    /**
     * Hashes the whole URL, query included, and adds no extension, unlike DiskCache.getKey; an
     * empty URL gives an empty key.
     */
    private String getKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String key = SignUtils.md5(url);
        Logger.d("FileSystemManager getKey key = " + key + ", url = " + url);
        return key;
    }

    /**
     * Returns null for an empty URL, a missing cache, no entry, an empty stored value or a read
     * error. Returns the stored path when its file exists, and an empty string when the file is
     * gone. The age limit 604800000 is seven days in milliseconds.
     */
    public String getCachedPath(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = getKey(url);
        if (diskCache == null) {
            return null;
        }
        String value;
        boolean match;
        try {
            DiskLruCache.Editor editor = diskCache.get(key);
            if (editor == null) {
                return null;
            }
            value = editor.getString(604800000L);
            if (TextUtils.isEmpty(value)) {
                editor.abort();
                return null;
            } else {
                editor.commit();
            }
            File valueFile = new File(value);
            match = valueFile.exists();
        } catch (IOException e) {
            Logger.e(e.getMessage());
            return null;
        }
        if (match) {
            return value;
        } else {
            return "";
        }
    }

    /**
     * Returns where the bytes ended up: the LRU directory plus the key after a committed write,
     * otherwise saveToFile's result. An empty URL returns an empty string without writing.
     */
    public String put(String url, byte[] data) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        final String key = getKey(url);
        if (diskCache == null) {
            String path = saveToFile(key, data);
            return path;
        }
        try {
            // A null editor, a null stream and an IOException each fall back to saveToFile, so the
            // caller still gets a path whenever the plain-file write succeeds.
            DiskLruCache.Editor editor = diskCache.edit(key);
            if (editor == null) {
                String path = saveToFile(key, data);
                return path;
            }
            OutputStream os = editor.newOutputStream(0);
            if (os != null) {
                os.write(data, 0, data.length);
                os.flush();
                IoUtils.close(os);
                editor.commit();
                Logger.i("DiskCache save success!");
                File dir = diskCache.getDirectory();
                String path = dir.getAbsolutePath() + File.separator + key;
                return path;
            } else {
                String path = saveToFile(key, data);
                editor.abort();
                return path;
            }
        } catch (IOException e) {
            Logger.e("WebViewProxyCacheManager : " + e.getMessage());
            String path = saveToFile(key, data);
            return path;
        }
    }
}
