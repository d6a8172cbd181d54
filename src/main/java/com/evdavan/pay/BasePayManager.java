package com.evdavan.pay;

import android.content.Context;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.pay.bean.PayAccount;
import com.evdavan.pay.bean.PayInitInfo;

/**
 * The pay service as the account SDK sees it.
 */
public abstract class BasePayManager {

    /**
     * These nested interfaces only extend the listener package's ones, so an implementation of
     * either kind can be passed to pay.
     */
    public interface LogoutListener extends com.evdavan.pay.listener.LogoutListener {
    }

    public interface PayResultListener extends com.evdavan.pay.listener.PayResultListener {
    }

    public abstract void setOrder(PayInitInfo initInfo);

    public abstract void setToken(String token);

    public abstract void setWeixinAppId(String appId);

    public abstract void setQRCodePayMode(boolean qrCodePayMode);

    public abstract void setFullScreen(boolean fullScreen);

    public abstract void setDebugLog(boolean debug);

    /**
     * The parameters take the listener package types, so nested and plain listeners are both
     * accepted.
     */
    public abstract void pay(Context context, EvdavanOrder order, PayAccount account,
                             com.evdavan.pay.listener.LogoutListener logoutListener,
                             com.evdavan.pay.listener.PayResultListener resultListener);
}
