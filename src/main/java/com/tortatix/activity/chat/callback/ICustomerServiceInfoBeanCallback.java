package com.tortatix.activity.chat.callback;

import com.tortatix.vipimsdk.WMKefuServiceInfo;

/**
 * The customer-service account of the player.
 */
public interface ICustomerServiceInfoBeanCallback {
    void onSuccess(WMKefuServiceInfo info);

    void onFail(int code, String msg);
}
