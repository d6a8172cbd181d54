package com.evdavan.sdk.net.api;

import android.content.Context;
import android.text.TextUtils;

import com.evdavan.sdk.bean.AuthCodeInfo;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.bean.TortatixLoginData;
import com.evdavan.sdk.net.ApiClient;
import com.evdavan.sdk.net.JsonHelper;
import com.evdavan.sdk.net.UrlConfig;
import com.evdavan.sdk.util.LogUtil2;
import com.brimemex.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests to the sister passport's login service (its own host, no app signature): the login
 * data of an account, then the login with the RSA-encrypted password, which gives an auth code.
 */
public class PassportRequest extends ApiClient {

    public PassportRequest(Context context) {
        super(context);
    }

    public BaseResult<TortatixLoginData> fetchLoginData(String account) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        return post(UrlConfig.ssoLoginDataUrl, params, new TypeToken<BaseResult<TortatixLoginData>>() {
        });
    }

    /**
     * @param tickets the slider captcha's "ticket;ecCode", or null when none was asked for
     */
    public BaseResult<AuthCodeInfo> login(String account, String password, String clientId, String tickets, String sessionId) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("password", password);
        params.put("clientId", clientId);
        if (tickets != null) {
            params.put("tickets", tickets);
        }
        if (sessionId != null) {
            params.put("sessionId", sessionId);
        }
        return post(UrlConfig.ssoLoginUrl, params, new TypeToken<BaseResult<AuthCodeInfo>>() {
        });
    }

    private <T> BaseResult<T> post(String url, Map<String, String> params, TypeToken<BaseResult<T>> typeToken) {
        String json = postForStringAlt(url, null, params);
        if (TextUtils.isEmpty(json)) {
            return new BaseResult<>();
        }
        try {
            return JsonHelper.fromJsonType(json, typeToken);
        } catch (Exception e) {
            LogUtil2.e("PassportRequest", "bad answer: " + e.getMessage());
            return new BaseResult<>();
        }
    }
}
