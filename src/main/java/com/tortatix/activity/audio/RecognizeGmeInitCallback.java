/*
 * Continues recognition after the config check, and an empty URL fails with -501. When the
 * manager's mIsSpamUrl is 1, it sends the URL to the remote audit service and
 * RecognizeResponseCallback handles the reply. Otherwise it applies the translation key and starts
 * SDK speech-to-text with simplified Chinese as both languages. The callback is then stored under
 * the URL for a later result.
 */
package com.tortatix.activity.audio;

import android.text.TextUtils;
import android.util.Base64;

import com.tortatix.activity.net.AudioApiClient;
import com.tortatix.activity.utils.Logger;
import com.wellevia.voicesdk.LanguageType;
import com.wellevia.voicesdk.OneVoiceSDK;
import com.wellevia.voicesdk.WMRTCErrorCode;

class RecognizeGmeInitCallback implements AudioOperationManager.IGMEInitCallback {

    final RecognizeAudioTask task;

    RecognizeGmeInitCallback(RecognizeAudioTask task) {
        this.task = task;
    }

    @Override
    public void onFail(int code, String msg) {
        if (task.callback != null) {
            task.callback.onFail(code, msg);
        }
    }

    @Override
    public void onSuccess() {
        if (!TextUtils.isEmpty(task.url)) {
            // Only the exact value 1 takes the audit path, and any other value goes to the SDK.
            if (task.manager.mIsSpamUrl == 1) {
                AudioApiClient.checkRecognizeUrl(task.manager.mRoleId, task.url)
                        .enqueue(new RecognizeResponseCallback(this));
                Logger.d("wp_log_console", "recognizeAudioUrl mIsSpamUrl");
            } else {
                OneVoiceSDK.getInstance().applyTranslationKeyPlatform(
                        task.manager.mPlatformType,
                        Base64.decode(task.manager.authBuffer, Base64.DEFAULT));
                Logger.d("wp_log_console", "recognizeAudioUrl applyTranslationKeyPlatform");

                WMRTCErrorCode ret = OneVoiceSDK.getInstance().speechToTextPlatform(
                        task.manager.mPlatformType,
                        task.url,
                        LanguageType.CHINESE_SIMPLE,
                        LanguageType.CHINESE_SIMPLE,
                        -1);
                if (ret == WMRTCErrorCode.Success) {
                    // The callback is kept under the URL only when the SDK accepted the request. A
                    // rejected request fails at once with -501.
                    task.manager.mUploadRecognizeCallback.put(task.url, task.callback);
                } else {
                    if (task.callback != null) {
                        task.callback.onFail(-501, "recognizeAudioUrl fail");
                    }
                }
            }
        } else {
            if (task.callback != null) {
                task.callback.onFail(-501, "recognizeAudioUrl url is null.");
            }
        }
    }
}
