/*
 * Turns a running count of uploaded bytes into a fraction of the summed file sizes and posts that
 * fraction to every listener on the main thread.
 */
package com.tortatix.activity.net;

import android.os.Handler;
import android.os.Looper;

import com.tortatix.activity.utils.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadProgressTracker {

    private ArrayList<ProgressListener> listeners = new ArrayList<ProgressListener>();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ProgressListener {
        void onProgress(float process);
    }

    private long totalSize;

    void notifyProgress(final long uploadedBytes) {
        for(final ProgressListener listener : listeners)
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onProgress((float)uploadedBytes / totalSize);
                }
            });
    }

    /**
     * Adds to totalSize instead of replacing it, so each call accumulates onto any earlier total.
     */
    void computeTotalSize(List<String> filePaths) {
        for (String path : filePaths)
            totalSize += new File(path).length();
        Logger.d("maxSize:" + totalSize);
    }
}
