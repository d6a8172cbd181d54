/*
 * Writes bytes to a plain file named by the cache key in the DiskCache folder, outside the LRU
 * index, and reports the outcome on the main thread. Data goes to key.temp first and is renamed to
 * the key only after the stream is flushed and closed. Success reaches OnFileSuccess with the
 * final path, and errors reach OnFileNotFound or OnFileError.
 */
package com.tortatix.activity.cache;

import com.tortatix.activity.callback.UploadCallBack;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.IoUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class FileWriteTask implements Runnable {
    final DiskCache cache;
    final String url;
    final byte[] data;
    final UploadCallBack callback;

    FileWriteTask(DiskCache cache, String url, byte[] data, UploadCallBack callback) {
        this.cache = cache;
        this.url = url;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void run() {
        final String key = cache.getKey(url);
        // The folder is resolved again on each run, so it is recreated if it was removed.
        String rootPath = cache.getCacheDirectory(SdkContext.getInstance().getAppContext(), cache.cacheName).getAbsolutePath();
        final File file = new File(rootPath, key + ".temp");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(data, 0, data.length);
            fos.flush();
            IoUtils.close(fos);
            File dstFile = new File(rootPath, key);
            file.renameTo(dstFile);
            if (callback != null) {
                ThreadExecutor.runOnMain(new OnFileSuccess(this, rootPath, key));
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (callback != null) {
                ThreadExecutor.runOnMain(new OnFileNotFound(this, e));
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (callback != null) {
                ThreadExecutor.runOnMain(new OnFileError(this, e));
            }
        }
    }
}
