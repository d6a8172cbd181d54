package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;

/**
 * Empty completion callback, used where no follow-up is needed.
 */
class AClosure18 implements IOneSDKAPICallback.ICompleteCallback {
    final OneSDKCore core;

    AClosure18(OneSDKCore core) {
        this.core = core;
    }

    @Override
    public void onComplete() {
    }
}
