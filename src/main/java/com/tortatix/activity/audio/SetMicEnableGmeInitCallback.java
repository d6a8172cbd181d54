/*
 * Continues a mic enable or disable after the config check. Enabling requests microphone
 * permission and goes on in MicPermissionCallback. Disabling calls setupEnableMic with false, then
 * reports the outcome to the callback and to DfgaManager as a close-microphone event. A
 * config-check failure is also recorded as a close-microphone event, carrying the failure code.
 */
package com.tortatix.activity.audio;

import com.tortatix.activity.dfga.DfgaManager;
import com.tortatix.activity.manager.PermissionManager;
import com.tortatix.activity.utils.Logger;
import com.wellevia.voicesdk.OneVoiceSDK;

class SetMicEnableGmeInitCallback implements AudioOperationManager.IGMEInitCallback {

    final SetMicEnableTask task;

    SetMicEnableGmeInitCallback(SetMicEnableTask task) {
        this.task = task;
    }

    @Override
    public void onFail(int code, String msg) {
        if (task.callback != null) {
            task.callback.onFail(code, msg);
        }
        DfgaManager.getInstance().reportCloseMicrophone(
                task.manager.mRoomId,
                1,
                1,
                task.manager.getEnableSpeaker(),
                0,
                task.manager.getSpeakerVolume(),
                task.manager.getMicVolume(),
                code,
                task.manager.getGMEVersion());
    }

    @Override
    public void onSuccess() {
        // Only enabling needs the permission request, and it reports no event here.
        if (task.enable) {
            PermissionManager.getInstance()
                    .requestMicrophonePermission(
                            task.activity,
                            new MicPermissionCallback(this));
        } else {
            Logger.d("wp_log_console", "setupEnableMic false.");
            int ret = OneVoiceSDK.getInstance().setupEnableMic(task.manager.mPlatformType, false);
            // A nonzero result from disabling the mic is passed to the caller as a failure.
            if (ret == 0) {
                Logger.d("wp_log_console", "setupEnableMic false. onSuccess");
                if (task.callback != null) {
                    task.callback.onSuccess();
                }
                // Success and failure send the same event, differing only in the code, which is 0
                // here and the SDK result below.
                DfgaManager.getInstance().reportCloseMicrophone(
                        task.manager.mRoomId,
                        1,
                        1,
                        task.manager.getEnableSpeaker(),
                        0,
                        task.manager.getSpeakerVolume(),
                        task.manager.getMicVolume(),
                        ret,
                        task.manager.getGMEVersion());
            } else {
                Logger.d("wp_log_console", "setupEnableMic false. onFail " + ret);
                if (task.callback != null) {
                    task.callback.onFail(ret, "setupEnableMic false failed");
                }
                DfgaManager.getInstance().reportCloseMicrophone(
                        task.manager.mRoomId,
                        1,
                        1,
                        task.manager.getEnableSpeaker(),
                        0,
                        task.manager.getSpeakerVolume(),
                        task.manager.getMicVolume(),
                        ret,
                        task.manager.getGMEVersion());
            }
        }
    }
}
