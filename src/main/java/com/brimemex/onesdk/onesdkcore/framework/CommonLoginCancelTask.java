/*
 * Handles a cancelled channel login on the UI thread: it logs the cancel, records a cancel event
 * in monitoring analytics, then tells the game through the manager's login callback.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.MonitorAnalytics;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

/**
 * 渠道SDK登录取消
 */
class CommonLoginCancelTask implements Runnable{
    final ChannelLoginListener listener;

    CommonLoginCancelTask(ChannelLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.d("OneSDKCore", "onCommonChannelLoginCancelled");
        //统计登录取消
        MonitorAnalytics.logLoginCancel();
        //回调登录取消
        listener.task.manager.loginCallback.onLoginCancelled();
    }
}
