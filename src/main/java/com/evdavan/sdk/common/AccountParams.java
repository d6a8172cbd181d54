package com.evdavan.sdk.common;

import android.content.Context;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.Account;

import java.util.HashMap;

/**
 * Analytics parameters of account events: the common parameters plus the account concerned.
 */
public class AccountParams {

    public static final String SOURCE = CommonParams.SOURCE;

    /** Login option names of the agreement check. */
    public static final String ACCOUNT = "account";
    public static final String EMAIL = "email";
    public static final String QQ = "qq";
    public static final String WECHAT = "wechat";
    public static final String WEIBO = "weibo";
    public static final String TAPTAP = "taptap";
    public static final String TORTATIX = "tortatix";

    /** Kinds of phone binding. */
    public static final String TYPE_BIND_PHONE = "bindPhone";
    public static final String TYPE_BIND_FOR_GAME = "bindForGame";
    public static final String TYPE_REBIND_FOR_LOGIN = "rebindForLogin";

    public static HashMap<String, String> createCommonMap() {
        return CommonParams.getCommonParams();
    }

    public static HashMap<String, String> fromUserId(long userId) {
        HashMap<String, String> params = CommonParams.getCommonParams();
        params.put("userId", String.valueOf(userId));
        return params;
    }

    public static HashMap<String, String> fromAccount(Account account) {
        return account == null ? CommonParams.getCommonParams() : fromUserId(account.getUserId());
    }

    public static HashMap<String, String> fromContext(Context context) {
        return CommonParams.getCommonParams(context);
    }

    /** The text that names an account in login events: its user name, else its user id. */
    public static String getAccountData(Account account) {
        if (account == null) {
            return "";
        }
        return account.getUserName() != null ? account.getUserName() : String.valueOf(account.getUserId());
    }

    public static String getAccountType(Account account) {
        return getAccountData(account);
    }

    public static HashMap<String, String> fromAccountId(long accountId) {
        return fromUserId(accountId);
    }

    public static HashMap<String, String> createAccountMap(Account account) {
        return fromAccount(account);
    }

    public static HashMap<String, String> forAccount(Account account) {
        return fromAccount(account);
    }

    public static HashMap<String, String> buildParams(Account account) {
        return fromAccount(account);
    }

    public static HashMap<String, String> getAccountParams(Account account) {
        return fromAccount(account);
    }

    public static HashMap<String, String> createCancelMap(Context context) {
        return fromContext(context);
    }

    public static HashMap<String, String> build(Context context) {
        return fromContext(context);
    }

    public static HashMap<String, String> buildParams(Context context) {
        return fromContext(context);
    }

    public static HashMap<String, String> createParams(Context context) {
        return fromContext(context);
    }

    public static HashMap<String, String> forContext(Context context) {
        return fromContext(context);
    }

    public static HashMap<String, String> getAccountParams(Context context) {
        return fromContext(context);
    }

    public static HashMap<String, String> getCommonParams(Context context) {
        return fromContext(context);
    }

    public static HashMap<String, String> getMonitorParams(Context context) {
        return fromContext(context);
    }

    public static HashMap<String, String> getParams(Context context) {
        return fromContext(context);
    }

    /** Common parameters with the current account, found through the core's context. */
    public static HashMap<String, String> getParams() {
        return fromContext(CorePlatform.getInstance().getContext());
    }

    public static HashMap<String, String> buildBase() {
        return createCommonMap();
    }

    public static HashMap<String, String> buildDefaultParams() {
        return createCommonMap();
    }

    public static HashMap<String, String> buildParams() {
        return createCommonMap();
    }

    public static HashMap<String, String> defaultParams() {
        return createCommonMap();
    }

    public static HashMap<String, String> getAgeLimitParams() {
        return createCommonMap();
    }

    public static HashMap<String, String> getCommonParams() {
        return createCommonMap();
    }

    public static HashMap<String, String> getLoginParams() {
        return createCommonMap();
    }
}
