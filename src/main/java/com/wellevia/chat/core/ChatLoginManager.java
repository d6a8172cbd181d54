/*
 * Runs chat login in two asynchronous stages. It first requests an IM token from ChatApi; only
 * when that succeeds does it create the Mx SDK through MxChatDelegate and queue a LoginTask on
 * TaskExecutor. Each stage reports its outcome to DfgaTracker and passes failures to the caller's
 * callback. The loggedIn flag is the only state: it becomes true on IM login success and false
 * again when logout2 succeeds.
 */
package com.wellevia.chat.core;

import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.ChatToken;
import com.wellevia.chat.core.im.MxChatDelegate;
import com.wellevia.chat.startup.DfgaTracker;
import com.wellevia.chat.task.LoginTask;
import com.wellevia.chat.task.TaskExecutor;
import com.wellevia.chat.util.ChatLogUtils;

public class ChatLoginManager {

    private boolean loggedIn = false;

    /**
     * Reached only after a token was fetched. The SDK is created before the task is queued, and
     * the result arrives later through the wrapped callback, not on return.
     */
    private void loginIm(WMChatCallBack callBack) {
        MxChatDelegate.getDefault().createMxSdk();
        LoginTask task = new LoginTask(new WMChatCallBack() {
            @Override
            public void onFail(int code, String msg) {
                ChatLogUtils.info("IM SDK login failed, code = %d, msg = %s", code, msg);
                if (callBack != null) callBack.onFail(code, msg);
                DfgaTracker.reportLoginImFailed();
            }

            @Override
            public void onSuccess() {
                loggedIn = true;
                ChatLogUtils.debug("IM SDK login success");
                if (callBack != null) callBack.onSuccess();
                DfgaTracker.reportLoginImSuccess();
            }
        });
        TaskExecutor.getInstance().addTask(task);
    }

    public void login(WMChatCallBack callBack) {
        ChatApi.getImToken(new WMChatValueCallBack<ChatToken>() {
            @Override
            public void onSuccess(ChatToken data) {
                DfgaTracker.reportGetTokenSuccess();
                loginIm(callBack);
            }

            @Override
            public void onFail(int code, String msg) {
                // A token failure ends the attempt here: loginIm is not called and loggedIn is
                // left unchanged.
                if (callBack != null) callBack.onFail(code, msg);
                DfgaTracker.reportGetTokenField();
            }
        });
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void logout2(WMChatCallBack callback) {
        // Treats being logged out already as success, so callers get onSuccess without any SDK
        // call. loggedIn is reset to false once the SDK logout succeeds.
        if (!loggedIn) {
            if (callback != null) callback.onSuccess();
            ChatLogUtils.debug("未登录 直接返回登录成功");
        } else {
            MxChatDelegate.getDefault().logout(new WMChatCallBack() {
                @Override
                public void onFail(int code, String msg) {
                    if (callback != null) callback.onFail(code, msg);
                }

                @Override
                public void onSuccess() {
                    loggedIn = false;
                    if (callback != null) callback.onSuccess();
                }
            });
        }
    }

}
