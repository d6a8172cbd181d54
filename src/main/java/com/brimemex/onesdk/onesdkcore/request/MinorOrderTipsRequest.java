/*
 * Turns the server's reply into one outcome for the caller: OrderTipsCallback.onContinue through
 * start, or onCancel2 through sendRequest, with each step logged to InnerAnalyticsAPI. Volley
 * errors, network errors and a non-zero code all end in sendRequest. On code 0, a "status" of "0"
 * leads to verifyUserThenPay, either directly or, when tips are present, after a dialog with
 * continue and close buttons. Any other status shows a blocking dialog whose only way out ends in
 * sendRequest. verifyUserThenPay lets payment go on only when a user is logged in and does not
 * conflict with the user id the server returned.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestMinorOrderTips;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

/**
 * 下单前向服务器查询未成年人支付提示，决定是否继续支付
 */
public final class MinorOrderTipsRequest extends NewApiRequest<NewApiResponseCommon> {

    private Activity activity;
    private final OneSDKOrderParams orderParams;
    private BaseOrderParams payParams;
    /**
     * May be null; start and sendRequest then do nothing, so the flow ends without a callback.
     */
    private final OrderTipsCallback callback;

    public MinorOrderTipsRequest(Activity activity, OneSDKOrderParams orderParams, BaseOrderParams payParams, OrderTipsCallback callback) {
        super(activity, DownloadParams.getMinorTipsUrl(), NewApiResponseCommon.class, OneSDKLocalConfig.getInstance().CORE_NET_REQUEST);
        this.activity = activity;
        this.orderParams = orderParams;
        this.payParams = payParams;
        this.callback = callback;
    }

    /**
     * Needs a logged-in user whose id agrees with the server's. Ids count as matching unless both
     * are non-empty and differ: remote "123" with local "123" continues, remote "123" with local
     * "456" shows a toast and cancels, and an empty remote id continues.
     */
    private void verifyUserThenPay(String remoteUserId) {
        if (CoreManager.getInstance().isLoggedIn()) {

            String userId = CoreManager.getInstance().getAccount().getUserId();
            boolean userValidated = !(!TextUtils.isEmpty(remoteUserId) && !TextUtils.isEmpty(userId) && !remoteUserId.equals(userId));
            if (userValidated) {
                start();
            } else {
                ToastUtil.makeToast(activity, OneSDKLocalConfig.getInstance().CORE_LOGOUT_PAY, false);
                sendRequest();
            }
        } else {
            ToastUtil.makeToast(activity, OneSDKLocalConfig.getInstance().CORE_LOGOUT_PAY, false);
            sendRequest();
        }
    }

    /**
     * Forwards to onContinue when a callback is set.
     */
    private void start() {
        if (callback != null) {
            callback.onContinue();
        }
    }

    /**
     * Forwards to onCancel2 when a callback is set; every refusal, error and dismissal ends here.
     */
    private void sendRequest() {
        if (callback != null) {
            callback.onCancel2();
        }
    }

    @Override
    protected void onError(VolleyError error) {
        InnerAnalyticsAPI.getInstance().logOrder_PreOrderFail(orderParams, "VolleyError");
        sendRequest();
    }

    @Override
    protected void onSuccess(NewApiResponseCommon newApiResponseCommon) {
        // Any non-zero code refuses payment without showing the server's tips.
        if (newApiResponseCommon.getCode() != 0) {
            InnerAnalyticsAPI.getInstance().logOrder_PreOrderFail(orderParams, "server's response: code = " + newApiResponseCommon.getCode());
            sendRequest();

        } else {
            // The result map must hold these values as strings or not at all; any other type makes
            // the cast throw.
            String userId = (String) newApiResponseCommon.getResult().get("userId");
            String tips = (String) newApiResponseCommon.getResult().get("tips");
            String continuePay = (String) newApiResponseCommon.getResult().get("status");
            // Only the exact text "0" allows payment; null, "1" or any other status takes the
            // prohibition branch.
            final boolean contPay = "0".equals(continuePay);
            final String tipMsg = tips;
            boolean hasTips = !TextUtils.isEmpty(tipMsg);
            if (contPay) {
                InnerAnalyticsAPI.getInstance().logOrder_PreOrderSuccess(orderParams);

                if (hasTips) {
                    // 弹出提示，通知完成后验证登录和发送订单
                    InnerAnalyticsAPI.getInstance().logOrder_PreOrderContinueAlert(orderParams);
                    // Copied into a final local so the listener below can read it.
                    final String errmsgUserId = userId;
                    // Not cancelable, so the back key and outside taps do not dismiss it; the
                    // cancel listener covers a cancel made in code.
                    AlertDialog alert = new AlertDialog.Builder(activity)
                            .setCancelable(false)
                            .setMessage(tipMsg)
                            .setPositiveButton("继续支付", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    InnerAnalyticsAPI.getInstance().logOrder_PreOrderContinueConfirm(orderParams);
                                    // The login check runs at click time, so it sees the account
                                    // as it is when the user confirms.
                                    verifyUserThenPay(errmsgUserId);
                                }
                            })
                            .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    InnerAnalyticsAPI.getInstance().logOrder_PreOrderContinueCancel(orderParams);
                                    sendRequest();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    InnerAnalyticsAPI.getInstance().logOrder_PreOrderContinueCancel(orderParams);
                                    sendRequest();
                                }
                            })
                            .create();
                    alert.show();

                } else {
                    // 不用弹窗提示，验证登录，然后继续支付
                    verifyUserThenPay(userId);
                }

            } else {
                InnerAnalyticsAPI.getInstance().logOrder_PreOrderFail(orderParams, "server's response: continuePay = " + continuePay);
                // 弹出提示，通知完成后退出支付
                InnerAnalyticsAPI.getInstance().logOrder_PreOrderProhibitAlert(orderParams, "server's response: continuePay = " + continuePay);
                // Shown even when tipMsg is empty; both its button and a cancel end in
                // sendRequest.
                AlertDialog alert = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(tipMsg)
                        .setNegativeButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                sendRequest();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                sendRequest();

                            }
                        })
                        .create();
                alert.show();
            }
        }
    }

    @Override
    protected void onNetworkError(String msg) {
        InnerAnalyticsAPI.getInstance().logOrder_PreOrderFail(orderParams, "NetworkError");
        sendRequest();
    }

    @Override
    public NewApiRequestCommon buildRequest() {
        // User id and token are read from the account when the request is built, and the order
        // fields come from payParams.
        NewApiRequestMinorOrderTips request = new NewApiRequestMinorOrderTips();

        request.setUserId(CoreManager.getInstance().getAccount().getUserId());
        request.setToken(CoreManager.getInstance().getAccount().getToken());
        request.setAppOrder(payParams.getOrderNum());
        request.setAmount(payParams.getPrice());
        request.setServerId(payParams.getServerId());
        request.setProductId(payParams.getProductId());
        request.setProductName(payParams.getProductName());

        return request;
    }

    /**
     * onContinue means payment may proceed; onCancel2 means it must stop.
     */
    public interface OrderTipsCallback {
        void onContinue();
        void onCancel2();
    }
}
