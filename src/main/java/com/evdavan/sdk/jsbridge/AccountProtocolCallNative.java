package com.evdavan.sdk.jsbridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.net.ApiRequest;
import com.evdavan.sdk.net.OpenApiClient;
import com.evdavan.sdk.net.RequestDispatcher;

/**
 * What the user terms pages ("accountProtocol" in their script) may ask: record that the logged-in
 * account agrees to the terms, and close the page.
 */
public class AccountProtocolCallNative {
    private final Context context;

    public AccountProtocolCallNative(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void agree() {
        final Account account = CorePlatform.getInstance().getAccount(context);
        if (account == null) {
            return;
        }
        ApiRequest request = new ApiRequest.Builder()
                .withListener(new RequestDispatcher.ResponseProvider<Void>() {
                    @Override
                    public BaseResult<Void> getResponse() {
                        return new OpenApiClient(context).reportSource(account.getUserId(), account.getToken(), 2);
                    }
                })
                .withErrorListener(new RequestDispatcher.SimpleCallback<Void>() {
                })
                .build();
        RequestDispatcher.getInstance().execute(context, request);
    }

    @JavascriptInterface
    public void close() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
