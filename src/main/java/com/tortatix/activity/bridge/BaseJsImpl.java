/*
 * Implements the native side of the JavaScript bridge actions that a web page can call. Most
 * actions check their input, then either do the work here (HTTP requests, cookie clearing, cache
 * operations, console logging, building client info) or pass the original JSON to the host app's
 * OnJsActionListener through dispatchJsAction. Every answer to the page goes back as a string
 * through a JsCallback. On bad input, the page receives the ErrorManager message for a negative
 * code instead. Subclasses inherit these defaults and can override any of them.
 */
package com.tortatix.activity.bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.callback.ResultCallBack;
import com.tortatix.activity.dfga.DfgaManager;
import com.tortatix.activity.jsbridge.BaseWebViewBridge;
import com.tortatix.activity.manager.ErrorManager;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.models.BaseInfo;
import com.tortatix.activity.models.CacheInfo;
import com.tortatix.activity.models.CachedWebPage;
import com.tortatix.activity.models.ClickInfo;
import com.tortatix.activity.models.ClientDataBuilder;
import com.tortatix.activity.models.CustomInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.models.PageTitleInfo;
import com.tortatix.activity.models.PageUrlInfo;
import com.tortatix.activity.models.ShareInfo;
import com.tortatix.activity.models.AjaxInfo;
import com.tortatix.activity.models.AnalyticsEvent;
import com.tortatix.activity.net.AsyncHttpRequest;
import com.tortatix.activity.net.ResponseCallback;
import com.tortatix.activity.open.sub.ConfigAPI;
import com.tortatix.activity.runtime.JsCallbackDispatcher;
import com.tortatix.activity.runtime.OrientationState;
import com.tortatix.activity.utils.DeviceUtils;
import com.tortatix.activity.utils.JsonPayloadBuilder;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.SignUtils;
import com.tortatix.activity.utils.WebUtils;
import com.tortatix.activity.utils.crypto.MapEncryptor;
import com.tortatix.activity.logconsole.ConsoleWindow;
import com.tortatix.jsbridge.JsCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class BaseJsImpl implements JsActionApi {
    @Override
    public void close(){}

    private void sendResult(JsCallback callback, String result){
        callback.invoke(result);
    }

    /**
     * Passes the page's original JSON to the host listener and turns whatever the listener returns
     * into one callback string. If no listener is registered, the page receives the error message
     * for code -4.
     */
    private void dispatchJsAction(final BaseInfo baseInfo, final JsCallback callback, ActivitySDK.OnJsActionListener jsActionListener) {
        Logger.w("mOnJsActionListener " + (jsActionListener == null ? "= null":"!= null"));
        if (jsActionListener != null) {
            try {
                // The copy built here with an added webViewId is discarded; the listener receives
                // the unmodified original JSON below.
                JSONObject JSON = new JSONObject(baseInfo.getOriginalJson());
                JSON.put("webViewId", "");
            } catch (JSONException e) {
                // silently handle
            }
            jsActionListener.onJsAction(baseInfo.getOriginalJson(), new ResultCallBack() {
                @Override
                public void onResult(String s) {
                    Logger.d("wp_log_console", "BaseJsImpl onJsAction() onResult String: " + s);
                    // A string reply must parse as JSON. A valid JSON value that is not an object,
                    // such as an array, is first rewrapped by toResultFormat. Anything unparseable
                    // is replaced by the error message for code -2, so the page always gets JSON
                    // back.
                    if (JsonPayloadBuilder.isJson(s)) {
                        if(!JsonPayloadBuilder.isJsonObject(s)) {
                            s = JsonPayloadBuilder.toResultFormat(s);
                        }
                        sendResult(callback, s);
                    } else {
                        Logger.e("wp_log_console", "BaseJsImpl onJsAction() result is not valid json String.");
                        sendResult(callback, ErrorManager.getInstance().getErrorMessage(-2));
                    }
                }

                @Override
                public void onResultMap(HashMap<String, Object> hashMap) {
                    // A null or empty map still answers the page, with an empty object "{}", so
                    // the JavaScript side is not left waiting.
                    if (hashMap != null && hashMap.size() > 0) {
                        Logger.d("wp_log_console", "BaseJsImpl onJsAction onResult HashMap: " + hashMap);
                        String result = JsonPayloadBuilder.mapToJson(hashMap);
                        sendResult(callback, result);
                    } else {
                        Logger.e("wp_log_console", "BaseJsImpl onResult HashMap: NULL");
                        sendResult(callback, "{}");
                    }

                }
            });
        } else {
            // Error lookup and callback delivery are wrapped so a failure here is only logged and
            // does not escape to the caller.
            try {
                sendResult(callback, ErrorManager.getInstance().getErrorMessage(-4));
            } catch (NullPointerException e) {
                Logger.e(e.getMessage());
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
        }

    }

    @Override
    public void openWindow(Context context, CachedWebPage cachedWebPage) {
        JsCallbackDispatcher.getInstance().cachePage(context, cachedWebPage);
    }

    @Override
    public void openWithCallback(Context context, ClickInfo openInfo, JsCallback callback) {
        // The callback is invoked only when the URL is invalid. For a valid URL the page gets no
        // reply: with action "openOuter" the URL opens in an external app, and any other action
        // does nothing.
        String url = openInfo.getUrl();
        if (!NetworkUtils.isValidUrl(url)) {
            callback.invoke(ErrorManager.getInstance().getErrorMessage(-2));
        } else if ("openOuter".equals(openInfo.getAction())) {
            Intent browserIntent = new Intent("android.intent.action.VIEW");
            browserIntent.setData(Uri.parse(url));
            Logger.d("BaseJsImpl safariOpen url=" + url);
            // startActivity throws if no installed app handles the VIEW intent; the failure is
            // logged and swallowed.
            try {
                context.startActivity(browserIntent);
            } catch (Exception e) {
                Logger.e("BaseJsImpl safariOpen" + e.getMessage());
            }
        }

    }

    @Override
    public void sendRequest(final Context context, final String packageName, BaseInfo baseInfo, Map<String, String> requestHeaders, String gameId, String serverId, final JsCallback callback) {
        final AjaxInfo ajaxInfo = (AjaxInfo) baseInfo;
        if (!NetworkUtils.isValidUrl(ajaxInfo.getUrl())) {
            sendResult(callback, ErrorManager.getInstance().getErrorMessage(-2));
        } else if (!NetworkUtils.isNetworkAvailable(context)) {
            sendResult(callback, ErrorManager.getInstance().getErrorMessage(-3));
        } else {
            // Any method other than a case-insensitive "get" is sent as POST.
            AsyncHttpRequest.AsyncRequestMethod method = "get".equalsIgnoreCase(ajaxInfo.getMethod()) ? AsyncHttpRequest.AsyncRequestMethod.GET : AsyncHttpRequest.AsyncRequestMethod.POST;
            String requestUrl = ajaxInfo.getUrl();
            HashMap<String, String> params = JsonPayloadBuilder.parseToMap(ajaxInfo.getParamsJson());
            // When a sign key is given, the page's parameter values are encrypted in place before
            // anything is added. An encryption failure aborts the request with error -2.
            if(!TextUtils.isEmpty(ajaxInfo.getSignKey())) {
                if (params != null && params.size() > 0) {
                    try {
                        MapEncryptor.encryptMapValues(params, ajaxInfo.getSignKey());
                    } catch (Exception e) {
                        sendResult(callback, ErrorManager.getInstance().getErrorMessage(-2));
                        return;
                    }
                }
            }
            Logger.i(ajaxInfo.getParamsJson());
            // A null map can come from parseToMap or from missing params JSON; starting an empty
            // map lets the fixed fields below always be sent.
            if(params == null) params = new HashMap<>();
            params.put("ostype", ConfigAPI.getInstance().getOSType());
            params.put("sdkVersion", "1.26.0");

            String signStr = "";
            // The timestamp "t" and the signature are added only when a package name is available.
            // The signature is computed after ostype, sdkVersion, t and any encryption, so it
            // covers the values actually sent.
            if(!TextUtils.isEmpty(packageName)) {
                params.put("t", String.valueOf(System.currentTimeMillis()));
                signStr = SignUtils.sign(params, packageName);
            }

            if("get".equalsIgnoreCase(ajaxInfo.getMethod()))  {
                // Builds the query string by hand with UTF-8 encoding, skipping null keys or
                // values. For example, params {a=1, b=x y} and sign S give "?a=1&b=x+y&sign=S".
                // Without a sign, the string ends in a trailing "&". Entry order follows HashMap
                // iteration, not the page's order.
                StringBuilder reqBuilder = new StringBuilder();
                reqBuilder.append("?");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    try {
                        if(entry.getKey() != null && entry.getValue() != null){
                            reqBuilder.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                            reqBuilder.append("=");
                            reqBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                            reqBuilder.append("&");
                        }
                    } catch (UnsupportedEncodingException e) {
                        Logger.e("ajax UnsupportedEncodingException e =" + e.getMessage());
                    }
                }
                // The signature is appended raw, unencoded, as the last query parameter.
                if(!TextUtils.isEmpty(signStr)) {
                    reqBuilder.append("sign=");
                    reqBuilder.append(signStr);
                }
                requestUrl = requestUrl + reqBuilder.toString();
                Logger.e(requestUrl);
            }

            AsyncHttpRequest request = new AsyncHttpRequest(requestUrl, method);
            // For POST, each parameter, and the signature under the key "sign", becomes a request
            // body parameter instead of part of the URL.
            if ("post".equalsIgnoreCase(ajaxInfo.getMethod())) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    request.addParam(entry.getKey(), entry.getValue());
                }
                if(!TextUtils.isEmpty(signStr)) {
                    request.addParam("sign", signStr);
                }

            }

            // Caller-supplied headers are copied unchanged; a null or empty map adds nothing.
            if(requestHeaders != null && requestHeaders.size() > 0){
                for(Map.Entry<String, String> header : requestHeaders.entrySet()){
                    request.addHeader(header.getKey(), header.getValue());
                }
            }

            // With encrypt flag "1", the client info built for this game and server is sent as
            // JSON text in the X-Client-Data header.
            if("1".equals(ajaxInfo.getEncryptFlag())){
                String headerStr = ClientDataBuilder.getInstance().build(context.getApplicationContext(), gameId, serverId).toString();
                Logger.d("wp_log_console", "Header=" + headerStr);
                request.addHeader("X-Client-Data", headerStr);
            }


            request.execute(new ResponseCallback<String>() {
                @Override
                public void onResult(String response) {
                    sendResult(callback, response);
                }

                @Override
                public void onError(Throwable error) {
                    Logger.e("wp_log_console", error.getMessage());
                    error.printStackTrace();
                    sendResult(callback, ErrorManager.getInstance().getErrorMessage(-3));
                }
            });
        }

    }

    @Override
    public void handleAction(BaseInfo baseInfo, JsCallback callback, ActivitySDK.OnJsActionListener jsActionListener) {
        dispatchJsAction(baseInfo, callback, jsActionListener);
    }

    @Override
    public void processInfo(BaseInfo baseInfo) {
        AnalyticsEvent analyticsEvent = new AnalyticsEvent(baseInfo);
        ConsoleWindow.getInstance().log(analyticsEvent.getTag(), analyticsEvent.getEvent(), analyticsEvent.getFuncname());
    }

    @Override
    public void attachView(View webView) {
        boolean isShowing = ConsoleWindow.getInstance().isShowing();
        Logger.e("isShowing = " + isShowing + ", webView " + (webView == null? "= null" : "!= null"));
        // The console is shown only once, attached to the given web view with the value 150, and
        // logging is enabled at the same time. Repeat calls while it is showing, or calls with a
        // null view, do nothing.
        if(!isShowing && webView != null){
            Logger.init(true);
            ConsoleWindow.getInstance().show(webView, 150);
        }

    }

    @Override
    public void handleMessage(PageTitleInfo pageTitleInfo, BaseWebViewBridge.PageListener pageListener) {
        if (pageListener != null) {
            pageListener.onUrlLoaded(pageTitleInfo == null ? "" : pageTitleInfo.title);
        }

    }

    @Override
    public void handleMessage(PageUrlInfo pageUrlInfo, BaseWebViewBridge.PageListener pageListener) {
        if (pageListener != null) {
            pageListener.onPageError(pageUrlInfo == null ? "" : pageUrlInfo.url);
        }

    }

    @Override
    public void handleView(CacheInfo cacheInfo, JsCallback callback, View webView) {
        Logger.e("wp_log_console", "cache = " + (cacheInfo != null? cacheInfo.getOriginalJson():cacheInfo) + ", webView " + (webView == null? "= null" : "!= null"));
        // Every cache action runs through WebUtils.handleOperation, using the web view's context
        // or null when there is no view.
        String result = WebUtils.handleOperation(cacheInfo, webView != null ? webView.getContext() : null);
        // Only the "select" action answers the page, with {code: 0, message, result: {value}}. A
        // missing select result is sent as "". Other actions never invoke the callback.
        if("select".equals(cacheInfo.getAction())) {

            JSONObject resultObject = new JSONObject();
            try {
                resultObject.put("code", 0);
                resultObject.put("message", "成功");
                JSONObject value = new JSONObject();
                if (TextUtils.isEmpty(result)) {
                    result = "";
                }
                value.put("value", result);
                resultObject.putOpt("result", value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.d("wp_log_console", "cache result=" + resultObject.toString());
            sendResult(callback, resultObject.toString());
        }
    }

    @Override
    public void showPopup(JsCallback callback, View webView, String url){
        // Clears cookies for the given URL through WebUtils. The callback is never invoked, so the
        // page gets no reply.
        Logger.e("wp_log_console","clearCookie  webView " + (webView == null? "= null" : "!= null"));
        Logger.e("wp_log_console", "url = " + url);
        WebUtils.clearCookies(url);
    }

    @Override
    public void showDialog(JsCallback callback, View webView, String packageName, String gameId, String serverId){
        JSONObject resultObject = new JSONObject();
        try {
            resultObject.put("code", 0);
            resultObject.put("message", "成功");
            JSONObject value = new JSONObject();
            JSONObject headerInfo = ClientDataBuilder.getInstance().build(webView.getContext().getApplicationContext(), gameId, serverId);
            // Client info values are copied as strings. Game user fields are copied next, so a
            // user field with the same key overwrites the client value.
            if(headerInfo != null && headerInfo.length() > 0){
                Iterator<String> keys = headerInfo.keys();
                while (keys.hasNext()) {
                    String headerKey = keys.next();
                    value.put(headerKey, headerInfo.getString(headerKey));
                }
            }
            JSONObject gameUserInfo = GameUserInfoHolder.getInstance().getGameUserInfo(webView.getContext());
            if (gameUserInfo != null && gameUserInfo.length() > 0) {
                Iterator<String> keys = gameUserInfo.keys();
                while (keys.hasNext()) {
                    String userInfoKey = keys.next();
                    // Nested JSON objects keep their structure; every other value is converted to
                    // its string form.
                    if(gameUserInfo.get(userInfoKey) instanceof JSONObject) {
                        value.putOpt(userInfoKey, gameUserInfo.get(userInfoKey));
                    } else {
                        value.put(userInfoKey, gameUserInfo.getString(userInfoKey));
                    }
                }
            }
            // The SDK's app id is used only if neither source supplied a non-empty appId.
            if(TextUtils.isEmpty(value.optString("appId"))) {
                if(!TextUtils.isEmpty(SdkContext.getInstance().getAppId())) {
                    value.put("appId", SdkContext.getInstance().getAppId());
                }
            }
            value.put("session", OrientationState.getEncodedStartTime());
            value.put("portrait", OrientationState.getOrientationFlag());

            List<String> bluetoothNames = DeviceUtils.getBluetoothNames(webView.getContext().getApplicationContext());
            Logger.d("SessionManager.getDeviceName() = " + bluetoothNames);
            // Only the first name in the returned list is sent, and the key is left out when the
            // list is empty.
            if(bluetoothNames.size() > 0) {
                value.put("bluetoothName", bluetoothNames.get(0));
            }

            resultObject.putOpt("result", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.d("wp_log_console", "getHeaderInfo =" + resultObject.toString());
        sendResult(callback, resultObject.toString());
    }

    @Override
    public void performAction(BaseInfo customInfo, JsCallback callback, ActivitySDK.OnJsActionListener jsActionListener) {
        CustomInfo baseInfo = (CustomInfo)customInfo;
        if(TextUtils.isEmpty(baseInfo.getmType())){
            callback.invoke(ErrorManager.getInstance().getErrorMessage(-2));
        } else {
            if ("report".equals(baseInfo.getmType())) {
                DfgaManager.getInstance().reportCustomEvent(baseInfo.getmEvent(), baseInfo.getData());
            } else if ("customReport".equals(baseInfo.getmType())) {
                DfgaManager.getInstance().reportEvent(baseInfo.getmEvent(), baseInfo.getData());
            }

            dispatchJsAction(baseInfo, callback, jsActionListener);
        }

    }

    @Override
    public void dispatchAction(BaseInfo shareInfo, JsCallback callback, ActivitySDK.OnJsActionListener jsActionListener) {
        ShareInfo baseInfo = (ShareInfo)shareInfo;
        if (!NetworkUtils.isValidUrl(baseInfo.getUrl()) && TextUtils.isEmpty(baseInfo.getImg()) && TextUtils.isEmpty(baseInfo.getContent())) {
            callback.invoke(ErrorManager.getInstance().getErrorMessage(-2));
        } else {
            dispatchJsAction(baseInfo, callback, jsActionListener);
        }
    }
}
