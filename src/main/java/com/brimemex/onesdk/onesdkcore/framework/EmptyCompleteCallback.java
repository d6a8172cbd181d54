/*
 * Completion callback that ignores the completion signal: onComplete has an empty body and keeps
 * no state of its own.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;

class EmptyCompleteCallback implements IOneSDKAPICallback.ICompleteCallback {
    final OneSDKCore core;

    EmptyCompleteCallback(OneSDKCore core) {
        this.core = core;
    }

    @Override
    public void onComplete() {
    }
}
