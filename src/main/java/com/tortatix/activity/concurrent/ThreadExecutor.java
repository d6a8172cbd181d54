/*
 * Runs background commands one at a time, in submission order, on a single named worker thread. It
 * also runs callbacks on the Android main thread: directly when the caller is already on it,
 * otherwise by posting to a Handler bound to the main looper.
 */
package com.tortatix.activity.concurrent;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadExecutor {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable command) {
        executor.execute(command);
    }

    public static void runOnMain(Runnable r) {
        // Comparing the caller's thread with the main looper's thread skips the post, so the
        // callback runs synchronously when the caller is already on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * One thread and an unbounded queue make commands strictly serial in submission order.
     */
    private static final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(1, 1, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory());

    static {
        // The lone thread ends after 60 idle seconds, and the factory creates a new one on the
        // next command.
        executor.allowCoreThreadTimeOut(true);
    }

    private static class NamedThreadFactory implements ThreadFactory {

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "ThreadExecutor Thread");
        }
    }
}
