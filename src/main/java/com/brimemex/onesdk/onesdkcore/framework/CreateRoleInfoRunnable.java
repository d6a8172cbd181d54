/*
 * Reports a newly created role to the channel. run logs the user info as JSON, then submits it
 * with the caller's callback passed through OneSDKCore.wrapCompleteCallback.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.JsonUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

class CreateRoleInfoRunnable implements Runnable {
    final OneSDKCore core;
    final OneSDKUserInfo userInfo;
    final IOneSDKAPICallback.ICompleteCallback callback;

    CreateRoleInfoRunnable(OneSDKCore core, OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        this.core = core;
        this.userInfo = userInfo;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtil.d("OneSDKCore", "OneSDKUserInfo:" + JsonUtil.toJson(userInfo));
        // The channel is fetched when the runnable runs, not when it is built.
        OneSDKCore.getChannel().submitCreateRoleUserinfo(userInfo, OneSDKCore.wrapCompleteCallback(core, callback));
    }
}
