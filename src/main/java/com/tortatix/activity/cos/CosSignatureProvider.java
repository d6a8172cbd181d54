package com.tortatix.activity.cos;

import android.content.Context;
import android.text.TextUtils;

import com.belnofen.networksdk.ApiServiceManager;
import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.bean.open.CosUploadBean;
import com.tortatix.activity.bean.open.CosUploadPathRule;
import com.tortatix.activity.cos.callback.ICosGetUploadUrlCallback;
import com.tortatix.activity.cos.callback.ICosUploadCallback;
import com.tortatix.activity.cos.callback.ICosUploadVideoCallback;
import com.tortatix.activity.manager.DomainManager;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.net.ActivityApi;
import com.tortatix.activity.net.RequestParams;
import com.tortatix.activity.utils.JsonUtils;
import com.wellevia.cos.api.CosManager;
import com.wellevia.cos.api.CosTaskCallBack;
import com.wellevia.cos.api.request.UploadRequestParam;
import com.wellevia.cos.api.result.UploadResult;
import com.wellevia.cos.api.result.UploadVideoResult;
import com.wellevia.cos.config.RuleConfig;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Where files of a business type go: the path rule from the COS host (/api/app/pathRule), kept per
 * business type, and the upload and download addresses built from it; also the uploads signed by
 * the game.
 */
class CosSignatureProvider {
    private final Map<String, CosUploadPathRule> rules = new ConcurrentHashMap<>();

    interface UrlCallback {
        void onResult(String url);

        void onFail(int code, String msg);
    }

    CosUploadPathRule getUploadPathRule(String businessType) {
        return rules.get(businessType == null ? "" : businessType);
    }

    CosUploadPathRule getBucketConfig(String businessType) {
        return getUploadPathRule(businessType);
    }

