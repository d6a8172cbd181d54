/*
 * Logs the user out. It records the analytics event, clears the logged-in flag and the shared
 * login info, then notifies the game and runs the core's logout handling.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;

class LogoutRunnable implements Runnable {
    final OneSDKCore core;

    LogoutRunnable(OneSDKCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        InnerAnalyticsAPI.getInstance().logLogoutSDK();
        OneSDKCore.setLoggedIn(core, false);
        OneSDKCore.setLoginInfo(null);
        OneSDKCore.getLogoutCallback(core).onLogoutSucceed();
        OneSDKCore.handleLogoutSucceed(core);
    }
}
