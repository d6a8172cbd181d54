package com.tortatix.activity.net;

import android.content.Context;
import android.text.TextUtils;

import com.belnofen.networksdk.ApiServiceManager;
import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.bean.open.AlbumLicenseResult;
import com.tortatix.activity.bean.open.DownloadResult;
import com.tortatix.activity.bean.open.GMEAudioConfig;
import com.tortatix.activity.bean.open.GMEAudioRoomInfo;
import com.tortatix.activity.bean.open.GMECheckTextResult;
import com.tortatix.activity.manager.DomainManager;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.utils.JsonUtils;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK server calls of ActivityApi: voice (/api/gme), album licence on the activity host, assets
 * on the COS host. Every call carries the app id and a timestamp and is signed
 * (RequestParams.signParams).
 */
public class AudioApiClient {
    /**
     * Set by setAppId. While it is null or empty, the SdkContext app id is used.
     */
    private static String appId;

    public static void setAppId(String id) {
        appId = id;
    }

    private static ActivityApi api() {
        return ApiServiceManager.getInstance().obtainService(ActivityApi.class);
    }

    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", TextUtils.isEmpty(appId) ? SdkContext.getInstance().getAppId() : appId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // Takes pairs of key and value, and an odd last key is dropped: ("a", "1", "b") sends only
        // a=1. Null values become empty strings. Caller keys go in after appId and timestamp and
        // would replace them, which is why the asset's id goes as assetAppId.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1] == null ? "" : keyValues[i + 1]);
        }
        // Signed only after all keys are in.
        return RequestParams.signParams(params);
    }

    /**
     * The host is read on every call, so a change in DomainManager applies to the next request.
     */
    private static Map<String, String> activityHost() {
        return RequestParams.createBaseUrlParams(DomainManager.getInstance().getActivityHost());
    }

    private static Map<String, String> cosHost() {
        return RequestParams.createBaseUrlParams(DomainManager.getInstance().getCosHost());
    }

    public static Call<BaseHttpResponse<GMEAudioConfig>> getGmeConfig(String roleId, String serverId, String userId, String roomId, int sdkType) {
        return api().getGmeConfig(activityHost(), params("roleId", roleId, "serverId", serverId, "userId", userId,
                "roomId", roomId, "sdkType", String.valueOf(sdkType)));
    }

    public static Call<BaseHttpResponse<GMEAudioRoomInfo>> getRoomInfo(String roomId) {
        return api().getRoomInfo(activityHost(), params("roomId", roomId));
    }

    public static Call<BaseHttpResponse<GMECheckTextResult>> checkText(String text) {
        return api().checkText(activityHost(), params("content", text));
    }

    public static Call<BaseHttpResponse<GMECheckTextResult>> checkRecognizeUrl(String roleId, String url) {
        return api().checkVoice(activityHost(), params("roleId", roleId, "url", url));
    }

    /**
     * Sends only appId, timestamp and sign.
     */
    public static Call<BaseHttpResponse<AlbumLicenseResult>> requestAlbumLicense() {
        return api().getLicense(activityHost(), params());
    }

    public static Call<BaseHttpResponse<DownloadResult>> getDownloadHttpEngine(Context context, String uuid) {
        return api().getAsset(cosHost(), params("uuid", uuid));
    }

    /**
     * Registers an uploaded file's url under its uuid.
     */
    public static Call<BaseHttpResponse<Object>> reportUploadUrl(Context context, String uuid, String url, String businessType, String appId) {
        // Returns the call without running it; the caller enqueues or executes it.
        return api().putAsset(cosHost(), params("uuid", uuid, "url", url, "businessType", businessType, "assetAppId", appId));
    }

    /**
     * Registers an upload that the server must accept: code 0 gives the uuid and the server's
     * answer, anything else fails with the server's code.
     */
    public static void getCheckResult(final String uuid, String url, String businessType, String appId, final ResultListener listener) {
        // Same as reportUploadUrl plus check=1. It runs at once and answers through the listener.
        api().putAsset(cosHost(), params("uuid", uuid, "url", url, "businessType", businessType, "assetAppId", appId, "check", "1"))
                .enqueue(new Callback<BaseHttpResponse<Object>>() {
                    @Override
                    public void onResponse(Call<BaseHttpResponse<Object>> call, Response<BaseHttpResponse<Object>> response) {
                        BaseHttpResponse<Object> body = response.body();
                        if (body != null && body.getCode() == 0) {
                            // The result is passed back re-serialised as JSON text.
                            listener.onSuccess(uuid, JsonUtils.toJson3(body.getResult()));
                        } else {
                            // No parsed body gives -502 with the whole response as text. No
                            // response at all gives -503.
                            listener.onFail(body == null ? -502 : body.getCode(), body == null ? "response = " + response : body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseHttpResponse<Object>> call, Throwable t) {
                        listener.onFail(-503, String.valueOf(t.getMessage()));
                    }
                });
    }
}
