/*
 * Wraps a GCodeManager client for two calls: redeeming a code and listing a user's roles. Each
 * call builds a string map of request parameters plus a seconds timestamp, and picks one of two
 * endpoints by isOnesdk. It then forwards the library's outcome to an ActivitySDK listener. The
 * role list passes through convertRoles into this package's RoleBean before it reaches the caller.
 */
package com.tortatix.activity.redeem;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.wellevia.component.gcode.GCodeManager;
import com.wellevia.component.gcode.callback.OnRedeemListener;
import com.wellevia.component.gcode.callback.OnRolesListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedeemApi {
    /**
     * Copies each library role field by field into a local RoleBean; a null or empty input yields
     * an empty list, so this never returns null.
     */
    public static List<RoleBean> convertRoles(List<com.wellevia.component.gcode.model.RoleBean> param) {
        List<RoleBean> list = new ArrayList<>();
        if (param != null && param.size() > 0) {
            for (com.wellevia.component.gcode.model.RoleBean roleBean : param) {
                list.add(new RoleBean(roleBean.getUserId(), roleBean.getRoleId(), roleBean.getRoleName(), roleBean.getServerId(), roleBean.getServerName(), roleBean.getLev(), roleBean.getLastLogin(), roleBean.getGender(), roleBean.getOccupation()));
            }
        }
        return list;
    }


    public static void redeemCode(final Context context, final boolean isOnesdk, String appId, String appKey, String channelId, String roleId, String redeemCode, String extra, final ActivitySDK.OnRedeemListener callback) {
        // The user, token, role, server, level and VIP values in the map come from the stored game
        // user info, not from the roleId argument, which goes to the verify call separately.
        GameUserInfo gameUserInfoBean = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        HashMap<String, String> reqPams = new HashMap<>();
        reqPams.put("redeemCode", redeemCode);
        reqPams.put("extra", extra);
        reqPams.put("userId", gameUserInfoBean.getUid());
        reqPams.put("token", gameUserInfoBean.getToken());
        reqPams.put("roleId", gameUserInfoBean.getRoleId());
        reqPams.put("serverId", gameUserInfoBean.getServiceId());
        reqPams.put("roleLevel", gameUserInfoBean.getRoleLevel());
        reqPams.put("roleVipLevel", gameUserInfoBean.getRoleVip());
        // Left out of the request entirely when null or empty.
        if (!TextUtils.isEmpty(channelId)) {
            reqPams.put("channelId", channelId);
        }
        if (isOnesdk) {
            reqPams.put("userType", "oneSdk");
        }

        // Unix time in whole seconds, because integer division truncates: 12,345 ms becomes "12".
        reqPams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The application context is passed rather than the caller's, and isOnesdk picks the
        // endpoint to match the userType flag set above.
        GCodeManager.getInstance().redeemCodeVerifyWithRoleId(context.getApplicationContext(), (isOnesdk ? "https://gmapi.onesdk.example/c/api/redeemCode/verify" : "https://gmapi.global.example/gc2/api/redeemCode/verify"), appId, appKey, roleId, reqPams, new OnRedeemListener() {
            @Override
            public void onFail(int code, String msg) {
                // Both outcomes are dropped silently when no listener was given.
                if (callback != null)
                    callback.onFail(code, msg);
            }

            @Override
            public void onSuccess() {
                if (callback != null)
                    callback.onSuccess();

            }
        });

    }

    public static void getRoles(final Context context, final boolean isOnesdk, String appId, String appKey, String serverId, String userId, String token, String paramServerId, final ActivitySDK.OnRolesListener callback) {
        HashMap<String, String> reqPams = new HashMap<>();
        reqPams.put("userId", userId);
        reqPams.put("token", token);
        // paramServerId goes into the map only when non-empty, while serverId is handed to
        // getRolesWithServerId as its own argument.
        if (!TextUtils.isEmpty(paramServerId))
            reqPams.put("serverId", paramServerId);
        reqPams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        GCodeManager.getInstance().getRolesWithServerId(context.getApplicationContext(), (isOnesdk ? "https://gmapi.onesdk.example/c/api/get/roles" : "https://gmapi.global.example/gc2/api/get/roles"), appId, appKey, serverId, reqPams, new OnRolesListener() {
            @Override
            public void onFail(int code, String msg) {
                if (callback != null)
                    callback.onFail(code, msg);
            }

            @Override
            public void onSuccess(List<com.wellevia.component.gcode.model.RoleBean> serverList) {
                // Converting here means the listener gets an empty list rather than null even if
                // the library passes null.
                if (callback != null)
                    callback.onSuccess(convertRoles(serverList));
            }
        });
    }

}
