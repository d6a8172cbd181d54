/*
 * Background read of one LRU entry for DiskCache.getAsync. It opens the entry with edit, reads
 * stream 0 fully into memory along with the stored path string, both against cache.maxAge, and
 * posts the result to the main thread. A hit reaches onFileReadyWithData. A null editor, an empty
 * stream or an IOException all end in onFileReady with only the URL, so callers cannot tell them
 * apart.
 */
package com.tortatix.activity.cache;

import com.tortatix.activity.cache.lru.DiskLruCache;
import com.tortatix.activity.callback.DownloadCallBack;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.utils.IoUtils;
import com.tortatix.activity.utils.Logger;

import java.io.IOException;
import java.io.InputStream;

class GetTask implements Runnable {
    final DiskCache cache;
    final String key;
    final DownloadCallBack callback;
    final String url;

    GetTask(DiskCache cache, String key, DownloadCallBack callback, String url) {
        this.cache = cache;
        this.key = key;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            DiskLruCache.Editor editor = cache.lruCache.edit(key);
            if (editor == null) {
                if (callback != null) {
                    ThreadExecutor.runOnMain(new OnGetNull(this));
                }
                return;
            }
            InputStream is = editor.newInputStream(0, cache.maxAge);
            final String filePath = editor.getString(cache.maxAge);
            if (is != null) {
                // All bytes are read before the stream is closed and the edit is committed.
                final byte[] data = IoUtils.readBytes(is);
                Logger.i("DiskCache get success!");
                IoUtils.close(is);
                editor.commit();
                if (callback != null) {
                    ThreadExecutor.runOnMain(new OnGetSuccess(this, filePath, data));
                }
            } else {
                if (callback != null) {
                    ThreadExecutor.runOnMain(new OnGetNull(this));
                }
                editor.abort();
            }
        } catch (IOException e) {
            if (callback != null) {
                ThreadExecutor.runOnMain(new OnGetError(this));
            }
            Logger.e(e.getMessage());
        }
    }
}
