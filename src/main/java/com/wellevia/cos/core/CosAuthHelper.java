package com.wellevia.cos.core;

import android.text.TextUtils;

import com.belnofen.networksdk.ApiServiceManager;
import com.belnofen.networksdk.utils.Logger;
import com.wellevia.cos.api.CosCallback;
import com.wellevia.cos.api.InnerInterface;
import com.wellevia.cos.bean.BaseHttpResponse;
import com.wellevia.cos.config.AppConfig;
import com.wellevia.cos.config.CosConfig;
import com.wellevia.cos.config.CosConfigCache;
import com.wellevia.cos.config.CosConfigStore;
import com.wellevia.cos.net.service.CosApiService;
import com.wellevia.cos.util.CosUtils;
import com.wellevia.cos.util.ThreadUtils;
import com.wellevia.retrofit2.Response;
import com.wp.bolts.Task;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

/**
 * The SDK's init state, the signed common parameters of its server requests, and the temporary
 * secrets: sign = md5 of the sorted "name=value&amp;" pairs (empty values left out), then "key=" and
 * the app key.
 */
public class CosAuthHelper {
    private static final String TAG = "--CosAuth--";

    /**
     * Initialization is judged only by an app config being present, which
     * RuleConfigManager.setAppConfig sets.
     */
    public static boolean isInitialized() {
        return RuleConfigManager.getInstance().getAppConfig() != null;
    }

    /** Reports 7001 through the callback while the SDK is not initialized. */
    public static boolean checkInitialized(CosCallback<?> callback) {
        if (isInitialized()) {
            return true;
        }
        // This failure is reported synchronously on the calling thread, unlike the request
        // failures below, which are posted to the main thread.
        callback.onFail(7001, "WP_COS: sdk has not been initialized");
        return false;
    }

    /** A task may only reach the storage server with an initialized app config. */
    public static boolean checkAuth(CosCallback<?> callback) {
        return checkInitialized(callback);
    }

    public static void addBaseParams(Map<String, String> params) {
        addCommonParams(params, null, null);
    }

    /** Adds appId, timestamp and sign; an empty app id or key falls back to the init config's. */
    public static void addCommonParams(Map<String, String> params, String appId, String appKey) {
        AppConfig appConfig = RuleConfigManager.getInstance().getAppConfig();
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            appId = appConfig.getAppId();
            appKey = appConfig.getAppKey();
        }
        // appId and timestamp go in before the sign is computed, so both are covered by it.
        params.put("appId", appId);
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", sign(params, appKey));
    }

    /**
     * Example: {b=2, a=1, c=} with key K signs "a=1&b=2&key=K". The key is only appended to the
     * signed text, never sent as a parameter.
     */
    static String sign(Map<String, String> params, String appKey) {
        StringBuilder text = new StringBuilder();
        // A sorted copy gives a stable order whatever map the caller passes, and leaves the
        // caller's map as it is.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // An existing sign is skipped, so signing the same map twice yields the same value.
            if (!TextUtils.isEmpty(entry.getValue()) && !"sign".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(appKey);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            // BigInteger drops leading zero bytes; %032x pads back to the 32 hex digits of the
            // 16-byte digest.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            // The Java platform requires MD5, so this only wraps an unexpected failure.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Fetches the temporary secret of uid, business and type in the background and keeps it under
     * its unique id (the v3 form for v3 uploads); the callback hears the end on the main thread.
     */
    public static void requestTmpSecret(final String uid, final String businessType, final String apiType, final boolean v3Version,
                                        final String appId, final String appKey, final InnerInterface.TmpSrtCallback callback) {
        Task.call(new Callable<Object>() {
            @Override
            public Object call() {
                // The unique id is only the cache key; the request sends uid, business and type as
                // separate fields.
                String uniqueId = CosUtils.buildUniqueId(apiType, businessType, uid);
                if (v3Version) {
                    uniqueId = CosUtils.toV3UniqueId(uniqueId);
                }
                Map<String, String> params = new HashMap<>(8);
                params.put("uid", CosUtils.encodeUid(uid));
                params.put("businessType", businessType);
                params.put("objectType", CosUtils.getObjectType(apiType));
                params.put("mediaId", RuleConfigManager.getInstance().getInitConfig().getMediaId());
                params.put("channelId", RuleConfigManager.getInstance().getInitConfig().getChannelId());
                // Signs after every other field is in place; a field added after this line would
                // be sent unsigned.
                addCommonParams(params, appId, appKey);
                try {
                    Response<BaseHttpResponse<CosConfig>> response = ApiServiceManager.getInstance().obtainService(CosApiService.class)
                            .getTmpSecret(CosUtils.buildBaseUrl(RuleConfigManager.getInstance().getInitConfig().getHost()), params).execute();
                    final BaseHttpResponse<CosConfig> body = response.body();
                    // Only a code of 0 together with a result counts as success.
                    if (body != null && body.getCode() == 0 && body.getResult() != null) {
                        // Kept both in the in-memory cache that uploads and downloads read and in
                        // the store.
                        CosConfigCache.getInstance().putConfig(uniqueId, body.getResult());
                        CosConfigStore.getInstance().putCosConfig(uniqueId, body.getResult());
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(body.getResult());
                            }
                        });
                    } else {
                        // 7002 with the HTTP status text when there is no body; otherwise the
                        // server's own code and message.
                        final int code = body == null ? 7002 : body.getCode();
                        final String msg = body == null ? response.code() + ":" + response.message() : body.getMessage();
                        Logger.d(TAG, "requestTmpSecret onFailure code=" + code + " msg=" + msg);
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFail(code, "WP_COS: " + msg);
                            }
                        });
                    }
                } catch (final Exception e) {
                    Logger.d(TAG, "requestTmpSecret " + e);
                    ThreadUtils.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFail(7005, "WP_COS: " + e);
                        }
                    });
                }
                return null;
            }
        }, com.wellevia.qcloud.a.e.c.a);
    }
}
