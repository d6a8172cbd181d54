/*
 * Streams one file from the APK assets to a static ReadFileCallback on a background task. The file
 * is delivered in chunks of up to 1 MiB through one shared buffer. The static Instance tracks at
 * most one task. Start cancels a running task, reports OnFail for it and launches a new one, while
 * Stop cancels without calling back. The callback gets the stream's available() count, then each
 * chunk, then CompleteContent or OnFail, unless the task was cancelled.
 */
package com.brimemex.tzyxmznew;

import com.brimemex.tzyxmznew.downloads.InnerAsyncTask;
import com.unity3d.player.UnityPlayer;

import java.io.InputStream;

public class ReadFileInAssetsTask extends InnerAsyncTask<String, Long, Integer> {
    private static ReadFileInAssetsTask Instance = null;

    private static ReadFileCallback callback;

    public static void Start(String absolutePath) {
        if (Instance != null) {
            if (Instance.getStatus() == Status.RUNNING) {
                Instance.canceled = true;
                Instance.cancel(true);

                // The failure for the cancelled read is reported from the caller's thread before
                // the new task starts.
                callback.OnFail();
            }

            Instance = null;
        }

        Instance = new ReadFileInAssetsTask();
        Instance.execute(absolutePath);
    }

    public static void Stop() {
        if (Instance != null) {
            if (Instance.getStatus() == Status.RUNNING) {
                Instance.canceled = true;
                Instance.cancel(true);
            }

            Instance = null;
        }
    }

    public static void SetReadFileCallback(ReadFileCallback callback) {
        ReadFileInAssetsTask.callback = callback;
    }

    /**
     * Volatile because Start and Stop set it from the caller's thread while doInBackground reads
     * it between chunks.
     */
    private volatile boolean canceled = false;

    @Override
    protected void onCancelled() {
        canceled = true;

        super.onCancelled();
    }

    @Override
    protected Integer doInBackground(String... strings) {
        // Without a callback nothing is read and -1 is returned.
        if (callback == null)
            return -1;

        String assetPath = strings[0];

        try {
            InputStream fin = UnityPlayer.currentActivity.getResources().getAssets().open(assetPath);

            //意味着其中未曾被完整地从磁盘读取的位元的数量
            int available = fin.available();

            callback.ReceiveContentLength(available);

            final int BUFFSIZE = 1024*1024;
            byte[] buffer = new byte[BUFFSIZE];

            // One buffer is reused for every chunk, so the callback must use or copy the bytes
            // before returning. Only the first size bytes of each delivery are valid.
            BufferWrapper wrapper = new BufferWrapper();
            wrapper.Buffer = buffer;

            int readSize = fin.read(buffer);
            boolean failed = false;
            try {
                while (readSize > 0 && !canceled) {
                    callback.ReceiveData(wrapper, readSize);
                    // The 20 ms pause follows every chunk. Since each chunk holds at most 1 MiB, a
                    // 5 MiB asset takes at least five chunks and at least 100 ms of sleep.
                    Thread.sleep(20);
                    readSize = fin.read(buffer);
                }
            } catch (Exception e) {
                failed = true;
            }

            fin.close();

            // A cancelled task reports neither completion nor failure from here.
            if (!canceled) {
                if (!failed) {
                    callback.CompleteContent();
                } else {
                    callback.OnFail();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            callback.OnFail();

            return -1;
        }

        return 0;
    }

    public class BufferWrapper {
        public byte[] Buffer;
    }

    /**
     * doInBackground calls ReceiveContentLength once, ReceiveData once per chunk, and then
     * CompleteContent or OnFail.
     */
    public interface ReadFileCallback {
        void ReceiveContentLength(int contentSize);
        void ReceiveData(BufferWrapper wrapper, int size);
        void CompleteContent();
        void OnFail();
    }
}
