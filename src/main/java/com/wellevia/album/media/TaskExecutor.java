package com.wellevia.album.media;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The album's background work (media queries, compression, crops).
 */
public class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    /**
     * Cached pool: each task starts at once on an idle or new thread, with no queue or thread
     * limit.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
