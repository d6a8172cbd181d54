package com.evdavan.pay.common;

import android.content.Context;

import com.evdavan.sdk.util.ResourceUtil;

/**
 * The pay screens look their texts up by name. The pay result broadcast's action is one of them,
 * so the WeChat entry screen and the screens that wait for its result agree on it.
 */
public class PayResources {

    public static String getString(Context context, String name) {
        return ResourceUtil.getString(context, name);
    }

    /**
     * The WeChat entry screen and the screens that wait for its result must all take the action
     * from here.
     */
    public static String getPayResultAction(Context context) {
        return getString(context, "lib_pay_result_action");
    }
}
