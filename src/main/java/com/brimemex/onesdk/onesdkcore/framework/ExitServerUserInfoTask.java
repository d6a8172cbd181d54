/*
 * Runnable that logs the user info as JSON, then submits it as an exit-server report through the
 * manager. The caller's completion callback is first wrapped by OneSDKController.wrapCallback
 * together with the stored controller.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.JsonUtil;

/**
 * 离开服务器时的统计上报
 */
class ExitServerUserInfoTask implements Runnable {
    final OneSDKController controller;
    final OneSDKUserInfo info;
    final IOneSDKAPICallback.ICompleteCallback callback;

    ExitServerUserInfoTask(final OneSDKController controller,
                             final OneSDKUserInfo info,
                             final IOneSDKAPICallback.ICompleteCallback callback) {
        this.controller = controller;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        LogUtil.d("OneSDKCore","OneSDKUserInfo:"+ JsonUtil.toJson(info));
        // The manager comes from the static OneSDKController.getManager, not from the stored
        // controller, which is only passed to wrapCallback.
        OneSDKController.getManager().submitExitServerUserinfo(info, OneSDKController.wrapCallback(controller, callback));
    }
}
