/*
 * Holds one mic enable or disable request and starts the GME config check.
 * SetMicEnableGmeInitCallback applies it and reports back to the callback.
 */
package com.tortatix.activity.audio;

import android.app.Activity;

import com.tortatix.activity.utils.Logger;

class SetMicEnableTask implements Runnable {

    final AudioOperationManager manager;
    final boolean enable;
    final Activity activity;
    final IAudioMicCallback callback;

    SetMicEnableTask(AudioOperationManager manager, boolean enable, Activity activity, IAudioMicCallback callback) {
        this.manager = manager;
        this.enable = enable;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.d("wp_log_console", "setMicEnable enable = " + enable);
        manager.checkGMEConfig(false, new SetMicEnableGmeInitCallback(this));
    }
}
