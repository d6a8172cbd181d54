/*
 * Drives the checkout screen. It loads the allowed pay types from the server, lets the user pick
 * one, and creates one order for that choice. Depending on the chosen type, the order goes to
 * Alipay, to WeChat (as an app request or a page in a WebView), or to the coins screen. Alipay and
 * WeChat pay data arrives encrypted. It is decrypted with the embedded public key and must end in
 * an LH_UID parameter that matches the signed-in user before it is used. The result reaches the
 * host through setPayState and finishWithSuccess, and analytics events are uploaded at each step.
 * Once an order exists, selectedPayInfo pins the screen to that pay type, and later confirms
 * resume that order instead of creating another.
 */
package com.evdavan.pay.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.UserInfo;
import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.GenerateOrderInfo;
import com.evdavan.pay.bean.EvdavanCoinsOrder;
import com.evdavan.pay.bean.PayType;
import com.evdavan.pay.bean.SelectedPayInfo;
import com.evdavan.pay.common.CommonParams;
import com.evdavan.pay.common.PayResources;
import com.evdavan.pay.http.PayApiClient;
import com.evdavan.pay.http.RequestTask;
import com.evdavan.pay.http.TaskRunner;
import com.evdavan.pay.http.TaskRunner.DefaultCallback;
import com.evdavan.pay.http.TaskRunner.ResultTask;
import com.evdavan.pay.payment.AliPaySecurePayer;
import com.evdavan.pay.payment.PayCallback;
import com.evdavan.pay.payment.PayTypeStore;
import com.evdavan.pay.payment.WeChatPayer;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.pay.util.StringUtils;
import com.evdavan.sdk.annotation.ViewMapping;
import com.evdavan.sdk.util.ActivityUtils;
import com.evdavan.sdk.util.DialogUtil;
import com.evdavan.sdk.util.CryptoUtils;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;
import com.evdavan.sdk.util.ViewInjector;
import com.evdavan.sdk.view.TitleSampleLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderFragment extends BasePayFragment {

    private static final String TAG = "OrderFragment";

    /**
     * Order amount in hundredths as read from the arguments. It is shown divided by 100 and sent
     * unchanged to the order request and to every event.
     */
    private int amount;
    private String appOrder;
    private String productId;

    /**
     * Stays -1 until an order request succeeds. queryPayResult sends whatever value it holds then.
     */
    private long orderId = -1;

    @ViewMapping(str_ID = "tvAmount")
    private TextView amountText;

    @ViewMapping(str_ID = "lvPayType")
    private ListView payTypeList;

    @ViewMapping(str_ID = "btnConfirm")
    private Button confirmButton;

    private PayTypeAdapter payTypeAdapter;

    @ViewMapping(str_ID = "titleLayout")
    private TitleSampleLayout titleLayout;

    private String payTitle;

    private PayHost payHost;

    /**
     * Created on first use by showLoading and reused afterwards.
     */
    private Dialog loadingDialog;

    /**
     * Stays null if construction throws in createView, and every use checks for that.
     */
    private WebView webView;
    /**
     * Key passed to CryptoUtils.decryptByPublicKey to read the payData of generated orders.
     */
    private final String publicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXTAkqUPzu0iaMsL24ILRw3DMAPTT7sE68SVxRPcnpR4evM362BQU2oVUrSosME+rjNM0FGoM8Kcd5yOYPiWKp4qgkc5peE3kHLD/fC6GmvQTYp/6ALdUzplbtMn2xxndBWAOfV0w9CvBFaNtYUUTE66A630FEEnvTSw19Qw8VywIDAQAB";

    private final AliPaySecurePayer alipayHelper = new AliPaySecurePayer();
    private WeChatPayer payHelper;


    /**
     * Null until the first order is created. After that it holds the pay type, display name and
     * order object, which the confirm button uses to resume payment or to refuse a different type.
     */
    private SelectedPayInfo selectedPayInfo;

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            amount = getArguments().getInt("order_amount");
            appOrder = getArguments().getString("app_order");
            productId = getArguments().getString("product_id");
        }
        payTitle = getResString("lib_pay_pay");
        // Built here rather than at field declaration because it needs the context, which is only
        // read in initData.
        payHelper = new WeChatPayer(context);
    }

    @Override
    protected View createView(View parent) {
        // The cast requires the hosting activity to implement PayHost.
        payHost = ((PayHost) getActivity());

        setupWindow();
        View v = LayoutInflater.from(context).inflate(getLayoutId("pay_fragment_order"), container, false);
        // A failure to create the WebView is only logged, so the screen still opens and the web
        // WeChat path is skipped later.
        try {
            webView = new WebView(context);
        } catch (Exception e) {
            LogUtil2.error(TAG, "onInitView: newWebView:", e);
        }
        // Injection must come before initViews, which uses the mapped views.
        ViewInjector.inject(this, v);
        initViews();

        return v;
    }

    private class PayWebViewClient extends WebViewClient {

        /**
         * Paired with onPageStarted, so the loading dialog lasts for one page load.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            hideLoading();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            LogUtil2.info(TAG, "onPageStarted: " + url);
            // The blank page loaded during setup would otherwise flash the loading dialog when the
            // screen opens.
            if (!url.contains("about:blank")) {
                showLoading();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtil2.info(TAG, "shouldOverrideUrlLoading: url = " + url);
            // need to ask the server to query the pay status after return from other app
            if (url.startsWith("weixin://")) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // The result is not known when control comes back from the other app. Both
                    // dialog buttons therefore run the same server query, and the dialog cannot be
                    // dismissed with back, so one query always follows.
                    Dialog dialog = createConfirmDialog(getResString("lib_pay_wechat_web_completed_tips"),
                            getResString("lib_pay_confirm_dialog_positive"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            queryPayResult();
                        }
                    }, getResString("lib_pay_confirm_dialog_negative"), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            queryPayResult();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } catch (ActivityNotFoundException e) {
                    ToastUtil2.show(activity, ResourceUtil.getString(activity, "lib_not_install_webchat"));
                    LogUtil2.error(TAG, "start wechat scheme : ", e);
                } catch (Exception e) {
                    LogUtil2.error(TAG, "start wechat scheme : ", e);
                }
                return true;
            }
            // Any other URL, such as an https page, is left to the WebView to load.
            return false;
        }
    }

    private void initViews() {

        // The open event carries the raw amount, for example 1999, not the formatted value.
        HashMap<String, String> commonParams = CommonParams.create(context);

        commonParams.put("money", String.valueOf(amount));
        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "openPayView", commonParams);

        titleLayout.setTitle(getResString("lib_pay_pay"));
        // Both return and close lead to the same cancel confirmation.
        titleLayout.setReturnListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                confirmCancelPay();
            }
        });
        titleLayout.setCloseListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                confirmCancelPay();
            }
        });

        payTypeAdapter = new PayTypeAdapter(context);
        payTypeList.setAdapter(payTypeAdapter);
        payTypeList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the selection itself; confirm reads it back by position.
                payTypeAdapter.select(position);
            }
        });

        LogUtil2.info(TAG, "initViewDataAndAction: amount = " + amount);
        float money = amount / 100f;
        // For example, amount 1999 becomes 19.99 and is shown after a single prefix character.
        amountText.setText("\uffe5" + String.format(Locale.getDefault(), "%.2f", money));

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayType payType = (PayType) payTypeAdapter.getItem(payTypeAdapter.getSelectedPosition());
                // Nothing happens while no pay type is selected or the list has not loaded.
                if (payType == null) {
                    return;
                }
                // log
                HashMap<String, String> commonParams = CommonParams.create(context);
                commonParams.put("type", String.valueOf(payType.getType()));
                commonParams.put("money", String.valueOf(amount));
                commonParams.put("productid", productId);
                DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "monitorEvdavanStartPay", commonParams);
                if (selectedPayInfo == null) {
                    // The choice is saved only when a new order is created. loadPayTypes reads it
                    // back the next time to preselect the type.
                    PayTypeStore.getInstance().saveLastPayType(context, payType.getType());
                    // Type 1 uses the coins order request; every other type goes to the generated
                    // order request.
                    if (payType.getType() == 1) {
                        requestEvdavanCoinsOrder(payType);
                    } else {
                        requestGenerateOrder(payType);
                    }
                } else {
                    // Same type as the existing order: resume it with the stored order object. The
                    // cast must match the type, GenerateOrderInfo for 6, 9 and 1023 and
                    // EvdavanCoinsOrder for 1.
                    if (payType.getType() == selectedPayInfo.payType) {
                        // continue pay
                        switch (selectedPayInfo.payType) {
                            case 6:
                            case 1023:
                                payWithAlipay((GenerateOrderInfo) selectedPayInfo.order);
                                break;
                            case 9:
                                payWithWeChat((GenerateOrderInfo) selectedPayInfo.order);
                                break;
                            case 1:
                                openCoinsPage((EvdavanCoinsOrder) selectedPayInfo.order);
                                break;
                            default:
                                Log.e(TAG, "continue pay failed : invalid pay type");
                                break;
                        }
                    } else {
                        // Picking a different type after an order exists only shows a message
                        // naming the type already used. The message is formatted with
                        // selectedPayInfo.payName.
                        String message = String.format(getResString("lib_pay_payment_method_selected_tips"), selectedPayInfo.payName);
                        if (!TextUtils.isEmpty(message)) {
                            showMessageDialog(message, (View.OnClickListener) null);
                        }
                    }
                }
            }
        });

        // Pay types load asynchronously; until they arrive the list is empty and confirm returns
        // early.
        loadPayTypes();

        // init webview
        if (webView != null) {
            webView.setWebViewClient(new PayWebViewClient());
            // JavaScript is turned on for the payment pages that payWithWeChat loads. The blank
            // page gives the WebView an initial state so later loads go through PayWebViewClient.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl("about:blank");
        }

    }

    private void showLoading() {
        if (loadingDialog == null) {
            // Tapping the dialog's button area calls hideLoading, which dismisses the same
            // instance.
            loadingDialog = DialogUtil.createLoadingDialog(context, getResString("lib_pay_loading"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideLoading();
                }
            });
        }
        // Showing a dialog for an activity that is no longer alive is skipped. Any exception from
        // show is logged rather than thrown.
        if (ActivityUtils.isAlive(activity)) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                LogUtil2.error(TAG, "showLoading: ", e);
            }
        }
    }

    private void hideLoading() {
        // Dismissal also requires a live activity, so a dialog left open by a finished activity is
        // not touched here.
        if (ActivityUtils.isAlive(activity)) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    private void queryPayResult() {
        RequestTask queryOrder = new RequestTask.Builder()
                .setTask(new ResultTask<Void>() {
                    @Override
                    public ApiResponse<Void> runTask() {
                        // Uses the orderId saved when the order was created. This path is reached
                        // from the web WeChat dialog.
                        return new PayApiClient(context).confirmOrder(orderId);
                    }
                })
                .setCallback(new DefaultCallback<Void>() {
                    @Override
                    public void onSuccess(ApiResponse<Void> result) {
                        super.onSuccess(result);
                        // The success is logged with type wechat_h5 to separate this path from the
                        // app-based WeChat callback.
                        logPayEvent("wechat_h5", "thirdPaySuccess");
                        payHost.setPayState(2);
                        finishWithSuccess();
                    }

                    @Override
                    public void onFailed(ApiResponse<Void> result) {
                        super.onFailed(result);
                        // The callback can arrive after the fragment has detached. The check skips
                        // the dialog and the event in that case.
                        if (getActivity() != null) {
                            String errorMsg = result.getMessage();
                            if (!StringUtils.isEmpty(errorMsg)) {
                                showMessageDialog(errorMsg, (View.OnClickListener) null);
                            }
                            HashMap<String, String> commonParams = CommonParams.create(context);
                            commonParams.put("code", String.valueOf(result.getCode()));
                            commonParams.put("msg", result.getMessage());

                            DfgaPlatformWrapper.getInstance().uploadDefaultEvent(getActivity(), "queryEvdavanOrderFail", commonParams);
                        }
                    }

                    @Override
                    public boolean shouldShowError() {
                        // The default error display is turned off here; onFailed shows the server
                        // message itself when it is not empty.
                        return false;
                    }
                })
                .setShowLoading(true)
                .build();
        TaskRunner.getInstance().run(context, queryOrder);
    }

    private void loadPayTypes() {
        RequestTask.Builder builder = new RequestTask.Builder()
                .setTask(new ResultTask<List<PayType>>() {
                    @Override
                    public ApiResponse<List<PayType>> runTask() {
                        // The returned list feeds the adapter and decides which pay types the user
                        // can choose.
                        return new PayApiClient(context).fetchPlatformInfo("2");
                    }
                })
                .setCallback(new DefaultCallback<List<PayType>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<PayType>> result) {
                        super.onSuccess(result);
                        List<PayType> payTypeList = result.getData();
                        // Null data leaves the list empty, which keeps the confirm button inert.
                        if (payTypeList == null) {
                            return;
                        }
                        // drop pay type 8 while no verify sign is set
                        for (PayType payType : payTypeList) {
                            // Only the first entry of type 8 is removed, and only when PayManager
                            // has no verify sign. The break right after remove stops the for-each
                            // loop from touching its iterator after the list has changed.
                            if (payType.getType() == 8 && TextUtils.isEmpty(PayManager.getInstance(context).getVerifySign())) {
                                payTypeList.remove(payType);
                                break;
                            }
                        }
                        payTypeAdapter.setData(result.getData());

                        // select the last selected pay type by default
                        int lastType = PayTypeStore.getInstance().getLastPayType(context);
                        if (lastType != -1) {
                            payTypeAdapter.selectByType(lastType);
                        }
                    }

                    @Override
                    public void onFailed(ApiResponse<List<PayType>> result) {
                        super.onFailed(result);
                        // Failing to load pay types logs two events and leaves the screen, since
                        // payment cannot go on without them.
                        reportQueryError(result);
                        goBack();
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        goBack();
                    }
                })
                .setLoadingMessage(getResString("lib_pay_is_requesting_data"));
        TaskRunner.getInstance().run(context, builder.build());
    }

    private void openCoinsPage(EvdavanCoinsOrder order) {
        // The keys and the amount written here are the ones EvdavanCoinsFragment.initData reads
        // back.
        Bundle bundle = new Bundle();
        bundle.putParcelable("evdavan_coins_order", order);
        bundle.putInt("price", amount);
        startFragment(EvdavanCoinsFragment.class, bundle);
    }

    private void requestEvdavanCoinsOrder(final PayType payType) {
        RequestTask.Builder builder = new RequestTask.Builder()
                .setTask(new ResultTask<EvdavanCoinsOrder>() {
                    @Override
                    public ApiResponse<EvdavanCoinsOrder> runTask() {
                        // Only productId is sent for a coins order; the amount is not sent in this
                        // request.
                        return new PayApiClient(context).createCoinsOrder("2", 1, productId);
                    }
                })
                .setCallback(new DefaultCallback<EvdavanCoinsOrder>() {
                    @Override
                    public void onSuccess(ApiResponse<EvdavanCoinsOrder> result) {
                        super.onSuccess(result);
                        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "confirmSDKEvdavanOrder", CommonParams.create(context));
                        // State 0 is set before the coins page opens. A failure or a network error
                        // sets state 1 instead.
                        payHost.setPayState(0);
                        EvdavanCoinsOrder order = result.getData();
                        selectedPayInfo = new SelectedPayInfo();
                        selectedPayInfo.payName = payType.getName();
                        selectedPayInfo.payType = 1;
                        selectedPayInfo.order = order;
                        // The order id is saved for queryPayResult, and selectedPayInfo locks
                        // later confirms to type 1 so they reopen the same coins page.
                        orderId = order.getOrderId();
                        openCoinsPage(order);
                    }

                    @Override
                    public void onFailed(ApiResponse<EvdavanCoinsOrder> result) {
                        super.onFailed(result);
                        // Only onFailed uploads an error event. A network error sets state 1
                        // without one.
                        reportOrderError(result, payType.getType());
                        payHost.setPayState(1);
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        payHost.setPayState(1);
                    }
                })
                .setLoadingMessage(getResString("lib_pay_is_requesting_data"));

        TaskRunner.getInstance().run(context, builder.build());
    }


    private void requestGenerateOrder(final PayType payType) {
        RequestTask.Builder builder = new RequestTask.Builder()
                .setTask(new ResultTask<GenerateOrderInfo>() {
                    @Override
                    public ApiResponse<GenerateOrderInfo> runTask() {
                        // Unlike the coins order, this request carries the app order, the amount
                        // and the chosen type.
                        return new PayApiClient(context).createGenerateOrder("2", appOrder, productId, amount, payType.getType());
                    }
                })
                .setCallback(new DefaultCallback<GenerateOrderInfo>() {
                    @Override
                    public void onSuccess(ApiResponse<GenerateOrderInfo> result) {
                        super.onSuccess(result);
                        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "confirmSDKEvdavanOrder", CommonParams.create(context));
                        payHost.setPayState(0);
                        // 获取支付参数
                        GenerateOrderInfo orderInfo = result.getData();
                        selectedPayInfo = new SelectedPayInfo();
                        selectedPayInfo.payName = payType.getName();
                        selectedPayInfo.order = orderInfo;
                        orderId = orderInfo.getOrderId();
                        // Types 6 and 1023 both go to Alipay, and type 9 goes to WeChat. Any other
                        // type still gets an order and an orderId but no payment call, and
                        // selectedPayInfo.payType is not assigned in that case.
                        switch (payType.getType()) {
                            case 6:
                                selectedPayInfo.payType = 6;
                                payWithAlipay(orderInfo);
                                break;
                            case 9:
                                selectedPayInfo.payType = 9;
                                payWithWeChat(orderInfo);
                                break;
                            case 1023:
                                selectedPayInfo.payType = 1023;
                                payWithAlipay(orderInfo);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onFailed(ApiResponse<GenerateOrderInfo> result) {
                        super.onFailed(result);
                        reportOrderError(result, payType.getType());
                        payHost.setPayState(1);
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        payHost.setPayState(1);
                    }
                })
                .setLoadingMessage(getResString("lib_pay_is_requesting_data"));

        TaskRunner.getInstance().run(context, builder.build());
    }

    private void payWithWeChat(GenerateOrderInfo orderInfo) {
        // decryptPayUrl returns an empty string when decryption fails, which the check below turns
        // into a silent return.
        String weChatPayUrl = decryptPayUrl(orderInfo.payData);
        LogUtil2.debug(TAG, "weChatPay: " + weChatPayUrl);
        // The URL must decrypt and must end in an LH_UID parameter equal to the current user's id;
        // otherwise nothing happens.
        if (StringUtils.isEmpty(weChatPayUrl) || !isValidPayUrl(weChatPayUrl)) {
            return;
        }
        // strip the last param
        String sendUrl = stripPayParams(weChatPayUrl);
        // start wechat pay
        LogUtil2.info(TAG, "weChatPay: " + sendUrl);
        if (payHelper.isPaySupported()) {
            if (sendUrl.startsWith("https://") || sendUrl.startsWith("http://")) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "https://user.paysite.example");
                if (webView != null) {
                    webView.loadUrl(sendUrl, extraHeaders);
                }
            } else {
                // The receiver is registered before the request is sent, so payCallback is already
                // in place when the result comes back.
                payHelper.registerPayReceiver(activity, payCallback);
                payHelper.sendPayRequest(sendUrl);
            }
        } else {
            // Shown when the helper reports that payment is not supported, whichever URL form was
            // received.
            ToastUtil2.show(context, PayResources.getString(context, "lib_pay_please_install_new_version_weixin"));
        }
    }

    private void payWithAlipay(GenerateOrderInfo orderInfo) {
        String aliPayUrl = decryptPayUrl(orderInfo.payData);
        LogUtil2.debug(TAG, "aliPay: " + aliPayUrl);
        if (StringUtils.isEmpty(aliPayUrl) || !isValidPayUrl(aliPayUrl)) {
            return;
        }
        // strip the last param
        String sendUrl = stripPayParams(aliPayUrl);
        // start alipay
        LogUtil2.info(TAG, "aliPay: " + sendUrl);
        // payCallback gets the outcome. Types 6 and 1023 both take this path.
        alipayHelper.startAliPay(sendUrl, activity, payCallback);
    }

    /**
     * Returns true only when the text after the last & starts with LH_UID and the part after its
     * first = equals the signed-in user's id, ignoring case. For example, ...&LH_UID=42 with user
     * id 42 gives true. A URL without LH_UID, or with no signed-in user, gives false.
     */
    private boolean isValidPayUrl(String url) {
        if (url.contains("LH_UID")) {
            UserInfo userInfo = PayManager.getInstance(getActivity().getApplicationContext()).getUserInfo();
            if (userInfo != null) {
                int lastPos = url.lastIndexOf("&");
                if (lastPos < url.length() - 1) {
                    String lastParam = url.substring(lastPos + 1);
                    if (lastParam.startsWith("LH_UID")) {
                        // compare the uid
                        String uid = lastParam.substring(lastParam.indexOf("=") + 1);
                        return uid.equalsIgnoreCase(userInfo.getUserId() + "");
                    }
                }
            }
        }
        return false;
    }

    /**
     * Drops everything from the last & onward, for example p?a=1&LH_UID=7 becomes p?a=1. If there
     * is no & after position 0, the result is an empty string.
     */
    private String stripPayParams(String payUrl) {
        int lastPos;
        String validUrl = "";
        lastPos = payUrl.lastIndexOf("&");
        if (lastPos > 0 && lastPos < payUrl.length()) {
            validUrl = payUrl.substring(0, lastPos);
        }
        return validUrl;
    }

    private String decryptPayUrl(String encryptData) {
        String decryptData = "";
        // Any decryption error is printed and swallowed, so the caller gets an empty string.
        try {
            decryptData = CryptoUtils.decryptByPublicKey(encryptData, publicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decryptData;
    }

    /**
     * Shared by the Alipay helper and the WeChat receiver. The channel number decides the label of
     * the logged event, and only 6 and 9 are logged.
     */
    private final PayCallback payCallback = new PayCallback() {
        @Override
        public void onSuccess(int payChannel) {
            LogUtil2.info(TAG, "onSuccess: payType = " + payChannel);
            switch (payChannel) {
                case 6:
                    logPayEvent("alipay", "thirdPaySuccess");
                    break;
                case 9:
                    logPayEvent("wechat", "thirdPaySuccess");
                    break;
                default:
                    break;
            }
            // Success finishes the flow whatever the channel, including 1023, which logs no event.
            payHost.setPayState(2);
            finishWithSuccess();
        }

        @Override
        public void onError(int payType, int code, String errorMsg) {
            LogUtil2.info(TAG, "onFail: payType = " + payType + ", code = "
                    + code + ", msg = " + errorMsg);

            // A plain map is enough here because logPayEventWithExtras merges it into fresh common
            // params.
            HashMap<String, String> commonParams = new HashMap<>();
            commonParams.put("code", String.valueOf(code));
            commonParams.put("msg", errorMsg);

            switch (payType) {
                case 6:
                    logPayEventWithExtras("alipay", "thirdPayFailed", commonParams);
                    break;
                case 9:
                    logPayEventWithExtras("wechat", "thirdPayFailed", commonParams);
                    break;
                default:
                    break;
            }
            // An error sets state 3, and the screen stays open so the user can confirm again with
            // the same order.
            payHost.setPayState(3);
        }

        @Override
        public void onCancel(int payType) {
            LogUtil2.info(TAG, "onCancel: payType = " + payType);
            switch (payType) {
                case 6:
                    logPayEvent("alipay", "thirdPayCancel");
                    break;
                case 9:
                    logPayEvent("wechat", "thirdPayCancel");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The same map is uploaded under two event names.
     */
    private void reportQueryError(final ApiResponse<?> response) {
        HashMap<String, String> commonParams = CommonParams.create(context);
        commonParams.put("money", String.valueOf(amount));
        commonParams.put("error", response.getMessage());
        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "initSDKQueryOptionError", commonParams);

        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "monitorEvdavanQueryOptionError", commonParams);
    }

    private void reportOrderError(final ApiResponse<?> response, int payType) {
        HashMap<String, String> commonParams = CommonParams.create(context);
        commonParams.put("money", String.valueOf(amount));
        commonParams.put("type", String.valueOf(payType));
        commonParams.put("error", response.getMessage());
        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "initSDKEvdavanOrderError", commonParams);
    }

    private void logPayEvent(String payType, String eventName) {
        logPayEventWithExtras(payType, eventName, null);
    }

    /**
     * Extras are merged last, so they replace money or type if they hold the same keys.
     */
    private void logPayEventWithExtras(String payType, String eventName, HashMap<String, String> extras) {
        HashMap<String, String> commonParams = CommonParams.create(context);
        commonParams.put("money", String.valueOf(amount));
        commonParams.put("type", payType);
        if (extras != null) {
            commonParams.putAll(extras);
        }
        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, eventName, commonParams);
    }

    @Override
    public void onBackPressed() {
        confirmCancelPay();
    }

    private void confirmCancelPay() {
        // Confirming logs the cancel click and calls goBack. Choosing continue passes a null
        // listener.
        showConfirmDialog(payTitle + getResString("lib_pay_cancel_payment_warn"),
                getResString("lib_pay_cancel_payment"), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "clickCancelPayView", CommonParams.create(context));
                        goBack();
                    }
                }, getResString("lib_pay_continue_payment"), null);
    }
}
