/*
 * Runs Tasks on the main looper and tracks pending ones by name in a singleton map. addTask
 * registers a task and posts it. A retry reposts the same object after 2000 ms. Completion or
 * final failure unregisters the task, so its name can be added again.
 */
package com.wellevia.chat.task;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;

public class TaskExecutor implements TaskListener {

    private LinkedHashMap<String, Task> tasks;
    private Handler handler;
    private int retryDelay = 2000;

    private static class InstanceHolder {
        private static TaskExecutor instance = new TaskExecutor();
    }

    public static TaskExecutor getInstance() {
        return InstanceHolder.instance;
    }

    public TaskExecutor() {
        tasks = new LinkedHashMap<>();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void removeTask(Task task) {
        tasks.remove(task.name);
    }

    @Override
    public void retryTask(Task task) {
        handler.postDelayed(task, retryDelay);
    }

    @Override
    public void completeTask(Task task) {
        tasks.remove(task.name);
    }

    public void addTask(Task task) {
        // If a task with this name is already pending, the new task is silently ignored.
        if (!tasks.containsKey(task.name)) {
            task.setListener(this);
            tasks.put(task.name, task);
            handler.post(task);
        }
    }
}
