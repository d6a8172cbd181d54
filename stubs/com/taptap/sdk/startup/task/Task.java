/*
 * STAND-IN for the TapTap SDK (closed, not served): one start-up task of a module, as the generated
 * task factories list it. TapTapSdk.init runs the tasks in the factory's order.
 */
package com.taptap.sdk.startup.task;

import android.content.Context;

import java.util.Set;

public class Task {
    /** What a task class does when it runs. */
    public interface Initializer {
        void init(Context context);
    }

    private final String name;
    private final Class<?> taskClass;
    private final Set<String> dependencies;

    public Task(String name, Class<?> taskClass, boolean mainThread, int priority, Set<String> dependencies) {
        this.name = name;
        this.taskClass = taskClass;
        this.dependencies = dependencies;
    }

    public void run(Context context) {
        try {
            ((Initializer) taskClass.newInstance()).init(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("task " + name + " (after " + dependencies + ")", e);
        }
    }
}
