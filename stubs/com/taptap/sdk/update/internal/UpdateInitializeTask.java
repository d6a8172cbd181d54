/* STAND-IN for the TapTap SDK (closed, not served): the update module's start-up task. */
package com.taptap.sdk.update.internal;

import android.content.Context;

import com.taptap.sdk.startup.task.Task;

import java.util.UUID;

public class UpdateInitializeTask implements Task.Initializer {
    @Override
    public void init(Context context) {
        UpdateTracker.sessionId = UUID.randomUUID().toString();
    }
}
