/*
 * Opens the BigR service screen through the platform singleton for the given activity. This is a
 * fire-and-forget call that reads no parameters and sends no result to any listener.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * 显示 BigR 服务界面
 */
public class ShowBigRService implements SupportFunction {

    @Override
    public void callFunction(Activity activity, OneSDKParam onesdkParam, IOneSDKListener... listeners) {
        EvdavanPlatform.getInstance().showBigRService(activity);
    }

    @Override
    public String getFunctionName() {
        return FUNCTION_PREFIX + "_showBigRService";
    }
}
