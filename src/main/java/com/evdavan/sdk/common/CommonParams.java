package com.evdavan.sdk.common;

import android.app.Activity;
import android.content.Context;

import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.util.ResourceUtil;

import java.util.HashMap;

/**
 * Shared names and values of the SDK: the analytics parameters every event carries, the login
 * type and source names the events use, and resource lookups by name.
 */
public class CommonParams {

    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_REASON = "reason";

    public static final String LOGIN_TYPE = "login";
    public static final String AUTO_LOGIN_TYPE = "autoLogin";
    public static final String TOKEN_LOGIN_TYPE = "tokenLogin";
    public static final String FAST_LOGIN = "fastLogin";
    public static final String TYPE_ONE_CLICK_LOGIN = "oneClickLogin";
    public static final String LOGIN_TRACK_ONE_KEY = TYPE_ONE_CLICK_LOGIN;
    public static final String LOGIN_SOURCE = "liteLogin";
    public static final String LOGIN_TYPE_QQ = "qq";
    public static final String LOGIN_TYPE_WEIBO = "weibo";
    public static final String LOGIN_TYPE_WEIXIN = "weixin";
    public static final String LOGIN_TYPE_TAPTAP = "taptap";
    public static final String LOGIN_TYPE_QR_CODE = "qrCode";
    public static final String LOGIN_STEP_AUTH = "auth";
    public static final String VERIFY_TYPE = "verify";

    public static final String PLATFORM_ACCOUNT = "account";
    public static final String PLATFORM_PASSWORD = "password";
    public static final String PLATFORM_PHONE = "phone";
    public static final String PLATFORM_MAIL = "mail";
    public static final String PLATFORM_ONE_KEY = "oneKey";
    public static final String PLATFORM_SIMPLE = "simple";
    public static final String PLATFORM_THIRD_PARTY = "thirdParty";
    public static final String PLATFORM_TICKET = "ticket";

    public static final String SOURCE = "evdavanSdk";
    public static final String DEFAULT_SOURCE = "default";
    public static final String SOURCE_LOGIN = "login";
    public static final String REAL_NAME_SOURCE = "personCenter";
    public static final String SOURCE_BIND_PHONE_LOGIN = "bindPhoneLogin";
    public static final String SOURCE_BIND_PHONE_VERIFY = "bindPhoneVerify";
    public static final String SOURCE_BIND_PHONE_ACCOUNT_MANAGER = "accountManager";
    public static final String SOURCE_CANCEL_BIND = "cancelBind";

    public static final String TYPE_DOMESTIC = "domestic";
    public static final String TYPE_OVERSEA = "oversea";
    public static final String REAL_NAME_TYPE_DOMESTIC = TYPE_DOMESTIC;
    public static final String REAL_NAME_TYPE_OVERSEA = TYPE_OVERSEA;

    /** The parameters every event carries: the SDK version and the event source. */
    public static HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("sdkVersion", CorePlatform.getInstance().getSdkVersion());
        params.put("source", SOURCE);
        return params;
    }

    /** The common parameters plus the game's app and channel ids and the logged-in user, if any. */
    public static HashMap<String, String> getCommonParams(Context context) {
        HashMap<String, String> params = getCommonParams();
        if (context == null) {
            return params;
        }
        params.put("appId", String.valueOf(CorePlatform.getInstance().getAppId(context)));
        params.put("channelId", String.valueOf(CorePlatform.getInstance().getAppFlag(context)));
        Account account = CorePlatform.getInstance().getAccount(context);
        if (account != null) {
            params.put("userId", String.valueOf(account.getUserId()));
        }
        return params;
    }

    public static HashMap<String, String> toEventParams(Account account) {
        HashMap<String, String> params = getCommonParams();
        if (account != null) {
            params.put("userId", String.valueOf(account.getUserId()));
            params.put("platform", String.valueOf(account.getPlatform()));
        }
        return params;
    }

    public static HashMap<String, String> getParams(Context context) {
        return getCommonParams(context);
    }

    public static HashMap<String, String> baseParams(Context context) {
        return getCommonParams(context);
    }

    public static HashMap<String, String> build(Context context) {
        return getCommonParams(context);
    }

    public static HashMap<String, String> buildBaseParams(Context context) {
        return getCommonParams(context);
    }

    public static HashMap<String, String> buildCommonParams(Context context) {
        return getCommonParams(context);
    }

    public static HashMap<String, String> buildParams(Context context) {
        return getCommonParams(context);
    }

    public static HashMap<String, String> createParamsWithContext(Context context) {
        return getCommonParams(context);
    }

    public static HashMap<String, String> fromContext(Context context) {
        return getCommonParams(context);
    }

    public static HashMap<String, String> createParams() {
        return getCommonParams();
    }

    public static HashMap<String, String> getBaseParams() {
        return getCommonParams();
    }

    public static HashMap<String, String> getEventExtra() {
        return getCommonParams();
    }

    public static HashMap<String, String> getInstance() {
        return getCommonParams();
    }

    public static String getString(Context context, String name) {
        return ResourceUtil.getString(context, name);
    }

    public static String getStringByName(Context context, String name) {
        return ResourceUtil.getString(context, name);
    }

    public static int getLayoutId(Context context, String name) {
        return ResourceUtil.getLayoutId(context, name);
    }

    public static int getDrawableId(Context context, String name) {
        return ResourceUtil.getDrawableId(context, name);
    }

    public static int getId(Context context, String name) {
        return ResourceUtil.getId(context, name);
    }

    public static int getViewId(Context context, String name) {
        return ResourceUtil.getId(context, name);
    }

    public static int getIdentifier(Context context, String name) {
        return ResourceUtil.getId(context, name);
    }

    public static int getResourceId(Context context, String name, String type) {
        return ResourceUtil.getIdentifier(context, name, type);
    }
}
