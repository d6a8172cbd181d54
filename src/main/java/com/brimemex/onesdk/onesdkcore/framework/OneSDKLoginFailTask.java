/*
 * Handles a failed OneSDK-side login on the UI thread: it logs the failure, records the error in
 * monitoring analytics and reports it to the game. Unlike the channel failure task, it shows no
 * toast.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.MonitorAnalytics;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

/**
 * OneSDK登录失败
 */
class OneSDKLoginFailTask implements Runnable{
    final int errorCode;
    final String msg;
    final ChannelLoginListener listener;

    OneSDKLoginFailTask(ChannelLoginListener listener, int errorCode, String msg) {
        this.listener = listener;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public void run() {
        // For code 5 with msg "x", the callback gets "OneSDKChannelLoginFail：msg = x\terrorCode =
        // 5".
        LogUtil.d("OneSDKCore", "onOneSDKLoginFail errorCode :" + errorCode + "\tmsg :" + msg);
        // 统计登录失败
        MonitorAnalytics.logLoginError(errorCode, msg);
        //回调登录失败
        listener.task.manager.loginCallback.onLoginFailed("OneSDKChannelLoginFail：msg = " + msg + "\terrorCode = " + errorCode);
    }
}
