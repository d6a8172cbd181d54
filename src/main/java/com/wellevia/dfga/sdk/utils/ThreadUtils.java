package com.wellevia.dfga.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the SDK's background work.
 */
public abstract class ThreadUtils {
    /**
     * Cached pool: tasks are never queued, idle threads are reused and new threads are made as
     * needed.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
