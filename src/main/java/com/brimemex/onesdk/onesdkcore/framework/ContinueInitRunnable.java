/*
 * Resumes initialization on the core when run, from whatever thread or handler executes it.
 */
package com.brimemex.onesdk.onesdkcore.framework;

class ContinueInitRunnable implements Runnable {
    final OneSDKCore core;

    ContinueInitRunnable(OneSDKCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        OneSDKCore.continueInit(core);
    }
}
