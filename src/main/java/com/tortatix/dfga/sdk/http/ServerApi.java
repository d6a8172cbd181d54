/*
 * Static calls that build HTTP requests to configuration and event-collection endpoints, run them
 * and parse the JSON responses. Configuration calls put their parameters in a URL with UrlBuilder
 * or in a form body with FormBuilder, then turn the response into a typed OpsResult. Event uploads
 * all go through buildUploadRequestWithToken and buildPostRequest. Device info and events are
 * wrapped into an UploadPayload JSON body, and the task ids from PreferenceStore go into the
 * query. An optional token header is set, and addAuthHeaders adds a timestamp header and a hash of
 * the timestamp plus the body length. Most methods return only after execute yields the response
 * text, while uploadEventsAsync and fetchConfig hand their results to callbacks.
 */
package com.tortatix.dfga.sdk.http;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.brimemex.google.gson.reflect.TypeToken;
import com.tortatix.dfga.sdk.config.ResponseCallback;
import com.tortatix.dfga.sdk.bean.DeviceInfo;
import com.tortatix.dfga.sdk.bean.Event;
import com.tortatix.dfga.sdk.bean.ResponseBean;
import com.tortatix.dfga.sdk.bean.SimpleDeviceInfo;
import com.tortatix.dfga.sdk.bean.UploadPayload;
import com.tortatix.dfga.sdk.http.HttpRequest.HttpMethod;
import com.tortatix.dfga.sdk.info.PreferenceStore;
import com.tortatix.dfga.sdk.netcheck.bean.GamePingCfgBean;
import com.tortatix.dfga.sdk.netcheck.bean.GameServerBean;
import com.tortatix.dfga.sdk.netcheck.bean.GameUpdateCfgBean;
import com.tortatix.dfga.sdk.netcheck.bean.NewCfgGameBean;
import com.tortatix.dfga.sdk.netcheck.bean.OpsResult;
import com.tortatix.dfga.sdk.netcheck.bean.SdkConfig;
import com.tortatix.dfga.sdk.util.HashUtils;
import com.tortatix.dfga.sdk.util.Logger;
import com.wellevia.dfga.sdk.utils.GzipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ServerApi {

    /**
     * 返回游戏配置
     *
     * @param context 上下文
     * @param gameId  游戏Id
     * @return 返回服务器配置情况
     */
    public static OpsResult<GameUpdateCfgBean> getGameUpdateConfig(Context context, int gameId) {
        // The query string carries only gameId. The anonymous TypeToken subclass below keeps the
        // full generic type OpsResult<GameUpdateCfgBean>, so the JSON maps into the nested bean.
        UrlBuilder urlBuilder = new UrlBuilder("http://ops.vendor.example/cfg/gameUpdate")
                .addParam("gameId", String.valueOf(gameId));
        HttpRequest request = new HttpRequest(urlBuilder, HttpMethod.GET).setContext(context);
        String response = request.execute();
        OpsResult<GameUpdateCfgBean> gameConfigOpsResult
                = JsonUtils.fromJsonWithType(response, new TypeToken<OpsResult<GameUpdateCfgBean>>() {
        });
        if (gameConfigOpsResult != null && gameConfigOpsResult.getCode() != 0) {
            unusedCallback(context, urlBuilder.build(), gameConfigOpsResult.getCode(), response);

        }
        // The parsed result is returned as it is, including when its code is non-zero, so callers
        // must check getCode themselves.
        return gameConfigOpsResult;
    }

    /**
     * Sends the client's hashes for one game in a single signed GET. A null or empty list returns
     * an empty OpsResult without making any request.
     */
    public static OpsResult<Object> compareGameMd5s(Context context, int gameId, List<String> md5List) {
        if (md5List == null || md5List.size() == 0) {
            return new OpsResult<>();
        }
        UrlBuilder urlBuilder = new UrlBuilder("http://ops.vendor.example/gameUpdate/compare")
                .addParam("gameId", String.valueOf(gameId));
        // Hashes are numbered from 1, so the list [a, b] becomes clientMd51=a and clientMd52=b.
        // The sign added below covers gameId and every clientMd5 entry but not itself, because
        // getParams hands sign a copy of the map taken before sign is added.
        for (int i = 0; i < md5List.size(); i++) {
            urlBuilder.addParam("clientMd5" + (i + 1), md5List.get(i));
        }
        // 添加签名
        urlBuilder.addParam("sign", sign(urlBuilder.getParams()));

        HttpRequest request = new HttpRequest(urlBuilder, HttpMethod.GET).setContext(context);
        String response = request.execute();
        return JsonUtils.fromJsonWithType(response, new TypeToken<OpsResult<Object>>() {
        });
    }

    /**
     * The clientId argument is sent as taskId and the gameId argument as appId. As in
     * getGameUpdateConfig, a result with a non-zero code is still returned to the caller.
     */
    public static OpsResult<NewCfgGameBean> getGameConfig(Context context, String gameId, String clientId) {
        UrlBuilder urlBuilder = new UrlBuilder("http://ops.vendor.example/newCfg/getGame")
                .addParam("taskId", clientId)
                .addParam("appId", gameId);

        HttpRequest request = new HttpRequest(urlBuilder, HttpMethod.GET).setContext(context);
        String response = request.execute();
        OpsResult<NewCfgGameBean> gameOpsResult
                = JsonUtils.fromJsonWithType(response, new TypeToken<OpsResult<NewCfgGameBean>>() {
        });
        if (gameOpsResult != null && gameOpsResult.getCode() != 0) {
            unusedCallback(context, urlBuilder.build(), gameOpsResult.getCode(), response);
        }
        return gameOpsResult;
    }

    /**
     * Follows the same GET, parse and return steps as getGameConfig, with a single query
     * parameter.
     */
    public static OpsResult<SdkConfig> getSdkConfig(Context context, String appId) {
        UrlBuilder urlBuilder = new UrlBuilder("")
                .addParam("", appId);

        HttpRequest request = new HttpRequest(urlBuilder, HttpMethod.GET).setContext(context);
        String response = request.execute();
        OpsResult<SdkConfig> sdkConfigOpsResult
                = JsonUtils.fromJsonWithType(response, new TypeToken<OpsResult<SdkConfig>>() {
        });
        if (sdkConfigOpsResult != null && sdkConfigOpsResult.getCode() != 0) {
            unusedCallback(context, urlBuilder.build(), sdkConfigOpsResult.getCode(), response);
        }
        return sdkConfigOpsResult;
    }

    /**
     * gameId travels in a form-encoded body built by FormBuilder instead of in the query string.
     * The URL is built once, with no parameters.
     */
    public static OpsResult<GamePingCfgBean> getGameInfo(Context context, int gameId) {
        UrlBuilder urlBuilder = new UrlBuilder("");
        HttpRequest request = new HttpRequest(urlBuilder.build(), HttpMethod.POST).setContext(context);
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.add("gameId", String.valueOf(gameId));
        String params = formBuilder.build();
        request.setBody(params);

        String response = request.execute();
        return JsonUtils.fromJsonWithType(response, new TypeToken<OpsResult<GamePingCfgBean>>() {
        });
    }

    /**
     * POSTs a form body of serverName, gameId and method, with an explicit form Content-Type. The
     * response data is a list, which is why the TypeToken is nested.
     */
    public static OpsResult<List<GameServerBean>> getGameServers(Context context, String serverName, int gameId, String method) {
        UrlBuilder urlBuilder = new UrlBuilder("");
        HttpRequest request = new HttpRequest(urlBuilder.build(), HttpMethod.POST).setContext(context);
        FormBuilder formBuilder = new FormBuilder();
        formBuilder.add("serverName", serverName)
                .add("gameId", String.valueOf(gameId))
                .add("", method);
        String params = formBuilder.build();
        request.setHeader("Content-Type", "application/x-www-form-urlencoded").setBody(params);

        String response = request.execute();
        OpsResult<List<GameServerBean>> gameServerBeanOpsResult =
                JsonUtils.fromJsonWithType(response, new TypeToken<OpsResult<List<GameServerBean>>>() {
                });
        if (gameServerBeanOpsResult != null && gameServerBeanOpsResult.getCode() != 0) {
            unusedCallback(context, urlBuilder.build(), gameServerBeanOpsResult.getCode(), response);
        }
        return gameServerBeanOpsResult;
    }

    /**
     * The server counts as reachable when the response text is non-empty and is not exactly the
     * string 401.
     */
    public static boolean isServerReachable(Context context, String url) {
        UrlBuilder urlBuilder = new UrlBuilder(url);
        HttpRequest request = new HttpRequest(urlBuilder.build(), HttpMethod.GET).setContext(context);
        String response = request.execute();
        return !TextUtils.isEmpty(response) && !TextUtils.equals(response, String.valueOf(401));
    }

    /**
     * Blocking gzip upload to the rcwarn path on a randomly chosen log host. The full DeviceInfo
     * is passed where a SimpleDeviceInfo parameter is declared, so DeviceInfo must be assignable
     * to it.
     */
    public static ResponseBean uploadEvents(Context context, DeviceInfo deviceInfo,
                                            List<Event> eventList) {
        return postEvents(context, HostConfig.buildRcwarnUrl(HostConfig.randomLogHost()),
                deviceInfo, eventList, true);
    }

    /**
     * Uses the fixed rcwarn URL and no gzip. deviceInfo must be non-null, because
     * toSimpleDeviceInfo is called before the null fallback in buildUploadRequestWithToken.
     * callback must also be non-null, since both outcomes dereference it.
     */
    public static void uploadEventsAsync(Context context, DeviceInfo deviceInfo,
                                         List<Event> eventList,
                                         final SimpleCallback<ResponseBean> callback) {
        HttpRequest request = buildUploadRequest(context, HostConfig.getRcwarnUrl()
                , deviceInfo.toSimpleDeviceInfo(), eventList, false);
        request.executeAsync(new Callback<String>() {
            @Override
            public void onSuccess(String result) {
                // The raw response text is parsed into a ResponseBean before it reaches the
                // caller's callback.
                callback.onSuccess(JsonUtils.fromJson4(result, ResponseBean.class));

            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Converts to SimpleDeviceInfo and logs it first, then posts the events gzip-compressed to the
     * fixed rcwarn URL.
     */
    public static ResponseBean uploadEventsWithLog(Context context, DeviceInfo deviceInfo, List<Event> eventList) {
        SimpleDeviceInfo simpleDeviceInfo = deviceInfo.toSimpleDeviceInfo();
        Logger.logDebug("simpleDeviceInfo = " + simpleDeviceInfo.toString());
        return postEvents(context, HostConfig.getRcwarnUrl(), simpleDeviceInfo, eventList, true);
    }

    /**
     * The token travels as a request header set in buildPostRequest. RcEventUploader passes a JSON
     * string of report fields here.
     */
    public static ResponseBean uploadEventsWithToken(Context context, SimpleDeviceInfo deviceInfo, List<Event> eventList, String token) {
        return postEventsWithToken(context, HostConfig.getRcUrl(), deviceInfo, eventList, true, token);
    }

    private static HttpRequest buildUploadRequest(Context context, String url,
                                                  SimpleDeviceInfo deviceInfo,
                                                  List<Event> eventList, boolean useGzip) {
        // An empty token makes the isEmpty check in buildPostRequest skip the token header.
        return buildUploadRequestWithToken(context, url, deviceInfo, eventList, useGzip, "");
    }

    /**
     * Builds the event upload POST shared by every event path. A null deviceInfo or a null
     * eventList is replaced by an empty object, so an UploadPayload body is always produced.
     */
    private static HttpRequest buildUploadRequestWithToken(Context context, String url,
                                                           SimpleDeviceInfo deviceInfo,
                                                           List<Event> eventList, boolean useGzip, String token) {
        if (deviceInfo == null) {
            deviceInfo = new SimpleDeviceInfo();
        }
        Logger.logDebug("uploadEventNormal deviceInfo: " + deviceInfo);
        if (eventList == null) {
            Logger.logDebug("uploadEventNormal event: null");
            eventList = new ArrayList<>();
        } else {
            Logger.logDebug("uploadEventNormal event: " + JsonUtils.toJson4(eventList));
        }
        // Task ids are read from preferences on each call and go into the query string, not the
        // JSON body.
        int taskId = PreferenceStore.getTaskId(context);
        int taskAppId = PreferenceStore.getTaskAppId(context, taskId);

        UploadPayload uploadPayload = new UploadPayload(deviceInfo, eventList);
        String body = JsonUtils.toJson4(uploadPayload);
        Logger.logDebug("upload event param: " + body);
        UrlBuilder urlBuilder = new UrlBuilder(url);
        urlBuilder.addParam("", String.valueOf(taskAppId))
                .addParam("", String.valueOf(taskId));
        // The URL is built here so that the task parameters are already part of the string handed
        // to buildPostRequest.
        return buildPostRequest(context, urlBuilder.build(), body, useGzip, token);
    }

    /**
     * addAuthHeaders receives the same body and gzip flag as the request, so the length it hashes
     * matches what is actually sent.
     */
    private static HttpRequest buildPostRequest(Context context, String url, String body, boolean useGzip, String token) {
        HttpRequest httpRequest = new HttpRequest(url, HttpMethod.POST, useGzip).setContext(context);
        httpRequest.setBody(body);
        if (!TextUtils.isEmpty(token)) {
            httpRequest.setHeader("", token);
        }
        addAuthHeaders(httpRequest, body, useGzip);
        return httpRequest;
    }

    /**
     * Blocking upload to an explicit URL, returning the ResponseBean parsed from the raw response
     * text.
     */
    public static ResponseBean postEvents(Context context, String url,
                                          SimpleDeviceInfo deviceInfo,
                                          List<Event> eventList, boolean useGzip) {
        HttpRequest request = buildUploadRequest(context, url, deviceInfo, eventList, useGzip);

        String response = request.execute();
        return JsonUtils.fromJson4(response, ResponseBean.class);
    }

    /**
     * Posts jsonEvents unchanged as the body, with no payload wrapping, no gzip and no token. Auth
     * headers still use its uncompressed byte length.
     */
    public static ResponseBean postRawEvents(Context context, String url, String jsonEvents) {
        HttpRequest request = buildPostRequest(context, url, jsonEvents, false, "");
        String execute = request.execute();
        return JsonUtils.fromJson4(execute, ResponseBean.class);
    }

    public static ResponseBean postEventsWithToken(Context context, String url,
                                                   SimpleDeviceInfo deviceInfo,
                                                   List<Event> eventList, boolean useGzip, String token) {
        HttpRequest request = buildUploadRequestWithToken(context, url, deviceInfo, eventList, useGzip, token);

        String response = request.execute();
        return JsonUtils.fromJson4(response, ResponseBean.class);
    }

    @Deprecated
    private static void unusedCallback(Context context, String url, int code, String response) {

    }


    /**
     * The null check runs before any request, so a missing callback fails at once rather than when
     * the response arrives. Success delivers the raw response text, and errors go to onFailure.
     */
    public static void fetchConfig(Context context, String url, int channelId, int appId,
                                   final ResponseCallback callback) {
        if (callback == null) {
            throw new NullPointerException("configCallback can't be null!!!");
        }
        UrlBuilder urlBuilder = new UrlBuilder(url);
        urlBuilder.addParam("", String.valueOf(channelId))
                .addParam("", String.valueOf(appId));
        new HttpRequest(urlBuilder.build(), HttpMethod.GET)
                .setContext(context)
                .executeAsync(new Callback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        callback.onSuccess(result);
                    }

                    @Override
                    public void onError(Throwable error) {
                        callback.onFailure(error);
                    }
                });
    }


    /**
     * For a gzip request the length is the compressed size from GzipUtils. Otherwise it is the
     * byte count of body in the platform default charset, and a null body counts as 0.
     */
    private static void addAuthHeaders(HttpRequest httpRequest, String body, boolean useGzip) {
        long currentTime = System.currentTimeMillis();

        int length = 0;
        if (body != null) {
            if (!useGzip) {
                length = body.getBytes().length;
            } else {
                // 使用压缩后的长度
                length = GzipUtils.getGzipSize(body);
            }
        }

        Logger.logDebugFormat("currentTime: %s, length: %s", String.valueOf(currentTime), String.valueOf(length));

        // This is string concatenation, not addition: time 1000 and length 42 give the key 100042.
        String key = currentTime + "" + length;
        String md5Encode = HashUtils.encode(key);
        httpRequest.addHeader("", String.valueOf(currentTime))
                .addHeader("key", md5Encode);
    }


    /**
     * Only the values are hashed, not the keys, in the order of their sorted keys. Empty keys are
     * dropped and null values count as empty. For example, {gameId=7, clientMd51=a} sorts to
     * clientMd51, gameId, so "a7" plus the sign key is hashed.
     */
    private static String sign(Map<String, String> map) {
        //  签名步骤一：按字典序排序参数
        List<String> keyList = new ArrayList<>();
        StringBuilder builder = new StringBuilder();
        // 添加参数
        for (String key : map.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                keyList.add(key);
            }
        }


        // Natural String order compares UTF-16 code units, so upper-case keys sort before
        // lower-case ones.
        Collections.sort(keyList);

        // 依次拼接
        for (String key : keyList) {
            builder.append(map.get(key) != null ? map.get(key) : "");
        }

        // 拼接密钥
        String signKey = "";
        builder.append(signKey);

        return HashUtils.encode(builder.toString());
    }

    /**
     * Builds an x-www-form-urlencoded body by URL-encoding each key and value and joining the
     * pairs with &.
     */
    private static class FormBuilder {
        private StringBuilder builder;

        FormBuilder() {
            builder = new StringBuilder();
        }

        /**
         * Each pair ends with & so that calls can be chained: add(a,1).add(b,2) holds a=1&b=2&.
         */
        FormBuilder add(String key, String value) {
            builder.append(Uri.encode(key)).append("=").append(Uri.encode(value)).append("&");
            return this;
        }

        String build() {
            // Drops the trailing & left by the last add, giving a=1&b=2. build expects at least
            // one add, because it removes the last character unconditionally.
            builder.deleteCharAt(builder.length() - 1);
            return builder.toString();
        }
    }
}
