/*
 * Completes a successful login on the UI thread: it records analytics, clears the cached role
 * info, marks the manager logged in, passes the account's user id and token to the game, then
 * shows the float view.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.analytics.MonitorAnalytics;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

/**
 * OneSDK登录成功
 */
class OneSDKLoginSucceedTask implements Runnable{
    final ChannelLoginListener listener;

    OneSDKLoginSucceedTask(ChannelLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        LogUtil.d("OneSDKCore", "onOneSDKLoginSucceed");
        // loggedIn is set before the game callback runs, so any code that the callback triggers
        // sees the manager as logged in.
        InnerAnalyticsAPI.getInstance().logLoginSuccessSDK();
        // 重置角色信息
        CoreManager.roleInfo = null;
        //标记登录成功
        listener.task.manager.loggedIn = true;
        //统计登录成功
        MonitorAnalytics.logLoginSuccess();
        //回调登录成功
        listener.task.manager.loginCallback.onLoginSucceed(listener.task.manager.getAccount().getUserId(),
                listener.task.manager.getAccount().getToken());
        //显示悬浮窗
        listener.task.manager.showFloatView();
    }
}
