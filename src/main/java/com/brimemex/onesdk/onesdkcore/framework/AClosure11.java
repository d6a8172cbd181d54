package com.brimemex.onesdk.onesdkcore.framework;

/**
 * Resumes initialization unconditionally, unlike the timed path that checks for failure first.
 */
class AClosure11 implements Runnable {
    final OneSDKCore core;

    AClosure11(OneSDKCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        OneSDKCore.continueInit(core);
    }
}
