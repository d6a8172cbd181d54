/*
 * Creates a payment order for the logged-in user on the SDK pay endpoint and reports the outcome
 * to an IOneSDKChannelPay listener. buildRequest combines the order fields, the account's uid and
 * token, and extra JSON holding role and channel data. onSuccess records the returned order id in
 * CoreManager's order info before telling the listener, and clears it on failure. Volley errors
 * report -20 on the UI thread, and network errors report -1000.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.google.gson.Gson;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestOrder;
import com.brimemex.onesdk.onesdkcore.bean.ResponseOrder;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelPay;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;

import java.util.HashMap;

public final class PayOrderRequest extends LegacyRequest<ResponseOrder> {

    /**
     * Supplies the role id and role name; payParams supplies the amount, server, order number and
     * product fields.
     */
    private OneSDKOrderParams orderParams;
    private BaseOrderParams payParams;
    private IOneSDKChannelPay payListener;

    public PayOrderRequest(Activity activity, OneSDKOrderParams orderParams, BaseOrderParams params, IOneSDKChannelPay listener) {
        super(activity, DownloadParams.getPayUrl(), ResponseOrder.class, OneSDKLocalConfig.getInstance().CORE_ORDER);
        this.orderParams = orderParams;
        payParams = params;
        payListener = listener;
    }

    @Override
    protected void onError(final VolleyError error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passes the error's message, which can be null.
                payListener.onOneSDKPayOrderFailed(-20, error.getMessage());
            }
        });
    }

    @Override
    protected void onSuccess(final ResponseOrder result) {
        switch (result.getCode()) {
            case 0:
                String orderId = result.getOrderId();
                // Stored before the listener runs, so the listener can already read the new order
                // id.
                CoreManager.getInstance().getOrderInfo().setOrderId(orderId);
                String obj = null;
                if (result.getExtraOne() != null) {
                    // Extras go to the listener as JSON text, or null when absent.
                    obj = new Gson().toJson(result.getExtraOne());
                }
                payListener.onOneSDKPayOrderSucceed(obj, orderId);
                break;
            default:
                // Any non-zero code blanks the stored order id, so a previous order's id does not
                // remain.
                CoreManager.getInstance().getOrderInfo().setOrderId("");
                payListener.onOneSDKPayOrderFailed(result.getCode(), result.getMsg());
                break;
        }
    }

    @Override
    protected void onNetworkError(String msg) {
        payListener.onOneSDKPayOrderFailed(-1000, msg);
    }

    @Override
    public RequestCommon buildRequest() {
        RequestOrder request = new RequestOrder();
        request.setUid(CoreManager.getInstance().getAccount().getUserId());
        request.setAmount(payParams.getPrice());
        request.setServerId(payParams.getServerId());
        request.setAppOrder(payParams.getOrderNum());
        request.setExtraGame(payParams.getExtraGame());

        // Keys are added to whatever map getExtraParams returns, or to a new map when it returns
        // null.
        HashMap<String,String> map = payParams.getExtraParams();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("channelVersion", String.valueOf(CoreManager.getInstance().getChannelVersion()));
        map.put("one_roleId", orderParams.getRoleId());
        map.put("one_roleName", orderParams.getRoleName());
        map.put("subchannelId", String.valueOf(CoreManager.getInstance().getAppVersionCode()));
        request.setExtraJson(map);

        request.setProductName(payParams.getProductName());
        request.setProductId(payParams.getProductId());
        request.setToken(CoreManager.getInstance().getAccount().getToken());
        // The version field carries the pay scheme version from CoreManager.
        String orderScheme = CoreManager.getInstance().getPaySchemeVersion();
        request.setVersion(orderScheme);
        return request;
    }
}
