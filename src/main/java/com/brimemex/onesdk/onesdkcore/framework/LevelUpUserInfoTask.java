/*
 * Runnable that logs the user info as JSON, then submits it as a level-up report through the
 * manager. The completion callback is wrapped by OneSDKController.wrapCallback using the stored
 * controller.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.JsonUtil;

class LevelUpUserInfoTask implements Runnable {
    final OneSDKController controller;
    final OneSDKUserInfo info;
    final IOneSDKAPICallback.ICompleteCallback callback;

    LevelUpUserInfoTask(final OneSDKController controller,
                             final OneSDKUserInfo info,
                             final IOneSDKAPICallback.ICompleteCallback callback) {
        this.controller = controller;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtil.d("OneSDKCore","OneSDKUserInfo:"+ JsonUtil.toJson(info));
        // Same flow as the exit-server report task; only the manager method called differs.
        OneSDKController.getManager().submitLevelUpUserinfo(info, OneSDKController.wrapCallback(controller, callback));
    }
}
