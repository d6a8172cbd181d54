/*
 * Runs on the main thread for a cache hit. It gets the cached file's duration from the SDK, hands
 * the suffix, path and duration to the download callback, then reports the download with the role
 * id and GME version.
 */
package com.tortatix.activity.audio;

import com.tortatix.activity.dfga.DfgaManager;
import com.wellevia.voicesdk.OneVoiceSDK;

class DownloadPlayRunnable implements Runnable {

    final DownloadGmeInitCallback parent;
    final String cachePath;

    DownloadPlayRunnable(DownloadGmeInitCallback parent, String cachePath) {
        this.parent = parent;
        this.cachePath = cachePath;
    }

    @Override
    public void run() {
        int duration = OneVoiceSDK.getInstance().getVoiceFileDuration(parent.task.manager.mPlatformType, cachePath);

        // The callback is non-null here because this runnable is posted only when it is set.
        parent.task.callback.onSuccess(parent.task.suffix, cachePath, duration);
        DfgaManager.getInstance().reportDownloadVoice(
                parent.task.manager.mRoleId,
                parent.task.suffix,
                parent.task.downloadUrl,
                duration,
                0,
                parent.task.manager.getGMEVersion());
    }
}
