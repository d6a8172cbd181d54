/*
 * Starts an audio download by logging the request and asking the manager to check the GME config.
 * The cache lookup, the download and every report to the callback happen in
 * DownloadGmeInitCallback, which reads this task's fields.
 */
package com.tortatix.activity.audio;

import com.tortatix.activity.utils.Logger;

class DownloadAudioTask implements Runnable {
    final AudioOperationManager manager;
    final String suffix;
    final String downloadUrl;
    final String savePath;
    final IAudioDownloadCallback callback;

    DownloadAudioTask(AudioOperationManager manager, String suffix, String downloadUrl, String savePath, IAudioDownloadCallback callback) {
        this.manager = manager;
        this.suffix = suffix;
        this.downloadUrl = downloadUrl;
        this.savePath = savePath;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.d("wp_log_console", "downloadAudioFile suffix = " + suffix
                + ", downloadUrl = " + downloadUrl
                + ", savePath = " + savePath
        );

        // run returns after this call, and all further work, including failures, flows through the
        // init callback.
        manager.checkGMEConfig(false, new DownloadGmeInitCallback(this));
    }
}
