/*
 * Backs every caller with one shared static pool of five threads and an unbounded queue, and
 * reports its active and total task counts. Because the queue never fills, the pool never grows
 * past five threads and extra tasks wait in order.
 */
package com.tortatix.activity.concurrent;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

    public static int getActiveTaskCount() {
        return executor.getActiveCount();
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }

    public static long getTotalTaskCount() {
        return executor.getTaskCount();
    }

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 5, 5L,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());

    static {
        // Lets even the five core threads end after five idle seconds, so an unused pool holds no
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }
}
