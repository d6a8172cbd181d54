/*
 * Background write of one entry into DiskCache's LRU cache through stream 0, queued by
 * putAsyncSafe. On success it commits and posts OnPutSuccess to the main thread. When no editor is
 * available, no stream is returned or an IOException occurs, it passes the same data to putAsync,
 * which writes a plain file and reports through FileWriteTask.
 */
package com.tortatix.activity.cache;

import com.tortatix.activity.cache.lru.DiskLruCache;
import com.tortatix.activity.callback.UploadCallBack;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.utils.IoUtils;
import com.tortatix.activity.utils.Logger;

import java.io.IOException;
import java.io.OutputStream;

class PutTask implements Runnable {
    final DiskCache cache;
    final String key;
    final String url;
    final byte[] data;
    final UploadCallBack callback;
    /**
     * putAsyncSafe passes the same value as url; this is the URL reported to the callback on
     * success.
     */
    final String sourceUrl;

    PutTask(DiskCache cache, String key, String url, byte[] data, UploadCallBack callback, String sourceUrl) {
        this.cache = cache;
        this.key = key;
        this.url = url;
        this.data = data;
        this.callback = callback;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public void run() {
        try {
            DiskLruCache.Editor editor = cache.lruCache.edit(key);
            if (editor == null) {
                cache.putAsync(url, data, callback);
                return;
            }
            OutputStream os = editor.newOutputStream(0);
            if (os != null) {
                os.write(data, 0, data.length);
                os.flush();
                IoUtils.close(os);
                editor.commit();
                ThreadExecutor.runOnMain(new OnPutSuccess(this));
                Logger.i("DiskCache save success!");
            } else {
                cache.putAsync(url, data, callback);
                editor.abort();
            }
        } catch (IOException e) {
            cache.putAsync(url, data, callback);
            Logger.e(e.getMessage());
        }
    }
}
