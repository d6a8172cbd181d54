package com.tortatix.activity.moment;

import android.content.Context;

import com.belnofen.networksdk.ApiServiceManager;
import com.tortatix.activity.bean.BaseHttpResponse;
import com.tortatix.activity.bean.open.MomentEntity;
import com.tortatix.activity.bean.open.MomentPublish;
import com.tortatix.activity.bean.open.MomentUserInfo;
import com.tortatix.activity.moment.login.LoginInfoManager;
import com.tortatix.activity.net.ActivityApi;
import com.tortatix.activity.net.RequestParams;
import com.tortatix.activity.utils.SignUtils;
import com.wellevia.retrofit2.Call;
import com.wellevia.retrofit2.Callback;
import com.wellevia.retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's game moments: login with the game account, the logged-in account and publishing a
 * post, on the moments host of the config. Requests carry the app id and a timestamp and are
 * signed with the app key.
 */
public class WMGameMoments {
    /**
     * Null until initGameMoments. Until then login fails with -500 and publishMoment with -507.
     */
    private GameMomentConfig config;

    public static WMGameMoments getInstance() {
        return Holder.INSTANCE;
    }

    public void initGameMoments(Context context, GameMomentConfig config) {
        this.config = config;
    }

    private ActivityApi api() {
        return ApiServiceManager.getInstance().obtainService(ActivityApi.class);
    }

    /**
     * Changes and returns the caller's map. Null values are blanked first, so signing and sending
     * see the same empty strings. appId and timestamp go in before signing so the sign covers
     * them, and sign is added last, outside its own input. The timestamp is in seconds: 12345678
     * ms gives 12345.
     */
    private Map<String, String> params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                entry.setValue("");
            }
        }
        params.put("appId", config.appId);
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", SignUtils.sign(params, config.appKey));
        return params;
    }

    public void login(final Context context, String uid, String token, final IGameMomentCallback.LoginCallback callback) {
        if (config == null) {
            callback.fail(-500, "moments not init.");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uid", uid);
        params.put("token", token);
        api().login(RequestParams.createBaseUrlParams(config.domain), params(params)).enqueue(new Callback<BaseHttpResponse<MomentUserInfo>>() {
            @Override
            public void onResponse(Call<BaseHttpResponse<MomentUserInfo>> call, Response<BaseHttpResponse<MomentUserInfo>> response) {
                BaseHttpResponse<MomentUserInfo> body = response.body();
                // Success needs code 0 and a result. The login is stored before onSuccess, so
                // getUserInfo inside the callback already finds it.
                if (body != null && body.getCode() == 0 && body.getResult() != null) {
                    LoginInfoManager.getInstance().saveLoginData(context, body.getResult());
                    callback.onSuccess();
                } else {
                    // Without a parsed body, the HTTP status and message are reported instead of
                    // the server's.
                    callback.fail(body == null ? response.code() : body.getCode(), body == null ? response.message() : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseHttpResponse<MomentUserInfo>> call, Throwable t) {
                // -503 means no response. A throwable without a message is sent as the text
                // "null".
                callback.fail(-503, String.valueOf(t.getMessage()));
            }
        });
    }

    public void getUserInfo(Context context, IGameMomentCallback.GetUserInfoCallback callback) {
        // Reads only the stored login, with no request and no need for init.
        MomentUserInfo info = LoginInfoManager.getInstance().getLoginData(context);
        if (info == null) {
            callback.fail(-507, "not login.");
        } else {
            callback.onResult(info);
        }
    }

    public void publishMoment(Context context, MomentEntity entity, final IGameMomentCallback.PublishMomentCallback callback) {
        MomentUserInfo info = LoginInfoManager.getInstance().getLoginData(context);
        // A missing config is also reported as -507, not -500.
        if (config == null || info == null) {
            callback.fail(-507, "not login.");
            return;
        }
        Map<String, String> params = new HashMap<>();
        // Null entity fields are sent as empty strings, since params blanks them.
        params.put("token", info.getToken());
        params.put("content", entity.getContent());
        params.put("type", String.valueOf(entity.getType()));
        params.put("picList", entity.getPicList());
        params.put("video", entity.getVideo());
        params.put("visibility", String.valueOf(entity.getVisibility()));
        params.put("topicId", entity.getTopicId());
        params.put("showLocation", String.valueOf(entity.getShowLocation()));
        api().publishMoment(RequestParams.createBaseUrlParams(config.domain), params(params)).enqueue(new Callback<BaseHttpResponse<MomentPublish>>() {
            @Override
            public void onResponse(Call<BaseHttpResponse<MomentPublish>> call, Response<BaseHttpResponse<MomentPublish>> response) {
                BaseHttpResponse<MomentPublish> body = response.body();
                // Only the code is checked, so success may pass a null result.
                if (body != null && body.getCode() == 0) {
                    callback.success(body.getResult());
                } else {
                    callback.fail(body == null ? response.code() : body.getCode(), body == null ? response.message() : body.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BaseHttpResponse<MomentPublish>> call, Throwable t) {
                callback.fail(-503, String.valueOf(t.getMessage()));
            }
        });
    }

    private static class Holder {
        private static final WMGameMoments INSTANCE = new WMGameMoments();
    }
}
