/*
 * Receives the result of a channel payment and reports it to the game's pay callback under the
 * order id stored before the channel was asked to pay. The channel-stage callbacks post their work
 * to the UI thread. The two OneSDK order-stage callbacks run on whatever thread calls them.
 * Cancelled and succeeded payments also log an analytics event carrying the order id, while failed
 * and unknown results log none.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class OrderChannelPay extends ChannelPay {
    /**
     * Set through setOrderId before onPayImpl starts the payment. It is read by the cancel, fail,
     * success and unknown callbacks, so until it is set they report null.
     */
    String mOrderId;
    final OneSDKCore core;

    OrderChannelPay(OneSDKCore core) {
        this.core = core;
    }

    @Override
    public void onCommonChannelPayCancelled() {
        OneSDKCore.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("OneSDKCore", "onCommonChannelPayCancelled");
                OneSDKCore.getPayCallback(core).onPayCancelled(mOrderId);
                Map<String, String> map = new HashMap<>(1);
                map.put("orderId", mOrderId);
                InnerAnalyticsAPI.getInstance().logEvent("cancelPayment", map);
            }
        });
    }

    @Override
    public void onCommonChannelPayFail(final int errorCode, final String msg) {
        OneSDKCore.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("OneSDKCore", "onCommonChannelPayFail errorCode :" + errorCode + "\tmsg :" + msg);
                // The failure toast names the channel, whose name is taken from
                // OneSDKCore.getChannel() rather than from the core instance.
                ToastUtil.makeToastChannelSDK(OneSDKCore.getActivity(), OneSDKCore.getChannel().getChannelName(), OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                OneSDKCore.getPayCallback(core)
                        .onPayFailed(mOrderId, "onCommonChannelPayFail\uff1amsg = " + msg + "\terrorCode = " + errorCode);
            }
        });
    }

    @Override
    public void onCommonChannelPaySucceed() {
        OneSDKCore.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("OneSDKCore", "onCommonChannelPaySucceed");
                OneSDKCore.getPayCallback(core).onPaySucceed(mOrderId);
                Map<String, String> map = new HashMap<>(1);
                map.put("orderId", mOrderId);
                InnerAnalyticsAPI.getInstance().logEvent("finishPayment", map);
            }
        });
    }

    @Override
    public void onCommonChannelPayUnknow(final String msg) {
        OneSDKCore.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("OneSDKCore", "onCommonChannelPayUnknow msg :" + msg);
                // An unknown outcome is passed on as its own result with the channel's msg,
                // neither as a success nor as a failure.
                OneSDKCore.getPayCallback(core).onPayUnkown(mOrderId, msg);
            }
        });
    }

    @Override
    public void onOneSDKPayOrderFailed(int errorCode, String msg) {
        // The order failed before any order id was issued, so this reports whatever setOrderId
        // last stored, which is null on a fresh instance.
        LogUtil.d("OneSDKCore", "onOneSDKPayOrderFailed errorCode :" + errorCode + "\tmsg :" + msg);
        ToastUtil.makeToastOneSDK(OneSDKCore.getActivity(), OneSDKLocalConfig.getInstance().CORE_ORDER);
        OneSDKCore.getPayCallback(core).onPayFailed(mOrderId, "onOneSDKPayOrderFail\uff1amsg = " + msg + "\terrorCode = " + errorCode);
    }

    @Override
    public void onOneSDKPayOrderSucceed() {
        // Only logs; the payment itself is started by the caller after this returns.
        LogUtil.d("OneSDKCore", "onOneSDKPayOrderSucceed");
    }

    @Override
    void setOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }
}
