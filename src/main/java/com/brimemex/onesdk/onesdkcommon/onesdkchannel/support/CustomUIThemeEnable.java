/*
 * Passes the boolean "enable" entry of the call's parameter map to the platform's custom UI theme
 * switch. A null parameter object, a null map or an absent key returns silently without any
 * change.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel.support;

import android.app.Activity;

import com.evdavan.sdk.EvdavanPlatform;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import java.util.HashMap;

public class CustomUIThemeEnable implements SupportFunction {
    @Override
    public String getFunctionName() {
        // The name is built from the interface's FUNCTION_PREFIX constant instead of a literal.
        return FUNCTION_PREFIX + "_customUIThemeEnable";
    }

    @Override
    public void callFunction(Activity activity, OneSDKParam oneSDKParam, IOneSDKListener... listeners) {
        if (oneSDKParam == null) {
            return;
        }
        HashMap<String, Object> param = oneSDKParam.getOneSDKParam();
        if (param == null) {
            return;
        }
        // A value that is not a Boolean fails this cast with ClassCastException.
        Boolean customUIThemeEnable = (Boolean) param.get("enable");
        if (customUIThemeEnable == null) {
            return;
        }
        EvdavanPlatform.getInstance().customUIThemeEnable(customUIThemeEnable.booleanValue());
    }
}
