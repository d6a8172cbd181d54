/*
 * Handles a failed channel login on the UI thread: it shows a toast naming the channel, records
 * the error in monitoring analytics, then reports the failure to the game's login callback.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.MonitorAnalytics;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

/**
 * 渠道SDK登录失败
 */
class CommonLoginFailTask implements Runnable {
    /**
     * Error code from the channel, passed unchanged to analytics and into the failure message.
     */
    final int errorCode;
    final String msg;
    final ChannelLoginListener listener;

    CommonLoginFailTask(ChannelLoginListener listener, int errorCode, String msg) {
        this.listener = listener;
        this.errorCode = errorCode;
        this.msg = msg;
    }

    @Override
    public void run() {
        // The toast, the analytics event and the callback follow this log in that order; for code
        // 3 with msg "timeout" the callback gets "CommonChannelLoginFail：msg = timeout\terrorCode
        // = 3".
        LogUtil.d("OneSDKCore", "onCommonChannelLoginFail errorCode :" + errorCode + "\tmsg :" + msg);
        //提示登录失败
        ToastUtil.makeToastChannelSDK(CoreManager.gameActivity,
                listener.task.manager.getChannelBaseName(),
                OneSDKLocalConfig.getInstance().CORE_LOGIN);
        //统计登录失败
        MonitorAnalytics.logLoginError(errorCode, msg);
        //回调登录失败
        listener.task.manager.loginCallback.onLoginFailed("CommonChannelLoginFail：msg = " + msg + "\terrorCode = " + errorCode);
    }
}
