/*
 * Receives the microphone permission result while enabling the mic. It passes the granted list,
 * with the task's activity and callback, to askBlueConnectPermissionWhenSetMic. The failure and
 * needReason lists are not passed on.
 */
package com.tortatix.activity.audio;

import com.tortatix.activity.utils.Logger;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

class MicPermissionCallback implements PermissionUtil.PermissionCallback {

    final SetMicEnableGmeInitCallback parent;

    MicPermissionCallback(SetMicEnableGmeInitCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPermissionResult(List<String> success, List<String> failure, List<String> needReason) {
        Logger.d("wp_log_console", "onPermissionResult setupEnableMic");
        parent.task.manager.askBlueConnectPermissionWhenSetMic(parent.task.activity, success, parent.task.callback);
    }
}
