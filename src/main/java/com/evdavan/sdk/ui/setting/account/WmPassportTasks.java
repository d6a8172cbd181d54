/*
 * Wraps three ActivityWmPassport-related ApiClient calls as requests through RequestDispatcher,
 * adapting each SimpleCallback outcome to a RequestCallback. queryWmPassport needs an openId and
 * access token, while fetchWmPassport and fetchWmPassportStatus take only a context. The two fetch
 * methods also turn network errors and the no-network case into onError(-1) with a localized
 * message; the query does not override those handlers. None of the requests carries progress text.
 */
package com.evdavan.sdk.ui.setting.account;

import android.content.Context;

import com.evdavan.sdk.bean.ActivityWmPassport;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.net.RequestDispatcher.ResponseProvider;
import com.evdavan.sdk.net.RequestDispatcher.SimpleCallback;
import com.evdavan.sdk.util.ResourceUtil;

/**
 * ActivityWmPassport 相关的异步请求任务
 */
public class WmPassportTasks {

    /**
     * 根据 openId 和 accessToken 查询 ActivityWmPassport
     */
    public static void queryWmPassport(final Context context, final String openId, final String accessToken,
                                       final RequestCallback<ActivityWmPassport> callback) {
        // Neither openId nor accessToken is checked; both go to getActivityPassport as given.
        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                return client.getActivityPassport(openId, accessToken);
            }
        }).withErrorListener(new SimpleCallback<ActivityWmPassport>() {
            @Override
            public void onSuccess(BaseResult<ActivityWmPassport> arg) {
                // The base handler runs before the payload is forwarded. The forwarded result is
                // whatever the response holds, including null.
                super.onSuccess(arg);
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<ActivityWmPassport> arg) {
                // Server failures forward the response's own code and message.
                super.onFailure(arg);
                if (callback != null) {
                    callback.onError(arg.getCode(), arg.getMessage());
                }
            }
        });
        RequestDispatcher.getInstance().execute(context, request.build());
    }

    /**
     * 获取 ActivityWmPassport，网络异常时以 -1 回调错误
     */
    public static void fetchWmPassport(final Context context, final RequestCallback<ActivityWmPassport> callback) {
        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                return client.getActivityWmPassport();
            }
        }).withErrorListener(new SimpleCallback<ActivityWmPassport>() {
            @Override
            public void onSuccess(BaseResult<ActivityWmPassport> arg) {
                super.onSuccess(arg);
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<ActivityWmPassport> arg) {
                super.onFailure(arg);
                if (callback != null) {
                    callback.onError(arg.getCode(), arg.getMessage());
                }
            }

            @Override
            public void onNetworkError() {
                // Network failure and the no-network case both map to code -1 with the same
                // lib_login_network_error text, so the callback cannot tell them apart.
                super.onNetworkError();
                if (callback != null) {
                    callback.onError(-1, ResourceUtil.getString(context, "lib_login_network_error"));
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (callback != null) {
                    callback.onError(-1, ResourceUtil.getString(context, "lib_login_network_error"));
                }
            }
        });
        RequestDispatcher.getInstance().execute(context, request.build());
    }

    /**
     * 请求状态，结果通过 callback 返回
     */
    public static void fetchWmPassportStatus(final Context context, final RequestCallback<Void> callback) {
        ApiRequest.Builder request = new ApiRequest.Builder().withListener(new ResponseProvider() {
            @Override
            public BaseResult<?> getResponse() {
                ApiClient client = new ApiClient(context);
                // The callback is typed as Void, so onSuccess forwards no usable payload; only the
                // fact of success reaches the caller.
                return client.getActivityStatus();
            }
        }).withErrorListener(new SimpleCallback<Void>() {
            @Override
            public void onSuccess(BaseResult<Void> arg) {
                super.onSuccess(arg);
                if (callback != null) {
                    callback.onSuccess(arg.getResult());
                }
            }

            @Override
            public void onFailure(BaseResult<Void> arg) {
                super.onFailure(arg);
                if (callback != null) {
                    callback.onError(arg.getCode(), arg.getMessage());
                }
            }

            @Override
            public void onNetworkError() {
                super.onNetworkError();
                if (callback != null) {
                    callback.onError(-1, ResourceUtil.getString(context, "lib_login_network_error"));
                }
            }

            @Override
            public void onNoNetwork() {
                super.onNoNetwork();
                if (callback != null) {
                    callback.onError(-1, ResourceUtil.getString(context, "lib_login_network_error"));
                }
            }
        });
        RequestDispatcher.getInstance().execute(context, request.build());
    }


}
