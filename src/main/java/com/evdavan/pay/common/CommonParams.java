package com.evdavan.pay.common;

import android.content.Context;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.UserInfo;

import java.util.HashMap;

/**
 * The fields that every pay event carries: the game, the channel and the paying user.
 */
public class CommonParams {

    public static HashMap<String, String> create() {
        // Without a context, the singleton keeps whatever context it already has.
        return create(null);
    }

    public static HashMap<String, String> create(Context context) {
        PayManager payManager = PayManager.getInstance(context);
        HashMap<String, String> params = new HashMap<>();
        // appid and channelid are "0" before setOrder.
        params.put("appid", String.valueOf(payManager.getAppId()));
        params.put("channelid", String.valueOf(payManager.getChannelId()));
        UserInfo userInfo = payManager.getUserInfo();
        // userid is left out when no user is set, which is the case before any pay and after
        // logout.
        if (userInfo != null) {
            params.put("userid", String.valueOf(userInfo.getUserId()));
        }
        return params;
    }

    /**
     * The error code of a failed request is the name of its exception, e.g. SocketTimeoutException.
     */
    public static String getErrorCode(Exception e) {
        return e.getClass().getSimpleName();
    }
}
