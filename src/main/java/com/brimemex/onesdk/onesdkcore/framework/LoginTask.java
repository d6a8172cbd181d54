/*
 * Starts a login when both the manager's LOGIN interval check and its init check pass: it records
 * login-begin analytics, then calls the channel's onLoginImpl with a new listener.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.analytics.MonitorAnalytics;

class LoginTask implements Runnable {
    final CoreManager manager;

    LoginTask(CoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // If either check fails, run returns without calling the game's login callback.
        if (CoreManager.checkIntervalFor(manager, CoreManager.RequestType.LOGIN)) {
            if (manager.checkInit()) {
                //登录开始统计
                InnerAnalyticsAPI.getInstance().logLoginBeginSDK();
                MonitorAnalytics.logLoginBegin();
                CoreManager.channel.onLoginImpl(new ChannelLoginListener(this));
            }
        }
    }
}
