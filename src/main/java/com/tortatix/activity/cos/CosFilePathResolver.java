package com.tortatix.activity.cos;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.cos.callback.ICosDownloadCallback;
import com.tortatix.activity.utils.SignUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Where downloaded COS files are saved, and the callers waiting for the same download: the
 * first request of a key downloads, later ones wait for its result.
 */
class CosFilePathResolver {
    /**
     * Maps each key to the callers waiting for its download, the first caller included. The key is
     * removed once the result is handed out.
     */
    private final Map<String, List<ICosDownloadCallback>> waiting = new HashMap<>();

    /**
     * An absolute name is kept; a relative one (or, without a name, the url's md5 with its
     * extension) goes under the app's cache folder "cosDownload".
     */
    String getLocalFilePath(Context context, String fileName, String url) {
        // A name starting with the separator is taken as absolute and returned unchanged.
        if (!TextUtils.isEmpty(fileName) && fileName.startsWith(File.separator)) {
            return fileName;
        }
        String name = fileName;
        if (TextUtils.isEmpty(name)) {
            String path = url == null ? "" : url.split("\\?")[0];
            int dot = path.lastIndexOf('.');
            name = SignUtils.md5(String.valueOf(url)) + (dot > path.lastIndexOf('/') ? path.substring(dot) : "");
        }
        return new File(new File(context.getCacheDir(), "cosDownload"), name).getAbsolutePath();
    }

    /**
     * Adds the caller to the key's waiting list; true when it is the first, so it must download.
     */
    synchronized boolean checkLocalFile(String key, ICosDownloadCallback callback) {
        List<ICosDownloadCallback> list = waiting.get(key);
        boolean first = list == null;
        if (first) {
            list = new ArrayList<>();
            waiting.put(key, list);
        }
        // The first caller is added too, so it receives its result through onFileReady or
        // onFileFail like the others.
        list.add(callback);
        return first;
    }

    private synchronized List<ICosDownloadCallback> take(String key) {
        // Removing the key means a later request for it starts a new download.
        List<ICosDownloadCallback> list = waiting.remove(key);
        return list == null ? new ArrayList<ICosDownloadCallback>() : list;
    }

    void onFileReady(String key, String uuid, String localFilePath, Object lock) {
        // Callbacks run while lock is held, so code guarded by the same lock waits for them to
        // finish.
        synchronized (lock) {
            for (ICosDownloadCallback callback : take(key)) {
                if (callback != null) {
                    // Callbacks fire in the order they were added, and null entries are skipped.
                    callback.onSuccess(uuid, localFilePath, null);
                }
            }
        }
    }

    void onFileFail(String key, String uuid, int code, String message) {
        // Unlike onFileReady, this runs without taking the caller's lock.
        for (ICosDownloadCallback callback : take(key)) {
            if (callback != null) {
                callback.onFail(uuid, code, message);
            }
        }
    }
}
