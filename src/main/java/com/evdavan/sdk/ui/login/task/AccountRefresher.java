/*
 * Logs in again with a user id and ticket and stores the returned account as the current one. The
 * request pairs a response provider, which makes the network call, with a SimpleCallback that
 * receives the outcome, and RequestDispatcher runs it. On success the previous account's
 * last-login time is copied over before saving, and the caller's callback gets the Account. Server
 * failures reach callback.onError with the server code and message; network errors reach it with
 * -1 and a localized message.
 */
package com.evdavan.sdk.ui.login.task;

import android.content.Context;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.net.RequestDispatcher;
import com.evdavan.sdk.util.ResourceUtil;

/**
 * 账号信息刷新管理类
 *
 */
public class AccountRefresher {

    public static void fetchAccountInfo(final Context context, final long uid, final String ticket,
                                        final RequestCallback<Account> callback) {
        ApiRequest.Builder builder = new ApiRequest.Builder()
                .withListener(new RequestDispatcher.ResponseProvider() {

                    @Override
                    public BaseResult<Account> getResponse() {
                        // The numeric uid is sent as its decimal string.
                        return new ApiClient(context).loginByToken(String.valueOf(uid), ticket);
                    }
                }).withErrorListener(new RequestDispatcher.SimpleCallback<Account>() {

                    @Override
                    public void onSuccess(BaseResult<Account> response) {
                        super.onSuccess(response);
                        Account oldAccount = CorePlatform.getInstance().getAccount(context);
                        Account data = response.getResult();
                        // Copies the stored account's last-login time so the refreshed record
                        // keeps it; with no stored account the server's value stands.
                        if (oldAccount != null) {
                            data.setLastLoginTime(oldAccount.getLastLoginTime());
                        }
                        // Saved and made current before the callback, so the callback already sees
                        // the new account.
                        EventManager.getInstance().saveAccount(context, data);
                        EventManager.getInstance().setCurrentAccount(data);
                        // The callback may be null; storing still happens.
                        if (callback != null) {
                            callback.onSuccess(data);
                        }

                    }

                    @Override
                    public void onFailure(BaseResult<Account> response) {
                        super.onFailure(response);
                        if (callback != null) {
                            callback.onError(response.getCode(), response.getMessage());
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        super.onNetworkError();
                        if (callback != null) {
                            callback.onError(
                                    -1,
                                    ResourceUtil.getString(context,
                                            "lib_login_network_error"));
                        }
                    }
                });

        RequestDispatcher.getInstance().execute(context, builder.build());
    }

}
