/*
 * Takes the result of creating a OneSDK order and, on success, starts the channel payment with it.
 * Failures are logged and toasted here, then forwarded to the ChannelPay on the UI thread. On
 * success, the ChannelPay is told at once on the calling thread. On the UI thread it then receives
 * the order id before onPayImpl runs, so its later result callbacks report that id.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

class PayOrderCallback implements IOneSDKChannelPay {
    final OneSDKCore core;
    final ChannelPay channelPay;
    final OneSDKOrderParams orderParams;

    PayOrderCallback(OneSDKCore core, ChannelPay channelPay, OneSDKOrderParams orderParams) {
        this.core = core;
        this.channelPay = channelPay;
        this.orderParams = orderParams;
    }

    @Override
    public void onOneSDKPayOrderFailed(final int errorCode, final String msg) {
        LogUtil.d("OneSDKCore", "onOneSDKPayOrderFailed errorCode :" + errorCode + "\tmsg :" + msg);
        ToastUtil.makeToastOneSDK(OneSDKCore.getActivity(), OneSDKLocalConfig.getInstance().CORE_ORDER);
        OneSDKCore.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                channelPay.onOneSDKPayOrderFailed(errorCode, msg);
            }
        });
    }

    @Override
    public void onOneSDKPayOrderSucceed(final String extraOne, final String orderId) {
        LogUtil.d("OneSDKCore", "onOneSDKPayOrderSucceed orderId :" + orderId + "\textraOne :" + extraOne);
        channelPay.onOneSDKPayOrderSucceed();
        OneSDKCore.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This must come before onPayImpl: a channel that calls back synchronously would
                // otherwise report the previous or null order id.
                channelPay.setOrderId(orderId);
                // extraOne from the order reply is passed to the channel unchanged, along with the
                // caller's order params.
                OneSDKCore.getChannel().onPayImpl(orderParams, extraOne, channelPay);
                Map<String, String> map = new HashMap<>(1);
                map.put("orderId", orderId);
                InnerAnalyticsAPI.getInstance().logEvent("startPayment", map);
            }
        });
    }
}
