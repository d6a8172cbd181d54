/*
 * Logs a speech recognition request for a URL and starts the GME config check. Recognition and all
 * callback reports happen in RecognizeGmeInitCallback.
 */
package com.tortatix.activity.audio;

import com.tortatix.activity.utils.Logger;

class RecognizeAudioTask implements Runnable {
    final AudioOperationManager manager;
    final String url;
    final IAudioRecognizeCallback callback;

    RecognizeAudioTask(AudioOperationManager manager, String url, IAudioRecognizeCallback callback) {
        this.manager = manager;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        Logger.d("wp_log_console", "recognizeAudioUrl url = " + url);
        manager.checkGMEConfig(false, new RecognizeGmeInitCallback(this));
    }
}
