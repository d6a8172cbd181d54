/*
 * Runs each task on a fresh single-thread executor, which is shut down right after submission so
 * its thread ends once that task finishes.
 */
package com.tortatix.activity.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SingleTaskExecutor {

    public static void execute(Runnable runnable) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.execute(runnable);
        executorService.shutdown();
    }
}
