package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * SDK 分发辅助功能接口
 */

public interface SupportFunction {

    /**
     * Shared cancel code returned by the phone-binding functions.
     */
    int CODE_USER_CANCEL = -2;
    
    /**
     * Every registered name starts with this prefix, e.g. "evdavan" + "_startBindPhone".
     */
    String FUNCTION_PREFIX = "evdavan";

    String TAG = "SupportFunction";

    /**
     * 辅助功能接口
     */
    void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners);

    /**
     * 辅助功能名字
     */
    String getFunctionName();

}
