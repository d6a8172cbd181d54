package com.tortatix.activity.moment.login;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.bean.open.MomentUserInfo;
import com.tortatix.activity.utils.JsonUtils;
import com.tortatix.activity.utils.SpCache;

/**
 * The moments login of the player, kept in the SDK's preferences so that pages (getLoginData) and
 * posts find it after a restart.
 */
public class LoginInfoManager {
    /**
     * Separate from the game user info key, so both can be stored at once.
     */
    private static final String KEY = "act_moment_login";

    public static LoginInfoManager getInstance() {
        return Holder.INSTANCE;
    }

    public void saveLoginData(Context context, MomentUserInfo info) {
        // A null info stores an empty string, which getLoginData reads as logged out.
        SpCache.getInstance(context).putString(KEY, info == null ? "" : JsonUtils.toJson3(info));
    }

    /**
     * The logged-in account, or null before login.
     */
    public MomentUserInfo getLoginData(Context context) {
        String json = SpCache.getInstance(context).getString(KEY);
        // Parsing is left to JsonUtils; only an empty value is sure to give null.
        return TextUtils.isEmpty(json) ? null : (MomentUserInfo) JsonUtils.fromJson3(json, MomentUserInfo.class);
    }

    private static class Holder {
        private static final LoginInfoManager INSTANCE = new LoginInfoManager();
    }
}