    String buildUploadUrl(String host, String path) {
        if (TextUtils.isEmpty(host)) {
            return path;
        }
        String base = host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        return TextUtils.isEmpty(path) ? base : base + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * The rule as the COS SDK's config (same field names).
     */
    RuleConfig buildUploadPathParam(CosUploadPathRule rule) {
        return rule == null ? null : (RuleConfig) JsonUtils.fromJson3(JsonUtils.toJson3(rule), RuleConfig.class);
    }

    /**
     * Fetches the rule of the business type; the callback gets the rule's upload path.
     */
    void getCosUploadUrl(Context context, final String businessType, String appId, final ICosGetUploadUrlCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", TextUtils.isEmpty(appId) ? SdkContext.getInstance().getAppId() : appId);
        params.put("businessType", businessType == null ? "" : businessType);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        ApiServiceManager.getInstance().obtainService(ActivityApi.class)
                .getPathRule(RequestParams.createBaseUrlParams(DomainManager.getInstance().getCosHost()), RequestParams.signParams(params))
                .enqueue(new Callback<BaseHttpResponse<CosUploadPathRule>>() {
                    @Override
                    public void onResponse(Call<BaseHttpResponse<CosUploadPathRule>> call, Response<BaseHttpResponse<CosUploadPathRule>> response) {
                        BaseHttpResponse<CosUploadPathRule> body = response.body();
                        if (body != null && body.getCode() == 0 && body.getResult() != null) {
                            rules.put(businessType == null ? "" : businessType, body.getResult());
                            callback.onSuccess(body.getResult().getPath());
                        } else {
                            callback.onFail(body == null ? -502 : body.getCode(), body == null ? "response = " + response : body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseHttpResponse<CosUploadPathRule>> call, Throwable t) {
                        callback.onFail(-503, String.valueOf(t.getMessage()));
                    }
                });
    }

    /**
     * The address of a named file: the rule's host (https unless it names a scheme), the path
     * prefix or the rule's path, then the name.
     */
    void getDownloadUrl(Context context, final String businessType, final String customFileName, final String pathPrefix, final UrlCallback callback) {
        getCosUploadUrl(context, businessType, null, new ICosGetUploadUrlCallback() {
            @Override
            public void onSuccess(String path) {
                CosUploadPathRule rule = getUploadPathRule(businessType);
                String host = rule.getHost().contains("://") ? rule.getHost() : "https://" + rule.getHost();
                callback.onResult(buildUploadUrl(host, buildUploadUrl(TextUtils.isEmpty(pathPrefix) ? path : pathPrefix, customFileName)));
            }

            @Override
            public void onFail(int code, String error) {
                callback.onFail(code, error);
            }
        });
    }

    void uploadSignedFile(final Context context, final String signature, final CosUploadBean bean, final String contentMD5,
                          final long contentLength, final ICosUploadCallback callback) {
        upload(context, signature, bean, contentMD5, contentLength, false, callback);
    }

    /**
     * The signed image upload: the file goes through the image upload of the COS SDK.
     */
    void uploadSignedFileDirect(Context context, String signature, CosUploadBean bean, String contentMD5,
                                long contentLength, ICosUploadCallback callback) {
        upload(context, signature, bean, contentMD5, contentLength, true, callback);
    }

    void uploadSignedFile(final Context context, final String signature, final CosUploadBean bean, final String contentMD5,
                          final long contentLength, final ICosUploadVideoCallback callback) {
        final String key = TextUtils.isEmpty(bean.uuid) ? bean.customFileName : bean.uuid;
        prepare(context, signature, bean, contentMD5, contentLength, new ParamReady() {
            @Override
            public void onReady(UploadRequestParam param) {
                CosManager.getInstance().uploadVideo(context, param, bean.filePath, new CosTaskCallBack<UploadVideoResult>() {
                    @Override
                    public void onSuccess(UploadVideoResult result) {
                        callback.onSuccess(key, result.accessUrl, result.videoCover);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        callback.onFail(key, errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(key, code, msg);
            }
        });
    }

    private interface ParamReady {
        void onReady(UploadRequestParam param);

        void onFail(int code, String msg);
    }

    private void prepare(Context context, final String signature, final CosUploadBean bean, final String contentMD5,
                         final long contentLength, final ParamReady ready) {
        final GameUserInfo userInfo = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        if (userInfo == null) {
            ready.onFail(-501, "gameUserInfo is empty.");
            return;
        }
        getCosUploadUrl(context, bean.businessType, bean.appId, new ICosGetUploadUrlCallback() {
            @Override
            public void onSuccess(String path) {
                CosUploadPathRule rule = getUploadPathRule(bean.businessType);
                String target = TextUtils.isEmpty(bean.uploadUrl) ? path : bean.uploadUrl;
                ready.onReady(CosUploadDownloadManager.getInstance().buildUploadRequest(bean, userInfo, signature,
                        buildUploadUrl(rule.getHost(), target), contentMD5, contentLength, rule.getCloudType(), buildUploadPathParam(rule)));
            }

            @Override
            public void onFail(int code, String error) {
                ready.onFail(code, error);
            }
        });
    }

    private void upload(final Context context, String signature, final CosUploadBean bean, String contentMD5, long contentLength,
                        final boolean image, final ICosUploadCallback callback) {
        final String key = TextUtils.isEmpty(bean.uuid) ? bean.customFileName : bean.uuid;
        prepare(context, signature, bean, contentMD5, contentLength, new ParamReady() {
            @Override
            public void onReady(UploadRequestParam param) {
                CosTaskCallBack<UploadResult> result = new CosTaskCallBack<UploadResult>() {
                    @Override
                    public void onSuccess(UploadResult uploadResult) {
                        callback.onSuccess(key, uploadResult.accessUrl);
                    }

                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                        callback.onFail(key, errorCode, errorMsg);
                    }
                };
                boolean hasPath = !TextUtils.isEmpty(bean.filePath);
                if (image) {
                    if (hasPath) {
                        CosManager.getInstance().uploadImage(context, param, bean.filePath, result);
                    } else {
                        CosManager.getInstance().uploadImage(context, param, bean.data, result);
                    }
                } else if (hasPath) {
                    CosManager.getInstance().uploadFile(context, param, bean.filePath, result);
                } else {
                    CosManager.getInstance().uploadFile(context, param, bean.data, result);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                callback.onFail(key, code, msg);
            }
        });
    }
}
