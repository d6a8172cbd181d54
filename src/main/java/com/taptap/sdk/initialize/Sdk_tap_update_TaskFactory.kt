package com.taptap.sdk.initialize

import com.taptap.sdk.startup.task.Task
import com.taptap.sdk.update.internal.UpdateInitializeTask

/**
 * Provides the update initialization task, which depends on the GID and DB tasks.
 */
class Sdk_tap_update_TaskFactory {
    fun create(): List<Task> {
        return ArrayList<Task>().apply {
            // Dependencies are named by class string, so renaming either task class silently
            // breaks ordering; the false flag and 0 are Task arguments kept as given.
            add(Task("UpdateInitializeTask", UpdateInitializeTask::class.java, false, 0, setOf("com.taptap.sdk.gid.GidInitializeTask","com.taptap.sdk.db.DBInitializeTask")))
        }
    }
}
