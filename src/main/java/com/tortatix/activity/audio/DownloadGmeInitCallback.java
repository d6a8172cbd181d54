/*
 * Continues a download after the GME config check. It applies the translation key and serves a
 * cached file for the URL if one exists, through DownloadPlayRunnable on the main thread.
 * Otherwise it starts a platform download and records the suffix and callback in the manager's
 * pending map, keyed by save path. A repeat request for a pending save path fails with -508.
 */
package com.tortatix.activity.audio;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.tortatix.activity.cache.MediaFileCache;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.Logger;
import com.wellevia.voicesdk.OneVoiceSDK;
import com.wellevia.voicesdk.WMRTCErrorCode;

class DownloadGmeInitCallback implements AudioOperationManager.IGMEInitCallback {

    final DownloadAudioTask task;

    DownloadGmeInitCallback(DownloadAudioTask task) {
        this.task = task;
    }

    @Override
    public void onFail(int code, String msg) {
        if (task.callback != null) {
            // Config-check failures keep their code, and the message gets an "onFail msg = "
            // prefix.
            task.callback.onFail(code, "onFail msg = " + msg);
        }
    }

    @Override
    public void onSuccess() {
        // The manager's auth buffer is Base64 text, decoded on each request before the key is
        // applied.
        OneVoiceSDK.getInstance().applyTranslationKeyPlatform(task.manager.mPlatformType, Base64.decode(task.manager.authBuffer, Base64.DEFAULT));
        Logger.d("wp_log_console", "downloadAudioFile applyTranslationKeyPlatform");

        String cachePath = MediaFileCache.getInstance().readValue(task.downloadUrl);
        Logger.d("wp_log_console", "downloadAudioFile cachePath = " + cachePath);

        // On a cache hit no download starts. With a null callback nothing is posted, since
        // DownloadPlayRunnable calls the callback directly.
        if (!TextUtils.isEmpty(cachePath)) {
            if (task.callback != null) {
                SdkContext.getInstance().runOnMain(new DownloadPlayRunnable(this, cachePath));
            }
            return;
        }

        // A download counts as in progress only when the save path is a key in the pending map; an
        // empty or null map means none are running.
        if (task.manager.mDownloadCallback == null
                || task.manager.mDownloadCallback.size() <= 0
                || task.manager.mDownloadCallback.get(task.savePath) == null) {

            // An empty URL or save path, or a non-success SDK result, all give -501. The download
            // call runs only when both strings are nonempty.
            if (TextUtils.isEmpty(task.downloadUrl)
                    || TextUtils.isEmpty(task.savePath)
                    || OneVoiceSDK.getInstance().downloadRecordedFilePlatform(
                    task.manager.mPlatformType,
                    task.downloadUrl,
                    task.savePath,
                    -1) != WMRTCErrorCode.Success) {

                if (task.callback != null) {
                    task.callback.onFail(-501, "params error.");
                }

            } else {
                // The pending entry is keyed by save path, the same key the in-progress check above
                // looks up.
                task.manager.mDownloadCallback
                        .put(task.savePath, new Pair<>(task.suffix, task.callback));
            }
        } else {
            // The same save path is already pending, so no second download starts.
            if (task.callback != null) {
                task.callback.onFail(-508, "downloadUrl is downloading.");
            }
        }
    }
}
