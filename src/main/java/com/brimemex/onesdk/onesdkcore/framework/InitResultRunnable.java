package com.brimemex.onesdk.onesdkcore.framework;

/**
 * Reports the combined init result; while either part is still pending, nothing is reported so a
 * later call can settle it.
 */
class InitResultRunnable implements Runnable {
    final OneSDKCore core;

    InitResultRunnable(OneSDKCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        // Succeeds only when both parts have succeeded, fails as soon as one of them has failed
        if (OneSDKCore.getChannelInitState(core) == OneSDKCore.InitState.SUCCEED
                && OneSDKCore.getSdkInitState(core) == OneSDKCore.InitState.SUCCEED) {
            OneSDKCore.getInitCallback(core).onInitSucceed();
        } else if (OneSDKCore.getChannelInitState(core) == OneSDKCore.InitState.FAILED
                || OneSDKCore.getSdkInitState(core) == OneSDKCore.InitState.FAILED) {
            OneSDKCore.getInitCallback(core).onInitFailed(OneSDKCore.getInitFailMessage(core));
        }
    }
}
