package com.evdavan.pay.common;

import android.content.Context;

/**
 * The pay screens look their texts up by name. The pay result broadcast's action is one of them,
 * so the WeChat entry screen and the screens that wait for its result agree on it.
 */
public class PayResources {

    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String getPayResultAction(Context context) {
        return getString(context, "lib_pay_result_action");
    }
}
