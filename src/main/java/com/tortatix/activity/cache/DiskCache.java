/*
 * Wraps a DiskLruCache kept in a named folder under the app's external cache directory, or the
 * internal cache when that is unavailable, and keys entries by an MD5 of the URL plus any file
 * extension. Reads go through getFilePath on the caller's thread, or through getAsync, which
 * queues a GetTask. Writes go through putBytes, putString or putAsyncSafe on background threads.
 * When the LRU cache could not be opened, lruCache stays null and most methods return null or
 * false or report a miss. putAsync always writes a plain file into the same folder through
 * FileWriteTask, and putAsyncSafe does the same when there is no cache.
 */
package com.tortatix.activity.cache;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tortatix.activity.cache.lru.DiskLruCache;
import com.tortatix.activity.callback.DownloadCallBack;
import com.tortatix.activity.callback.UploadCallBack;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.utils.DeviceInfoUtils;
import com.tortatix.activity.utils.FileUtils;
import com.tortatix.activity.utils.IoUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.SignUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class DiskCache {
    /**
     * Set only when the LRU cache opens; FileWriteTask uses it to rebuild the folder path.
     */
    String cacheName;
    /**
     * Age limit passed to every entry read in getFilePath and GetTask.
     */
    long maxAge;
    /**
     * Null when the context was null or open threw; methods that use it check for null first, and
     * tasks are queued only after that check.
     */
    protected DiskLruCache lruCache;

    /**
     * cacheSize is in megabytes: 200 becomes 200 * 1024 * 1024 = 209,715,200 bytes, computed as
     * long so large sizes cannot overflow int. A non-positive size throws even when the context is
     * null.
     */
    public DiskCache(Context context, String name, int cacheSize, long diskMaxAge) {
        if (cacheSize <= 0) {
            throw new IllegalArgumentException("diskCacheSize must > 0.");
        }
        if (context == null) {
            return;
        }
        try {
            File cacheDir = getCacheDirectory(context, name);
            int versionCode = (int) DeviceInfoUtils.getVersionCode(context);
            lruCache = DiskLruCache.open(cacheDir, versionCode, cacheSize * 1024L * 1024L);
            maxAge = diskMaxAge;
            cacheName = name;
        } catch (IOException e) {
            Logger.e(e.getMessage());
        }
    }

    /**
     * getStorageDirectory throws NullPointerException when getExternalCacheDir returns null, so
     * the fallback puts the folder under the internal cache.
     */
    File getCacheDirectory(Context context, String name) {
        File appCacheDir = null;
        try {
            appCacheDir = getStorageDirectory(context, name);
        } catch (NullPointerException e) {
            appCacheDir = new File(context.getCacheDir().getPath() + File.separator + name);
        }
        if (!appCacheDir.exists()) {
            appCacheDir.mkdirs();
        }
        return appCacheDir;
    }

    private File getStorageDirectory(Context context, String name) {
        File cacheDir;
        // External cache is used when storage is mounted or not removable; otherwise internal
        // cache is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            cacheDir = context.getExternalCacheDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        String cacheDirPath = cacheDir.getPath();
        return new File(cacheDirPath + File.separator + name);
    }

    /**
     * Returns null for an empty URL, a missing cache, no entry or a read error. Returns the stored
     * path when that file exists. Returns an empty string when the stored value is empty or its
     * file is gone, so callers can tell a stale entry from an absent one.
     */
    public String getFilePath(final String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String key = getKey(url);
        if (lruCache == null) {
            return null;
        }
        String value;
        boolean match;
        try {
            DiskLruCache.Editor editor = lruCache.get(key);
            if (editor == null) {
                return null;
            }
            // The entry holds a file path string; an empty value aborts the editor instead of
            // committing it.
            value = editor.getString(maxAge);
            if (TextUtils.isEmpty(value)) {
                editor.abort();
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
     * A blank URL or a missing cache calls onFileReady at once on the caller's thread, which is
     * the same callback a later miss gets on the main thread.
     */
    public void getAsync(final String url, final DownloadCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.onFileReady(url);
            }
            return;
        }
        if (lruCache == null) {
            if (callBack != null) {
                callBack.onFileReady(url);
            }
            return;
        }
        final String key = getKey(url);
        ThreadExecutor.execute(new GetTask(this, key, callBack, url));
    }

    /**
     * Bypasses the LRU index and writes a plain file named by the key, whether or not lruCache is
     * open.
     */
    public void putAsync(final String url, final byte[] data, final UploadCallBack uploadCallBack) {
        ThreadExecutor.execute(new FileWriteTask(this, url, data, uploadCallBack));
    }

    public boolean clear() {
        if (lruCache == null) {
            return false;
        }
        try {
            lruCache.delete();
            return true;
        } catch (Exception e) {
            Logger.e(e.getMessage());
            return false;
        }
    }

    /**
     * Returns true once the copy is queued, not when it finishes. The file is read on the
     * background thread, and an empty file or an unavailable editor leaves the cache unchanged.
     */
    public boolean putString(final String url, final String filePath) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        final String key = getKey(url);
        if (lruCache == null) {
            return false;
        }
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = FileUtils.readFileBytes(filePath);
                    DiskLruCache.Editor editor = lruCache.edit(key);
                    if (editor == null || data.length == 0) {
                        return;
                    }
                    OutputStream os = editor.newOutputStream(0);
                    if (os != null) {
                        os.write(data, 0, data.length);
                        os.flush();
                        IoUtils.close(os);
                        editor.commit();
                        Logger.i("DiskCache save success!");
                    } else {
                        editor.abort();
                    }
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        });
        return true;
    }

    /**
     * The array is written later on another thread, so the caller must not change it after this
     * call.
     */
    public boolean putBytes(final String url, final byte[] data) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        final String key = getKey(url);
        if (lruCache == null) {
            return false;
        }
        ThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    DiskLruCache.Editor editor = lruCache.edit(key);
                    if (editor == null) {
                        return;
                    }
                    OutputStream os = editor.newOutputStream(0);
                    if (os != null) {
                        os.write(data, 0, data.length);
                        os.flush();
                        IoUtils.close(os);
                        editor.commit();
                        Logger.i("DiskCache save success!");
                    } else {
                        editor.abort();
                    }
                } catch (IOException e) {
                    Logger.e(e.getMessage());
                }
            }
        });
        return true;
    }

    public String getKey(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String temp = url;
        if (url.contains("?")) {
            temp = url.substring(0, url.lastIndexOf("?"));
        }
        String key = temp.substring(temp.lastIndexOf("/") + 1);
        Logger.d("FileSystemManager getKey url = " + url + ", key = " + key);
        boolean kvContain = key.contains(".");
        key = SignUtils.md5(url);
        if (kvContain) {
            key = key + "." + temp.substring(temp.lastIndexOf(".") + 1);
        }
        Logger.d("FileSystemManager getKey key = " + key);
        return key;
    }

    /**
     * Writes through the LRU cache in PutTask; with no cache it goes straight to putAsync. A blank
     * URL is dropped without calling the callback.
     */
    public void putAsyncSafe(final String url, final byte[] data, final UploadCallBack uploadCallBack) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (lruCache == null) {
            putAsync(url, data, uploadCallBack);
            return;
        }
        final String key = getKey(url);
        ThreadExecutor.execute(new PutTask(this, key, url, data, uploadCallBack, url));
    }

    /**
     * A cache that never opened counts as closed, which makes ImageCache try to open it again.
     */
    public boolean isClosed() {
        if (lruCache == null) {
            return true;
        }
        return lruCache.isClosed();
    }
}
