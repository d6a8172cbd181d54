/*
 * Thin static pass-throughs to the OneSDK API singleton for channel and sub-channel ids, user id,
 * token and login state; each call fetches the API object again and nothing is cached.
 */
package com.brimemex.fatigue.util;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;

public class OneUtil {
    public static int getChannelId() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId();
    }

    public static int getSubChannelId() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetSubchannelId();
    }

    public static String getUserId() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetUserId();
    }

    public static String getToken() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetToken();
    }

    public static boolean oneHasLogin() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsHasLogin();
    }

}
