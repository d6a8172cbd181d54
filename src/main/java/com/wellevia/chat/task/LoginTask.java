/*
 * Logs in to the IM service through MxChatDelegate as a retryable Task under the fixed name
 * "LoginImTask", so TaskExecutor keeps at most one login pending. On success it notifies the
 * caller and completes the task. On failure it retries while attempts remain; otherwise it reports
 * the error, records it with DfgaTracker and removes the task.
 */
package com.wellevia.chat.task;

import com.sdk.mxsdk.MXCallBack;
import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.core.im.MxChatDelegate;
import com.wellevia.chat.startup.DfgaTracker;
import com.wellevia.chat.util.ChatLogUtils;

public class LoginTask extends Task {

    private WMChatCallBack callback;

    public LoginTask(WMChatCallBack callback) {
        super("LoginImTask");
        this.callback = callback;
    }

    @Override
    public void run() {
        MxChatDelegate.getDefault().loginIm(new MXCallBack() {
            @Override
            public void onSuccess() {
                ChatLogUtils.debug("IM SDK login success");
                if (callback != null) {
                    callback.onSuccess();
                }
                listener.completeTask(LoginTask.this);
            }

            @Override
            public void onError(int code, String s) {
                ChatLogUtils.info("IM SDK login failed, code = %d, msg = %s", code, s);
                // Each failure uses up one retry and reschedules this same object, which stays
                // registered. The caller hears nothing until all retries are used up.
                if (retryCount > 0) {
                    retryCount--;
                    listener.retryTask(LoginTask.this);
                    ChatLogUtils.info(" 尝试重新登录 还有 %d 次机会 msg = %s", retryCount);
                } else {
                    if (callback != null) {
                        callback.onFail(code, s);
                    }
                    DfgaTracker.reportLoginImFailed();
                    listener.removeTask(LoginTask.this);
                }
            }
        });
    }
}
