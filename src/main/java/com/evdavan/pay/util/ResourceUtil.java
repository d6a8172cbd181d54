package com.evdavan.pay.util;

import android.content.Context;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.common.PayResources;

/**
 * Texts by name; without a context, from the application that the pay service runs in.
 */
public class ResourceUtil {

    public static String getString(Context context, String name) {
        return PayResources.getString(context, name);
    }

    public static String getString(String name) {
        // Uses the context held by PayManager's instance; no context is passed to getInstance
        // here.
        return PayResources.getString(PayManager.getInstance(null).getContext(), name);
    }
}
