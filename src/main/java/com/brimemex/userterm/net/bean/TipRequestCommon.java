/*
 * Collects request parameters as string key-value pairs in one map. The constructor seeds appId
 * and channelId, and each setter adds or overwrites one key, converting numbers with
 * String.valueOf. getMap hands out the live map itself, so later setter calls are visible to
 * whoever holds it, and changes made through it show up in the getters.
 */
package com.brimemex.userterm.net.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数公用部分
 *
 */
public class TipRequestCommon {
    private Map<String, String> requestMap;

    public TipRequestCommon(long appId, int channelId) {
        // An initial capacity of 10 leaves room for the optional keys; calling a setter twice
        // simply replaces the earlier value.
        requestMap = new HashMap<>(10);
        requestMap.put("appId", String.valueOf(appId));
        requestMap.put("channelId", String.valueOf(channelId));
    }

    /**
     * 渠道平台ID
     */
    public void setPlatformId(int pidId) {
        requestMap.put("platformId", String.valueOf(pidId));
    }

    /**
     * 游戏内app版本号
     */
    public void setAppVersion(String appVersion) {
        // String setters store the value as given, including null, which HashMap accepts.
        requestMap.put("appVersion", appVersion);
    }

    /**
     * SDK版本号
     */
    public void setSDKVersion(String sdkVersion) {
        requestMap.put("sdkVersion", sdkVersion);
    }

    /**
     * 手机型号
     */
    public void setDeviceName(String deviceName) {
        requestMap.put("deviceName", deviceName);
    }

    /**
     * 统一唯一udid
     */
    public void setUdid(String deviceId) {
        requestMap.put("udid", deviceId);
    }

    /**
     * 统一唯一ndid
     */
    public void setNdid(String ndid) {
        requestMap.put("ndid", ndid);
    }

    /**
     * 大区ID
     */
    public void setServerId(int serverId) {
        requestMap.put("serverId", String.valueOf(serverId));
    }

    /**
     * 用户ID
     */
    public void setUserId(String userId) {
        requestMap.put("userId", userId);
    }

    /**
     * 角色ID
     */
    public void setRoleId(String roleId) {
        requestMap.put("roleId", roleId);
    }

    /**
     * 大区
     */
    public String getServerId() {
        // Getters return the stored string form, or null if the matching setter was never called;
        // for example, after setServerId(3) this returns "3".
        return requestMap.get("serverId");
    }

    /**
     * 用户
     */
    public String getUserId() {
        return requestMap.get("userId");
    }

    /**
     * 角色
     */
    public String getRoleId() {
        return requestMap.get("roleId");
    }

    /**
     * 时间戳
     */
    public void setTimestamp(String t) {
        // Stored under the short key t, not timestamp.
        requestMap.put("t", t);
    }

    /**
     * 版本号
     */
    public void setVersion(int version) {
        requestMap.put("version", String.valueOf(version));
    }

    /**
     * 获取请求的参数
     */
    public Map<String, String> getMap() {
        return requestMap;
    }

    public void setDevice(String device) {
        requestMap.put("device", device);
    }
}
