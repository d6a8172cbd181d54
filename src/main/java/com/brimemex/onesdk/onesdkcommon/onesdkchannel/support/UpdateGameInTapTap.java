/*
 * Checks for a game update through the TapTap update library and initializes the TapTap SDK on
 * first use. The client id and token come from SupportFunctionRegistry.sInitParams, which must
 * already be filled in. Once initialization succeeds, the instance flag stops it from running
 * again. Only a user cancelling the update is reported back, as code -1 to the first listener.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.update.TapTapUpdate;
import com.taptap.sdk.update.TapTapUpdateCallback;

public class UpdateGameInTapTap implements SupportFunction {

    private static final String TAG = "UpdateGameInTapTap";
    /**
     * The registry stores one instance, so this flag persists across calls. It is set only after
     * TapTapSdk.init has been called.
     */
    private boolean isInit = false;

    @Override
    public void callFunction(final Activity activity, OneSDKParam onesdkParam, final IOneSDKListener... listeners) {
        if (!isInit) {
            Param clientIdParam = SupportFunctionRegistry.sInitParams.get("tapTapClientId");
            String clientId = null;
            if (clientIdParam != null) {
                clientId = clientIdParam.getStringValue();
            }
            Param clientTokenParam = SupportFunctionRegistry.sInitParams.get("tapTapClientToken");
            String clientToken = null;
            if (clientTokenParam != null) {
                clientToken = clientTokenParam.getStringValue();
            }
            // If either key is missing, the call returns before any update check and without
            // notifying a listener. isInit stays false, so the next call tries initialization
            // again.
            if (clientId == null || clientToken == null) {
                LogUtil.e(TAG, "未配置 ClientId 和 ClientToken");
                return;
            }
            boolean debug = OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsDebug();
            TapTapSdkOptions tapTapSdkOptions = new TapTapSdkOptions(clientId, clientToken, 0);
            // SDK logging follows the host's debug flag.
            tapTapSdkOptions.setEnableLog(debug);
            TapTapSdk.init(activity, tapTapSdkOptions);
            isInit = true;
        }

        TapTapUpdate.updateGame(activity, new TapTapUpdateCallback() {
            @Override
            public void onCancel() {
                LogUtil.d(TAG, "onCancel");
                if (null != listeners && listeners.length > 0) {
                    listeners[0].onOneSDKListenerCallBack(-1, "取消更新");
                }
            }
        });
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_updateGameInTapTap";
    }
}
