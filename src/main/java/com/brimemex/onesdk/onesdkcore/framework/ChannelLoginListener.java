/*
 * Receives login outcome callbacks from the channel layer and posts a Runnable for each one to the
 * game activity's UI thread, where the analytics calls and the game's login callback run.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.util.LogUtil;

class ChannelLoginListener implements IChannelLogin {
    /**
     * Each posted task reaches the game's login callback through this task's manager.
     */
    final LoginTask task;

    ChannelLoginListener(LoginTask task) {
        this.task = task;
    }

    @Override
    public void onCommonChannelLoginCancelled() {
        CoreManager.gameActivity.runOnUiThread(new CommonLoginCancelTask(this));
    }

    @Override
    public void onCommonChannelLoginFail(final int errorCode, final String msg) {
        CoreManager.gameActivity.runOnUiThread(new CommonLoginFailTask(this, errorCode, msg));
    }

    @Override
    public void onCommonChannelLoginSucceed() {
        // Only logs here; the game is told of success later, through onOneSDKLoginSucceed.
        LogUtil.d("OneSDKCore", "onCommonChannelLoginSucceed");
    }

    @Override
    public void onOneSDKLoginFail(final int errorCode, final String msg) {
        CoreManager.gameActivity.runOnUiThread(new OneSDKLoginFailTask(this, errorCode, msg));
    }

    @Override
    public void onOneSDKLoginSucceed() {
        CoreManager.gameActivity.runOnUiThread(new OneSDKLoginSucceedTask(this));
    }
}
