/*
 * Builds the parameters for forum requests and sends them through RequestManager. sendForumRequest
 * first calls buildForumParams, which puts the app id, a JSON device description from
 * buildDeviceInfo and any non-empty fields of the cached game user into the caller's map. It then
 * hands that map, with the other arguments unchanged, to RequestManager.sendRequest, which checks
 * the network, signs and dispatches. A single shared instance is reached through getInstance, and
 * the class keeps no state of its own.
 */
package com.tortatix.activity.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.open.sub.ConfigAPI;
import com.tortatix.activity.utils.DeviceInfoUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.ReflectionUtils;
import com.tortatix.activity.utils.CacheUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 描述：论坛请求管理类
 */
public class ForumRequestManager {

    /**
     * The holder class is loaded on the first call, so the instance is created lazily and only
     * once, with JVM class initialization guarding it across threads.
     */
    public static ForumRequestManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Returns the device description as a JSON string. If any lookup throws, the exception is
     * printed and the keys added so far are still returned, so the string may be partial but is
     * never null.
     */
    private static String buildDeviceInfo(Context activity, String appId, String channel) {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("version", DeviceInfoUtils.getVersionName(activity));
            deviceInfo.put("buildVersion", String.valueOf(DeviceInfoUtils.getVersionCode(activity)));
            deviceInfo.put("osType", ConfigAPI.getInstance().getOSTypeNum());
            deviceInfo.put("deviceId", CacheUtils.getDeviceId(activity));
            deviceInfo.put("appId", appId);
            deviceInfo.put("packageName", activity.getPackageName());
            deviceInfo.put("phoneSystemVersion", DeviceInfoUtils.getOsVersion());
            String channelId = channel;
            // An empty or null channel argument falls back to the channel id from ReflectionUtils;
            // a non-empty one is used as given.
            if (TextUtils.isEmpty(channel)) {
                channelId = ReflectionUtils.getChannelId();
            }
            deviceInfo.put("channelId", channelId);
            // adm carries the same device id as deviceId.
            deviceInfo.put("adm", CacheUtils.getDeviceId(activity));
            deviceInfo.put("device_type", DeviceInfoUtils.getDeviceModel());
            deviceInfo.put("device_model", DeviceInfoUtils.getDeviceModelName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo.toString();
    }


    /**
     * 构建论坛请求参数.
     */
    private static HashMap<String, String> buildForumParams(Context context, String appId, String channel, HashMap<String, String> params) {
        String deviceInfo = buildDeviceInfo(context, appId, channel);
        Logger.d("generateForumParams deviceInfo=" + deviceInfo);
        // The caller's map is filled in place and returned, so the caller sees the added keys; a
        // new map is made only when none is passed.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("oneAppId", appId);
        params.put("deviceInfo", deviceInfo);

        GameUserInfo gameUserInfo = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);
        if (gameUserInfo != null) {
            Logger.d("generateForumParams gameUserInfo=" + gameUserInfo.toString());
            try {
                // Each user field is written only when it is non-empty, so an empty field leaves
                // in place any value the caller already put under that key.
                if (!TextUtils.isEmpty(gameUserInfo.getToken())) {
                    params.put("token", gameUserInfo.getToken());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getUid())) {
                    params.put("userId", gameUserInfo.getUid());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getRoleId())) {
                    params.put("roleId", gameUserInfo.getRoleId());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getRoleLevel())) {
                    params.put("roleLevel", gameUserInfo.getRoleLevel());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getRoleName())) {
                    params.put("roleName", gameUserInfo.getRoleName());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getServiceId())) {
                    params.put("serverId", gameUserInfo.getServiceId());
                }
                if (!TextUtils.isEmpty(gameUserInfo.getServiceId())) {
                    params.put("serverName", gameUserInfo.getServiceId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return params;
    }


    /**
     * 发送论坛请求.
     */
    public void sendForumRequest(Context context, String url, String appId, String signKey, HashMap<String, String> params,
                            boolean needSign, boolean isGet, String channel, String subChannel, final ActivitySDK.OnActivityDataListener listener) {
        // The same map then gets ostype, sdkVersion and, when signing, a timestamp added inside
        // sendRequest.
        HashMap<String, String> requestParams = buildForumParams(context, appId, channel, params);
        RequestManager.getInstance().sendRequest(context, url, appId, signKey, requestParams, needSign, isGet, channel, subChannel, listener);
    }

    private static class SingletonHolder {
        private static final ForumRequestManager INSTANCE = new ForumRequestManager();
    }
}
