/*
 * Runnable that logs a start-game event through InnerAnalyticsAPI, gated on OneSDKDevFacade's
 * appId, which is read again on every run.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;

class StartGameLogTask implements Runnable {
    final OneSDKController controller;

    StartGameLogTask(final OneSDKController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        // 仅在已配置 appId 时统计游戏启动
        if (OneSDKDevFacade.INSTANCE.getAppId() != 0) {
            InnerAnalyticsAPI.getInstance().logStartGame();
        }
    }
}
