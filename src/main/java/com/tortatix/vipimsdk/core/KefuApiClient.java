/*
 * Lazily created singleton around an HttpClient that calls the service's VIP lookup, IM session id
 * and IM token endpoints. Each public call builds a parameter map from SdkSession state, adds a
 * "sign" entry computed over the other entries, enqueues the request, parses the JSON body and
 * reports through a WMKefu callback. Successful results are written back into SdkSession: the VIP
 * service per role, the session id, and the token through recordTime. getImToken reads the VIP
 * service from SdkSession, and bindVipService is the method here that stores one. The executor and
 * the main-thread helper are also exposed for other classes such as the downloader.
 */
package com.tortatix.vipimsdk.core;

import android.os.Handler;
import android.os.Looper;

import com.brimemex.google.gson.reflect.TypeToken;
import com.tortatix.vipimsdk.WMKefuCallback;
import com.tortatix.vipimsdk.WMKefuValueCallback;
import com.tortatix.vipimsdk.core.bean.DeviceInfo;
import com.tortatix.vipimsdk.core.bean.HttpResponse;
import com.tortatix.vipimsdk.core.bean.IMToken;
import com.tortatix.vipimsdk.core.bean.VipService;
import com.tortatix.vipimsdk.core.im.MXSdkDelegate;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.net.Callback;
import com.wellevia.chat.net.HttpClient;
import com.wellevia.chat.net.Request;
import com.wellevia.chat.util.AppUtil;
import com.wellevia.chat.util.GsonUtil;
import com.wellevia.chat.util.Md5Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class KefuApiClient {

    /**
     * The executor of this client is handed out by getExecutorService, so background work
     * elsewhere shares its threads.
     */
    private final HttpClient httpClient = new HttpClient.Builder().build();

    private static KefuApiClient instance;

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private KefuApiClient() {
    }

    /**
     * Lazy creation with a lock, so only the first call builds the instance.
     */
    public static KefuApiClient getInstance() {
        if (instance == null) {
            synchronized (KefuApiClient.class) {
                if (instance == null) {
                    instance = new KefuApiClient();
                }
            }
        }
        return instance;
    }

    public ExecutorService getExecutorService() {
        return httpClient.getExecutorService();
    }

    /**
     * On the main thread the runnable runs synchronously before this returns; from any other
     * thread it is posted and runs later.
     */
    public void runOnMain(Runnable runnable) {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * The signature is the MD5 of the values only, concatenated in key order as sorted by
     * String.compareTo (case-sensitive, uppercase first), followed by the app key. For example
     * {b:"2", a:"1"} with app key K hashes "12K". It must be called before "sign" is put into the
     * map, or the signature would hash itself; a null value appends "null".
     */
    private String signRequest(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = keys.size(); i < size; i++) {
            builder.append(params.get(keys.get(i)));
        }
        builder.append(SdkSession.INSTANCE.getAppKey());
        String sign = Md5Util.md5(builder.toString());
        ChatLogUtils.debug("sign = %s", sign);
        return sign;
    }

    /**
     * Joins key=value pairs with "&" in sorted key order and appends the fixed secret with no
     * separator. For example {roleId:"7", serverId:"3"} hashes "roleId=7&serverId=3" followed by
     * the secret.
     */
    private String signSessionParams(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        StringBuilder builder = new StringBuilder();
        for (int i = 0, size = keys.size(); i < size; i++) {
            String key = keys.get(i);
            String val = params.get(key);
            if (i > 0) {
                builder.append("&");
            }
            builder.append(key + "=" + val);
        }
        builder.append("YOUR_SIGN_SECRET");
        String sign = Md5Util.md5(builder.toString());
        ChatLogUtils.debug("sign = %s", sign);
        return sign;
    }

    /**
     * 查询vip信息回调，用于绑定vip回调
     */
    public void bindVipService(final WMKefuCallback callback) {
        // The order of the puts does not matter, because signRequest sorts the keys.
        final Map<String, String> params = new HashMap<>(14);
        params.put("appId", SdkSession.INSTANCE.getMode() + "");
        params.put("userId", SdkSession.INSTANCE.getServerTime() + "");
        params.put("sdkToken", SdkSession.INSTANCE.getServiceUrl());
        params.put("evdavanDeviceId", SdkSession.INSTANCE.getUserId());
        params.put("roleId", SdkSession.INSTANCE.getRoleInfo().getRoleId());
        params.put("serverId", SdkSession.INSTANCE.getRoleInfo().getServerId());
        params.put("bid", SdkSession.INSTANCE.getContext().getPackageName());
        params.put("sdkVersion", "1.6.3");
        params.put("t", System.currentTimeMillis() + "");
        params.put("platformId", SdkSession.INSTANCE.getSdkType());
        // Signed last, over every entry added above.
        params.put("sign", signRequest(params));
        queryVip(params, new ValueCallback<HttpResponse<VipService>>() {
            @Override
            public void onSuccess(HttpResponse<VipService> data) {
                ChatLogUtils.debug("data = %s", data.toString());
                // Success requires code 0 and a non-null result; the service is stored under the
                // roleId that was sent in the signed parameters.
                if (data.getCode() == 0 && data.getResult() != null) {
                    SdkSession.INSTANCE.putVipService(params.get("roleId"), data.getResult());
                    callback.onSuccess();
                } else {
                    callback.onFail(data.getCode(), "" + data.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                ChatLogUtils.error(e, "vipQueryCall fail : %s", e.getMessage());
                // Transport errors and unparsable bodies both map to code 20005.
                callback.onFail(20005, "get vip interface error " + e.getMessage());
            }
        });
    }

    /**
     * 查询vip信息
     */
    private void queryVip(Map<String, String> params, final ValueCallback<HttpResponse<VipService>> callback) {
        // Every entry of the map, including sign, is sent as a query parameter.
        Request request = new Request.Builder().url("https://api.vipchat.example/new/kefu/query").addQueryMap(params).build();
        ChatLogUtils.debug("url = %s", request.url());
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onError(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(String body) {
                ChatLogUtils.debug("response : " + body);
                HttpResponse<VipService> response = GsonUtil.fromJson(body, new TypeToken<HttpResponse<VipService>>() {
                }.getType());
                // A null parse result is turned into an IOException, so the caller sees it as a
                // failure rather than a null response.
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(new IOException("to json fail"));
                }
            }
        });
    }

    /**
     * 获取IM会话ID
     */
    public void getSessionId(final WMKefuValueCallback<String> callback) {
        // Only these four fields are signed and sent, with no timestamp.
        final Map<String, String> sessionParams = new HashMap<>(6);
        sessionParams.put("platGameId", SdkSession.INSTANCE.getMode() + "");
        sessionParams.put("platUid", SdkSession.INSTANCE.getServerTime() + "");
        sessionParams.put("serverId", SdkSession.INSTANCE.getRoleInfo().getServerId());
        sessionParams.put("roleId", SdkSession.INSTANCE.getRoleInfo().getRoleId());
        // Computed with signSessionParams, not signRequest, so the endpoint expects the key=value
        // form with the fixed secret.
        sessionParams.put("sign", signSessionParams(sessionParams));
        Request request = new Request.Builder().url("http://player.vipchat.example/gsPlayerInfo/getImChatSessionId").addQueryMap(sessionParams).build();
        ChatLogUtils.debug("url = %s", request.url());
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onFail(-1, e.getMessage());
                }
            }

            @Override
            public void onSuccess(String body) {
                ChatLogUtils.debug("response : " + body);
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    int code = jsonObject.optInt("code");
                    // This endpoint signals success with code 1, unlike the VIP and token
                    // endpoints, which use 0. A missing code reads as 0 through optInt and counts
                    // as a failure.
                    if (code == 1) {
                        String resultSession = jsonObject.optString("data");
                        // The session is saved before the callback runs, so the callback can
                        // already read it from SdkSession.
                        SdkSession.INSTANCE.saveSession(resultSession);
                        ChatLogUtils.debug("网络获取到的SessionId:" + resultSession);
                        if (callback != null) {
                            callback.onSuccess(resultSession);
                        }
                    } else {
                        if (callback != null) {
                            callback.onFail(jsonObject.optInt("code"), jsonObject.optString("msg"));
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail(-1, e.getMessage());
                    }
                }
            }
        });
    }

    public void getImToken(final WMKefuValueCallback<String> callback) {
        final Map<String, String> params = new HashMap<>(20);
        params.put("appId", SdkSession.INSTANCE.getMode() + "");
        params.put("bid", SdkSession.INSTANCE.getContext().getPackageName());
        params.put("countryCode", SdkSession.INSTANCE.getRegion());
        params.put("deviceId", SdkSession.INSTANCE.getDeviceId());
        params.put("deviceInfo", GsonUtil.toJson(DeviceInfo.createDeviceInfo()));
        params.put("deviceType", SdkSession.INSTANCE.getChannelType());
        params.put("evdavanDeviceId", SdkSession.INSTANCE.getUserId());
        params.put("roleId", SdkSession.INSTANCE.getRoleInfo().getRoleId());
        params.put("sdkToken", SdkSession.INSTANCE.getServiceUrl());
        params.put("sdkVersion", "1.6.3");
        params.put("serverId", SdkSession.INSTANCE.getRoleInfo().getServerId());
        params.put("t", System.currentTimeMillis() + "");
        params.put("userId", SdkSession.INSTANCE.getServerTime() + "");
        params.put("verCode", AppUtil.getVersionCode(SdkSession.INSTANCE.getContext()) + "");
        // Reads the VIP service stored in SdkSession, for example by bindVipService, so that
        // lookup normally has to happen first.
        params.put("roleImId", SdkSession.INSTANCE.getVipService().getRoleImId());
        params.put("platformId", SdkSession.INSTANCE.getSdkType());
        params.put("subAppId", MXSdkDelegate.getInstance().getSubAppId());
        // As in bindVipService, the signature covers every other entry and is added last.
        params.put("sign", signRequest(params));

        requestImToken(params, new ValueCallback<HttpResponse<IMToken>>() {
            @Override
            public void onSuccess(HttpResponse<IMToken> data) {
                ChatLogUtils.debug("获取到token data = %s", data.toString());
                if (data.getCode() == 0 && data.getResult() != null) {
                    // The token is recorded in the session before it is passed to the callback.
                    SdkSession.INSTANCE.recordTime(data.getResult().getToken());
                    callback.onSuccess(data.getResult().getToken());
                } else {
                    callback.onFail(data.getCode(), "" + data.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                ChatLogUtils.error(e, "imTokenGet fail : %s", e.getMessage());
                // Transport errors and unparsable bodies both map to code 20004 here.
                callback.onFail(20004, "get token interface error " + e.getMessage());
            }
        });
    }

    private void requestImToken(Map<String, String> params, final ValueCallback<HttpResponse<IMToken>> callback) {
        Request request = new Request.Builder().url("https://api.vipchat.example/new/im/token").addQueryMap(params).build();
        ChatLogUtils.debug("url = %s", request.url());
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onError(Exception e) {
                callback.onFailure(e);
            }

            @Override
            public void onSuccess(String body) {
                ChatLogUtils.debug("response : " + body);
                // Parsed the same way as queryVip; a null result becomes an IOException failure.
                HttpResponse<IMToken> response = GsonUtil.fromJson(body, new TypeToken<HttpResponse<IMToken>>() {
                }.getType());
                if (response != null) {
                    callback.onSuccess(response);
                } else {
                    callback.onFailure(new IOException("to json fail"));
                }
            }
        });
    }
}
