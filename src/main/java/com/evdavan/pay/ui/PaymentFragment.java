/*
 * Hosts a payment or recharge web page in a WebView and connects it to the native Alipay and
 * WeChat payment SDKs, reporting the outcome to PayManager. initData reads the pay type, URL and
 * order id from the arguments and registers the WeChat API. createView then builds the WebView,
 * attaches the page client, the chrome client and the JavaScript object "pay", and loads the URL.
 * The page starts a payment by passing an encrypted order string, which is decrypted, checked
 * against the logged-in user and handed to Alipay or WeChat. Alipay answers as message 1000 on the
 * main-thread handler and WeChat by broadcast; payResultState, isPaying and isWxChargePage are
 * shared across these callbacks.
 */
package com.evdavan.pay.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.UserInfo;
import com.evdavan.pay.alipay.AlipayHelper;
import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.bean.PayResult;
import com.evdavan.pay.common.CommonParams;
import com.evdavan.pay.common.PayResources;
import com.evdavan.pay.http.JsonUtil;
import com.evdavan.pay.http.PayApiClient;
import com.evdavan.pay.http.RequestTask;
import com.evdavan.pay.http.TaskRunner;
import com.evdavan.pay.ui.view.TitleLayout;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.pay.util.StringUtils;
import com.evdavan.sdk.util.CryptoUtils;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ToastUtil2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付界面
 */
public class PaymentFragment extends BasePayFragment {

    private static final String TAG = "PaymentFragment";

    private WebView webView;

    /**
     * Taken from the "url" argument and loaded once in createView; null when no arguments were
     * given.
     */
    private String webUrl;

    /**
     * Chosen in initData from payType; stays null when arguments are missing or payType is neither
     * 1 nor 2.
     */
    private String payTitle;

    // 1: 支付, 2: 充值
    private int payType = 1;

    /**
     * Read from the "evdavanOrderId" argument (0 without arguments) and sent to confirmOrder by
     * cancelOrderRequest.
     */
    private long orderId;

    /**
     * Reported to PayManager.notifyResult. It starts at 0, becomes 2 on success and 3 when the
     * return URL carries a non-zero code. onBackPressed closes at once when it is 2.
     */
    private int payResultState;

    /**
     * Set when an Alipay call is posted and cleared when message 1000 arrives, so a second
     * callAlipayPlugin call in between is dropped.
     */
    private boolean isPaying;

    /**
     * Updated only for URLs that urlIntercept lets the WebView load. When true and history exists,
     * success and back navigation return to the previous page instead of closing.
     */
    private boolean isWxChargePage;

    /**
     * Created in createView, so it is null before that; shown on page start and before SDK calls,
     * and dismissed on page finish, pause and payment results.
     */
    private ProgressDialog progressDialog;

    private AlipayHelper alipayHelper = new AlipayHelper();



    //微信支付请求
    private IWXAPI wxApi;

    /**
     * A new receiver is made for each native WeChat payment and unregisters itself on the first
     * result broadcast.
     */
    private BroadcastReceiver wechatReceiver;

    /**
     * Public key handed to CryptoUtils.decryptByPublicKey to read the order strings the page
     * passes to the JavaScript bridge.
     */
    private final String rsaPublicKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCXTAkqUPzu0iaMsL24ILRw3DMAPTT7sE68SVxRPcnpR4evM362BQU2oVUrSosME+rjNM0FGoM8Kcd5yOYPiWKp4qgkc5peE3kHLD/fC6GmvQTYp/6ALdUzplbtMn2xxndBWAOfV0w9CvBFaNtYUUTE66A630FEEnvTSw19Qw8VywIDAQAB";

