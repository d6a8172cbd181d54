/*
 * Base for named, retryable work run by TaskExecutor; subclasses report back through listener,
 * which only setListener assigns.
 */
package com.wellevia.chat.task;

public abstract class Task implements Runnable {

    protected String name;
    protected TaskListener listener;
    protected int retryCount = 5;

    public Task(String name) {
        this.name = name;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }
}
