/*
 * Callbacks a Task uses to report success, ask for a delayed rerun, or give up.
 */
package com.wellevia.chat.task;

public interface TaskListener {

    void completeTask(Task task);

    void retryTask(Task task);

    void removeTask(Task task);

}
