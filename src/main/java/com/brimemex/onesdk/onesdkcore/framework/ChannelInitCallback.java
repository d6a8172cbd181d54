/*
 * Records the channel part of initialization on the core. It then has checkInitResult decide
 * whether the whole initialization is finished.
 */
package com.brimemex.onesdk.onesdkcore.framework;

class ChannelInitCallback implements IChannelInit {
    final OneSDKCore core;

    ChannelInitCallback(OneSDKCore core) {
        this.core = core;
    }

    @Override
    public void onChannelInitFail(String msg) {
        OneSDKCore.setChannelInitState(core, OneSDKCore.InitState.FAILED);
        // The message is stored before the check, so a failure report can read it.
        OneSDKCore.setInitFailMessage(core, msg);
        OneSDKCore.checkInitResult(core);
    }

    @Override
    public void onChannelInitSucceed() {
        OneSDKCore.setChannelInitState(core, OneSDKCore.InitState.SUCCEED);
        OneSDKCore.checkInitResult(core);
    }
}
