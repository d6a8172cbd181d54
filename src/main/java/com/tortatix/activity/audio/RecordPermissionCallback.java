/*
 * Passes the full microphone permission result on, with the task's activity, callback and
 * translate flag, to askBlueConnectPermissionWhenStartRecording. The save path it also passes was
 * generated before the permission request.
 */
package com.tortatix.activity.audio;

import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

class RecordPermissionCallback implements PermissionUtil.PermissionCallback {

    final StartRecordingGmeInitCallback parent;
    final String savePath;

    RecordPermissionCallback(StartRecordingGmeInitCallback parent, String savePath) {
        this.parent = parent;
        this.savePath = savePath;
    }

    @Override
    public void onPermissionResult(List<String> success, List<String> failure, List<String> needReason) {
        parent.task.manager.askBlueConnectPermissionWhenStartRecording(
                parent.task.activity,
                success,
                failure,
                needReason,
                parent.task.callback,
                parent.task.isTranslate,
                savePath
        );
    }
}
