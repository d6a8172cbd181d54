/*
 * Sends HTTP requests for the activity SDK and reports the outcome to an OnActivityDataListener.
 * sendRequest checks connectivity and adds the OS type, the SDK version and, when signing, a
 * timestamp and signature to the parameters. It then puts them in a URL query string for GET or in
 * the request body for POST. buildHeaderData turns client data and the cached game user into a
 * JSON string sent as the X-Client-Data header. The response string, or the error's text, goes to
 * the listener with a success flag.
 */
package com.tortatix.activity.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.models.ClientDataBuilder;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.net.AsyncHttpRequest;
import com.tortatix.activity.net.ResponseCallback;
import com.tortatix.activity.open.sub.ConfigAPI;
import com.tortatix.activity.utils.CacheUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.NetworkUtils;
import com.tortatix.activity.utils.SignUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestManager {
    private RequestManager() {
    }

    /**
     * 对外提供的接口.
     */
    public static RequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 构建HeaderData
     */
    private String buildHeaderData(Context context, String channelId, String subChannelId, String appId) {
        // Client data is built from the application context, with appId and the game user fields
        // added on top; deviceid is only added when a game user is cached.
        JSONObject object = ClientDataBuilder.getInstance().build(context.getApplicationContext(), channelId, subChannelId);
        try {
            object.put("appId", appId);
            JSONObject gameInfo = GameUserInfoHolder.getInstance().getGameUserInfo(context);
            if (gameInfo != null) {
                Logger.d("getHeaderData gameUserInfo=" + gameInfo.toString());
                if (gameInfo.has("roleId")) {
                    object.put("roleId", gameInfo.get("roleId"));
                }
                if (gameInfo.has("uid")) {
                    object.put("uid", gameInfo.get("uid"));
                }
                if (gameInfo.has("serviceId")) {
                    object.put("serviceId", gameInfo.get("serviceId"));
                }
                object.put("deviceid", CacheUtils.getDeviceId(context));
                if (gameInfo.has("token")) {
                    object.put("token", gameInfo.get("token"));
                }
            }
            return object.toString();
        } catch (JSONException e) {
            Logger.e(e.toString());
            if (object != null) {
                return object.toString();
            }
            return null;
        }
    }


    /**
     * 发送请求
     * @param url 请求url
     * @param appId 应用id
     * @param signKey 签名加密key
     * @param params 请求参数
     * @param needSign 是否需要签名
     * @param isGet 是get还是post
     * @param listener 回调函数
     */
    public void sendRequest(Context context, final String url, String appId, String signKey, HashMap<String, String> params,
                            boolean needSign, boolean isGet, String channel, String subchannel, final ActivitySDK.OnActivityDataListener listener) {
        // With no network, a toast is shown, the listener gets false with the error message for
        // code -3, and no request is made.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            Toast.makeText(context, ErrorManager.getInstance().getErrorMessage(-3), Toast.LENGTH_SHORT).show();
            if (listener != null) {
                listener.onActivityData(false, ErrorManager.getInstance().getErrorMessage(-3));
            }
            return;
        }
        Logger.d("wp_log_console", "sendRequest url=" + url);
        // The caller's map is changed in place: ostype, sdkVersion and possibly t are added to it.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("ostype", ConfigAPI.getInstance().getOSType());
        params.put("sdkVersion", "1.26.0");
        String sign = "";
        // Signing needs both needSign and a non-empty key; otherwise sign stays empty and neither
        // t nor sign is sent. t is added before signing so the timestamp is covered by the
        // signature, while sign itself is added to the request afterwards.
        if (needSign && !TextUtils.isEmpty(signKey)) {
            params.put("t", String.valueOf(System.currentTimeMillis()));
            sign = SignUtils.sign(params, signKey);
            Logger.d("sendRequest", "sendRequest sign=" + sign);
        }
        String realUrl = url;
        if (isGet) {
            StringBuilder builder = new StringBuilder();
            builder.append("?");
            // Keys and values are URL-encoded as UTF-8 in HashMap iteration order, and each pair
            // is followed by &. Entries with a null key or value are skipped here, though the POST
            // branch passes them on. For params {a=1} and sign s the query is ?a=1&sign=s; without
            // a sign it ends in a trailing &, as ?a=1&.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                Logger.d("sendRequest entry.getKey() =" + entry.getKey() + ", entry.getValue() = " + entry.getValue());
                try {
                    if (null != entry.getKey() && null != entry.getValue()) {
                        builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"))
                                .append("&");
                    }
                } catch (UnsupportedEncodingException e) {
                    Logger.d("sendRequest UnsupportedEncodingException e =" + e.getMessage());
                }

            }
            if (!TextUtils.isEmpty(sign)) {
                builder.append("sign=").append(sign);
            }

            // The built string always starts with ?, so it is appended to url as a new query.
            realUrl = url + builder.toString();
            Logger.d("sendRequest isGet url=" + realUrl);
        }

        AsyncHttpRequest.AsyncRequestMethod requestMethod = isGet ? AsyncHttpRequest.AsyncRequestMethod.GET : AsyncHttpRequest.AsyncRequestMethod.POST;
        AsyncHttpRequest request = new AsyncHttpRequest(realUrl, requestMethod);

        if (!isGet) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                request.addParam(entry.getKey(), entry.getValue());
            }
            if (!TextUtils.isEmpty(sign)) {
                request.addParam("sign", sign);
            }
        }
        String headerData = buildHeaderData(context, channel, subchannel, appId);
        Logger.d("wp_log_console", "sendRequest headerData=" + headerData);
        request.addHeader("X-Client-Data", headerData);

        // A final copy of the URL lets the error callback log the address that was actually
        // requested.
        final String finalUrl = realUrl;
        request.execute(new ResponseCallback<String>() {
            @Override
            public void onResult(String data) {
                if (listener != null) {
                    listener.onActivityData(true, data);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                Logger.e("wp_log_console", "url=" + finalUrl);
                Logger.e("wp_log_console", "throwable=" + throwable.toString());
                if (listener != null) {
                    listener.onActivityData(false, throwable.toString());
                }
            }
        });
    }


    private static class SingletonHolder {
        public static final RequestManager INSTANCE = new RequestManager();
    }
}