    // Most outer handler, process ui message
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only code 1000 is handled; it is the code callAlipayPlugin passes to
            // alipayHelper.pay, and msg.obj carries the raw result string.
            switch (msg.what) {
                // 支付宝支付结果
                case 1000:
                    hideProgress();

                    // Cleared before parsing, so a new Alipay attempt is possible even when the
                    // result cannot be parsed.
                    isPaying = false;
                    LogUtil2.logDebug(TAG, msg.obj.toString());
                    // A null parse result ends the case without a toast or tracking event.
                    PayResult payResult = JsonUtil.parsePayResult(msg.obj.toString());

                    if (payResult != null) {
                        if (payResult.isSuccess()) {
                            // 支付成功
                            trackEvent("alipay", "thirdPaySuccess");
                            ToastUtil2.showToast(context, "" + getStringRes("lib_pay_success"));
                            // A recharge closes without setting payResultState, since onDestroy
                            // reports the state only for pay type 1.
                            if (payType == 2) {
                                finishPayment();
                            } else {
                                // On the WeChat charge page with history, the cache is cleared and
                                // the WebView steps back instead of closing.
                                if (webView.canGoBack() && isWxChargePage) {
                                    webView.clearCache(true);
                                    webView.goBack();
                                } else {
                                    // Marked as success before closing, so onDestroy reports 2 to
                                    // PayManager.
                                    payResultState = 2;
                                    finishPayment();
                                }
                            }

                        } else if (payResult.isCancel()) {
                            // A cancel only tracks and shows the message; the page and
                            // payResultState stay as they were.
                            trackEvent("alipay", "thirdPayCancel");
                            if (!TextUtils.isEmpty(payResult.getMsg())) {
                                ToastUtil2.showToast(context, String.valueOf(payResult.getMsg()));
                            }

                        } else {
                            // The code and message are merged into the common event parameters by
                            // trackPayEvent.
                            HashMap<String, String> infoMap = new HashMap<String, String>();
                            infoMap.put("code", String.valueOf(payResult.getCode())); // 错误码
                            infoMap.put("msg", payResult.getMsg()); // 错误信息
                            trackPayEvent("alipay", "thirdPayFailed", infoMap);
                            if (!TextUtils.isEmpty(payResult.getMsg())) {
                                ToastUtil2.showToast(context, String.valueOf(payResult.getMsg()));
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Without arguments payType stays 1, webUrl stays null and orderId stays 0.
        if (getArguments() != null) {
            payType = getArguments().getInt("payType");
            webUrl = getArguments().getString("url");
            orderId = getArguments().getLong("evdavanOrderId");

            PayManager.getInstance(context).setAutoClose(true);

            switch (payType) {
                case 2:
                    // Only a recharge flags PayManager as paying.
                    PayManager.getInstance(context).setPaying(true);
                    payTitle = getStringRes("lib_pay_charge");
                    break;

                case 1:
                    payTitle = getStringRes("lib_pay_pay");
                    break;
            }
        }

        // The PayManager token serves as the WeChat app id for both createWXAPI and registerApp;
        // wxApi must exist before the page reaches isWxApiSupported or sendWxPayRequest.
        String appId = PayManager.getInstance(context).getToken();
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId); // 将应用的appId注册到微信

    }

    @Override
    protected View createView(View parentView) {
        // The layout and view ids are looked up by name through getResId.
        View payView = getActivity().getLayoutInflater().inflate(getResId("pay_webview", "layout"), null);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getStringRes("lib_pay_loading"));
        progressDialog.setCanceledOnTouchOutside(false);

        webView = (WebView) payView.findViewById(getResId("lib_pay_webview", "id"));
        webView.setWebViewClient(new PaymentWebViewClient());
        webView.setWebChromeClient(new PaymentChromeClient());
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the page to reach the object exposed as window.pay, which
        // onPageFinished also calls.
        settings.setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ObjectForJS(), "pay");
        // Loading starts before the view is returned; onPageStarted shows the progress dialog.
        webView.loadUrl(webUrl);

        // Logs an "openPayView" event carrying the current price as "money".
        HashMap<String, String> commonParams = CommonParams.create(context);
        commonParams.put("money", String.valueOf(PayManager.getInstance(context).getPrice()));
        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "openPayView", commonParams);
        return payView;
    }

    @Override
    protected void setupTitleLayout(TitleLayout titleLayout) {
        super.setupTitleLayout(titleLayout);
        this.titleLayout.setVisibility(View.VISIBLE);

        this.titleLayout.setTitle(payTitle);
        this.titleLayout.setReturnTextViewText(getStringRes("lib_pay_return_game"));
        this.titleLayout.setReturnTextViewDrawable(0);
        // The return button goes through onBackPressed, so it gets the same go-back or
        // leave-dialog handling as the system back key.
        this.titleLayout.setReturnListener(new View.OnClickListener() {
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();

        // Any loading dialog is dismissed whenever the fragment pauses, for example when a payment
        // app comes to the front.
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        // After a success (state 2) back closes at once. Otherwise, on the WeChat charge page with
        // history, back steps back in the WebView. In all other cases the leave dialog asks first.
        if (payResultState != 2) {
            if (!isWxChargePage || !webView.canGoBack()) {
                showLeaveDialog();
            } else {
                webView.goBack();
            }
        } else {
            finishPayment();
        }
    }

    @Override
    protected void finishPayment() {
        // When PayManager requires verification, closing goes through a two-button dialog. Both
        // buttons close through the base finishPayment, but the first one also calls notifyCancel.
        if (PayManager.getInstance(context).isVerifyRequired()) {
            String title = getStringRes("lib_pay_warn_tips");
            String leftText = getStringRes("lib_pay_complete_account");
            showConfirmDialog(title,
                    leftText, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PaymentFragment.super.finishPayment();
                            PayManager.getInstance(context).notifyCancel();
                        }
                    },
                    getStringRes("lib_pay_next_complete"), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            PaymentFragment.super.finishPayment();
                        }
                    });

        } else {
            super.finishPayment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil2.logDebug(TAG, "onDestroy");
        // The WebView is destroyed here, so nothing may use webView after this point.
        webView.destroy();

        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Only pay type 1 reports its state; a recharge reports nothing here.
        if (payType == 1) {
            PayManager.getInstance(context).notifyResult(payResultState);
        }
    }

    private void showLeaveDialog() {
        // The message is the title followed by the warning text. Confirming logs
        // "clickCancelPayView" and then calls finishPayment, which may show the verification
        // dialog.
        showConfirmDialog(payTitle + getStringRes("lib_pay_return_game_warn"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, "clickCancelPayView", CommonParams.create(context));
                finishPayment();
            }
        });
    }

    /**
     * Calls PayApiClient.confirmOrder(orderId) through TaskRunner with a loading indicator;
     * success marks the order as state 2.
     */
    private void cancelOrderRequest() {
        TaskRunner.ResultTask task = new TaskRunner.ResultTask() {
            @Override
            public ApiResponse<Void> runTask() {
                PayApiClient client = new PayApiClient(context);
                return client.confirmOrder(orderId);
            }
        };

        TaskRunner.DefaultCallback<Void> callback = new TaskRunner.DefaultCallback<Void>() {

            @Override
            public void onSuccess(ApiResponse<Void> result) {
                super.onSuccess(result);

                payResultState = 2;
                // Without an attached activity the success state goes straight to notifyResult,
                // instead of setting the activity result and closing.
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK);
                    finishPayment();
                } else {
                    PayManager.getInstance(context).notifyResult(payResultState);
                }
            }

            @Override
            public void onFailed(ApiResponse<Void> result) {
                super.onFailed(result);

                if (getActivity() != null) {
                    String message = result.getMessage();
                    if (!StringUtils.isEmpty(message)) {
                        showMessageDialog(message, null);
                    }
                }
            }

            // Returns false here; onFailed shows a non-empty server message itself, and only while
            // an activity is attached.
            @Override
            public boolean shouldShowError() {
                return false;
            }
        };

        RequestTask requestTask = new RequestTask.Builder().setTask(task)
                .setCallback(callback).setShowLoading(true).build();

        TaskRunner.getInstance().run(context, requestTask);
    }

    /**
     * The null check covers calls made before createView or after onDestroy has cleared the
     * dialog.
     */
    private void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void showProgress() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 检查url中的laohuUid和当前登录帐号是否一致。
     *
     * @return true表示是同一个帐号，否则返回false
     */
    private boolean isCurrentUserOrder(String url) {
        // Accepts only when LH_UID is the last parameter. For example, in "a=1&LH_UID=42" the last
        // '&' is at index 3, so name is "LH_UID=42" and uid is "42", which is compared with the
        // user id ignoring case. A trailing '&' or a missing user gives false. The method uses
        // getActivity(), so the fragment must be attached.
        boolean result = false;
        if (url.contains("LH_UID")) {
            UserInfo userInfo = PayManager.getInstance(getActivity().getApplicationContext()).getUserInfo();
            if (userInfo != null) {
                int index = url.lastIndexOf("&");
                if (index < url.length() - 1) {
                    String name = url.substring(index + 1);

                    if (name.startsWith("LH_UID")) {
                        String uid = name.substring(name.indexOf("=") + 1);

                        result = uid.equalsIgnoreCase("" + userInfo.getUserId());
                    }
                }
            }
        }
        return result;
    }

    private String stripSignature(String url) {
        // Drops the last '&' and all that follows it, so "a=1&LH_UID=42" becomes "a=1". With no
        // '&', or one at index 0, the result is empty, and callers treat an empty result as
        // invalid.
        int index = url.lastIndexOf("&");
        String strippedUrl = "";
        if (index > 0 && index < url.length()) {
            strippedUrl = url.substring(0, index);
        }
        return strippedUrl;
    }

    private String decryptPayload(String cipherData) {
        // Any decryption exception leaves the empty string. isCurrentUserOrder then returns false
        // for it, so the bridge rejects the call.
        String plainText = "";
        try {
            plainText = CryptoUtils.decryptByPublicKey(cipherData, rsaPublicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return plainText;
    }

    private void trackEvent(String type, String event) {
        trackPayEvent(type, event, null);
    }

    private void trackPayEvent(String type, String event, HashMap<String, String> infoMap) {
        // Common parameters get "money" and "type" added, then infoMap entries are added on top
        // and replace any key they share.
        HashMap<String, String> commonParams = CommonParams.create(context);
        commonParams.put("money", String.valueOf(PayManager.getInstance(context).getPrice()));
        commonParams.put("type", type);
        if (infoMap != null) {
            commonParams.putAll(infoMap);
        }
        DfgaPlatformWrapper.getInstance().uploadDefaultEvent(context, event, commonParams);
    }



    private class PaymentWebViewClient extends BaseWebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // After each page load, the class attribute of the first section element is passed to
            // readEvdavanPayState. A page without a section element throws inside the script, and
            // then the bridge is not called.
            view.loadUrl("javascript:window.pay.readEvdavanPayState(document.getElementsByTagName('section')[0].getAttribute('class'));");
            hideProgress();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LogUtil2.logDebug(TAG, "onPageStarted：" + url);
            showProgress();

        }

        @Override
        public boolean urlIntercept(WebView view, String url) {

            // The return URL is decoded, and the first parameter containing "code=" is parsed. For
            // example, "…/m/charge/ret?x=1&code=0" gives code 0. A missing code or a parse failure
            // leaves it at -1.
            if (url.contains("/m/charge/ret")) {
                int code = -1;
                try {
                    url = java.net.URLDecoder.decode(url);
                    String queryStr = url.substring(url.indexOf("?") + 1);
                    String[] paramArray = queryStr.split("\\&");

                    if (paramArray != null && paramArray.length > 0) {
                        for (String param : paramArray) {
                            if (param.contains("code=")) {
                                String result = param.substring(param.indexOf("=") + 1);
                                code = Integer.parseInt(result);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // For a payment, code 0 means success (2) and any other value means failure (3); a
                // recharge leaves the state alone.
                if (payType == 1) {
                    if (code == 0) {
                        payResultState = 2;
                    } else {
                        payResultState = 3;
                    }
                }

                // Returning true stops the WebView from loading the return URL itself; the
                // activity result is OK whatever the code was.
                view.stopLoading();
                getActivity().setResult(Activity.RESULT_OK);
                finishPayment();
                return true;
            }

            if (url.startsWith("weixin://")) {
                Uri wxChargeUri = Uri.parse(url);
                Intent jumpToWeixin = new Intent(Intent.ACTION_VIEW, wxChargeUri);
                startActivity(jumpToWeixin);

                // Both buttons act the same way. On the WeChat charge page with history the
                // WebView steps back with a cleared cache; otherwise cancelOrderRequest confirms
                // the order with the server.
                Dialog tipDialog = createConfirmDialog(getStringRes("lib_pay_wechat_web_completed_tips"),
                        getStringRes("lib_pay_confirm_dialog_positive"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isWxChargePage || !webView.canGoBack()) {
                                    cancelOrderRequest();
                                } else {
                                    webView.clearCache(true);
                                    webView.goBack();
                                }

                            }
                        },
                        getStringRes("lib_pay_confirm_dialog_negative"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isWxChargePage || !webView.canGoBack()) {
                                    cancelOrderRequest();
                                } else {
                                    webView.clearCache(true);
                                    webView.goBack();
                                }

                            }
                        });
                tipDialog.setCancelable(false);
                tipDialog.show();
                return true;
            }

            isWxChargePage = url.contains("/m/newCharge/wx/northwind");
            return false;
        }

    }

    private class PaymentChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            showMessageDialog(message, null);
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // The page's confirm() resolves only when one of the two buttons is pressed.
            showConfirmDialog(message,
                    getStringRes("pay_alert_dialog_positive_text_blank"), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            result.confirm();
                        }

                    },
                    getStringRes("pay_alert_dialog_negative_text_blank"), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            result.cancel();
                        }

                    });
            return true;
        }
    }

    /**
     * WebView calls these methods on its own background thread rather than the main thread, which
     * is why UI work is posted to the handler.
     */
    private class ObjectForJS {
        @JavascriptInterface
        public void callAlipayPlugin(String cipherData) {
            if (isPaying) {
                return;
            }

            // The decrypted string must end with the user's LH_UID parameter, and the rest of it,
            // without that parameter, becomes the order string given to Alipay.
            String orderInfo = decryptPayload(cipherData);
            Log.e(TAG, "callAlipayPlugin");

            final String payUrl = stripSignature(orderInfo);
            boolean isCurOrder = isCurrentUserOrder(orderInfo);
            if (!isCurOrder || StringUtils.isEmpty(payUrl)) {
                ToastUtil2.showToast(getActivity(), getStringRes("lib_pay_meet_problem"));
                Log.e(TAG, "It is not current user's order!");
                return;
            }


            // Set before posting, so a repeat call during the handoff is ignored.
            isPaying = true;

            handler.post(new Runnable() {
                @Override
                public void run() {
                    showProgress();
                    // The handler and code 1000 route the Alipay result back to handleMessage.
                    alipayHelper.pay(payUrl, handler, 1000, getActivity());
                }
            });
        }

        @JavascriptInterface
        public void readEvdavanPayState(String state) {
            LogUtil2.logInfo(TAG, "readEvdavanPayState : " + state);
            // Only an exact "notice success" changes anything; other values never reset the state.
            if ("notice success".equals(state)) {
                payResultState = 2;
                trackEvent("northwind", "thirdPaySuccess");
            }
        }

        @JavascriptInterface
        public void callbackOnTokenInvalid() {
            LogUtil2.logInfo(TAG, "callbackOnTokenInvalid");
            // Logout runs on the main thread through the handler.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    PayManager.getInstance(context).logout();
                }
            });
        }

        @JavascriptInterface
        public void callFastPaySettings(String mobile) {
            LogUtil2.logInfo(TAG, "callFastPaySettings");
            Uri target = Uri.parse(mobile);
            String scheme = target.getScheme();
            // URIs with no scheme, or with a file or content scheme, are dropped; any other URI
            // opens with ACTION_VIEW and the browsable category.
            if (scheme == null || "file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme)) {
                return;
            }
            Intent jumpToPayManager = new Intent(Intent.ACTION_VIEW, target);
            jumpToPayManager.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(jumpToPayManager);
        }

        @JavascriptInterface
        public void callGoBack() {
            LogUtil2.logInfo(TAG, "callGoBack");
            finishPayment();
        }

        @JavascriptInterface
        public void checkWXPayPluginStatus() {
            LogUtil2.logInfo(TAG, "checkWXPayPluginStatus");
            // The answer goes back to the page on the main thread: cancelWxPay() with a toast when
            // WeChat is unsupported, or continuePay() otherwise.
            boolean support = isWxApiSupported();
            if (!support) {
                handler.post(new Runnable() {
                    public void run() {
                        ToastUtil2.showToast(context, PayResources.getString(context, "lib_pay_please_install_new_version_weixin"));
                        webView.loadUrl("javascript:cancelWxPay()");
                    }
                });
                return;
            } else {
                handler.post(new Runnable() {
                    public void run() {
                        webView.loadUrl("javascript:continuePay()");
                    }
                });
            }
        }

        @JavascriptInterface
        public void callWeiXinPayPlugin(String cipherData) {
            // Uses the same decrypt, LH_UID check and strip steps as callAlipayPlugin.
            String orderInfo = decryptPayload(cipherData);
            Log.e(TAG, "callWeiXinPayPlugin");

            final String payUrl = stripSignature(orderInfo);
            boolean isCurOrder = isCurrentUserOrder(orderInfo);
            if (!isCurOrder || StringUtils.isEmpty(payUrl)) {
                ToastUtil2.showToast(getActivity(), getStringRes("lib_pay_meet_problem"));
                Log.e(TAG, "It is not current user's order!");
                return;
            }

            // 微信h5支付直接使用获取到的地址调起支付
            if (payUrl.startsWith("https://") || payUrl.startsWith("http://")) {
                // An http(s) order string is loaded straight in the WebView with a fixed Referer
                // header.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> headers = new HashMap<String, String>();
                        headers.put("Referer", "https://user.northwind.example");
                        webView.loadUrl(payUrl, headers);
                    }
                });
                return;
            }

            // Any other order string is read as '&'-separated fields for a WeChat PayReq.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try{
                        showProgress();


                        wechatReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                // A missing extra reads as -1, which goes to the failure branch
                                // along with every value other than 0 and 1.
                                int result = intent.getIntExtra("pay_result_param", -1);
                                PaymentFragment.this.context.unregisterReceiver(this);
                                hideProgress();
                                if (result == 0) {
                                    // 支付成功
                                    trackEvent("wechat", "thirdPaySuccess");
                                    if (webView.canGoBack() && isWxChargePage) {
                                        webView.clearCache(true);
                                        webView.goBack();

                                    } else {
                                        // A recharge closes without setting the state, matching
                                        // the Alipay path.
                                        if (payType == 1) {
                                            payResultState = 2;
                                        }
                                        finishPayment();
                                    }
                                } else if (result == 1) {
                                    // 取消支付
                                    trackEvent("wechat", "thirdPayCancel");
                                } else {
                                    // 支付失败
                                    int code = intent.getIntExtra("pay_result_code", -1);
                                    String msg = intent.getStringExtra("pay_result_msg");
                                    HashMap<String, String> data = new HashMap<String, String>();
                                    data.put("code", String.valueOf(code));
                                    data.put("msg", msg);
                                    trackPayEvent("wechat", "thirdPayFailed", data);
                                }
                            }
                        };
                        // The receiver is registered before the request is sent, so the result
                        // broadcast can reach it.
                        context.registerReceiver(wechatReceiver, new IntentFilter(PayResources.getPayResultAction(context)));
                        sendWxPayRequest(payUrl);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    private boolean isWxApiSupported() {
        // The API level the SDK reports for the installed WeChat must be at least this fixed
        // minimum.
        return wxApi.getWXAppSupportAPI() >= 570425345;
    }

    public void sendWxPayRequest(String payUrl) {
        // Exceptions from building or sending the request are printed and swallowed, and the
        // return value of sendReq is not checked.
        try {
            PayReq request = buildPayReq(payUrl);

            wxApi.sendReq(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PayReq buildPayReq(String payUrl) {
        PayReq request = new PayReq();
        // Each piece is split at its first '=' and the name is matched ignoring case. For example,
        // "appid=wx1&package=x=y&foo" gives appId "wx1" and packageValue "x=y", while "foo" has no
        // '=' and is skipped. Unknown names are ignored and missing fields stay null.
        String[] paramArray = payUrl.split("&");
        String name, value;
        int index;
        int len = paramArray.length;
        for (int i = 0; i < len; i++) {
            index = paramArray[i].indexOf("=");
            if (index >= 0) {
                name = paramArray[i].substring(0, index);
                value = "";
                index++;
                if (index < paramArray[i].length()) {
                    value = paramArray[i].substring(index, paramArray[i].length());
                }
                if ("appid".equalsIgnoreCase(name)) {
                    request.appId = value;
                } else if ("partnerId".equalsIgnoreCase(name)) {
                    request.partnerId = value;
                } else if ("prepayId".equalsIgnoreCase(name)) {
                    request.prepayId = value;
                } else if ("nonceStr".equalsIgnoreCase(name)) {
                    request.nonceStr = value;
                } else if ("timeStamp".equalsIgnoreCase(name)) {
                    request.timeStamp = value;
                } else if ("sign".equalsIgnoreCase(name)) {
                    request.sign = value;
                } else if ("package".equalsIgnoreCase(name)) {
                    request.packageValue = value;
                }
            }
        }
        // extData is always this fixed text.
        request.extData = "app data";
        return request;
    }

}
