/*
 * Collects request parameters as a flat map from string keys to string values, which getMap hands
 * out for sending. Numeric inputs become decimal strings; for example, setServerId(7) stores "7".
 * Each setter overwrites any earlier value for its key, and each getter returns null for a key
 * that was never set.
 */
package com.brimemex.fatigue.bean;

import java.util.HashMap;
import java.util.Map;

public class RequestCommon {
    /**
     * The initial capacity of 10 is only a sizing hint; the map grows as more keys are added.
     */
    private Map<String, String> requestMap = new HashMap<>(10);

    public RequestCommon(long appId) {
        // Both constructors set appId, so getAppId is non-null from construction on.
        requestMap.put("appId", String.valueOf(appId));
    }

    public RequestCommon(long appId, int platformId) {
        // The second argument is stored under channelId. setPlatformId writes a separate
        // platformId key, so both keys can be present.
        requestMap.put("appId", String.valueOf(appId));
        requestMap.put("channelId", String.valueOf(platformId));
    }

    public void setPlatformId(int platformId) {
        requestMap.put("platformId", String.valueOf(platformId));
    }

    public void setAppVersion(String appVersion) {
        // Null values are stored as they are, so the key exists with a null value.
        requestMap.put("appVersion", appVersion);
    }

    public void setSDKVersion(String SDKVersion) {
        requestMap.put("sdkVersion", SDKVersion);
    }

    public void setDeviceName(String DeviceName) {
        requestMap.put("deviceName", DeviceName);
    }

    public void setUdid(String udid) {
        requestMap.put("udid", udid);
    }

    public void setNdid(String ndid) {
        requestMap.put("ndid", ndid);
    }

    public void setServerId(int serverId) {
        requestMap.put("serverId", String.valueOf(serverId));
    }

    public void setUserId(String userId) {
        requestMap.put("userId", userId);
    }

    public void setRoleId(String roleId) {
        requestMap.put("roleId", roleId);
    }

    public String getServerId() {
        return requestMap.get("serverId");
    }

    public String getUserId() {
        return requestMap.get("userId");
    }

    public String getRoleId() {
        return requestMap.get("roleId");
    }

    public void setTimestamp(String timestamp) {
        requestMap.put("timestamp", timestamp);
    }

    public void setVersion(int version) {
        requestMap.put("version", String.valueOf(version));
    }

    public Map<String, String> getMap() {
        // Returns the live map, not a copy, so changes made through it, or by later setters, are
        // seen by every holder.
        return requestMap;
    }

    public String getAppId() {
        return requestMap.get("appId");
    }

    public void setToken(String token) {
        requestMap.put("token", token);
    }

    public void setRealName(String realName) {
        requestMap.put("realName", realName);
    }

    public void setIdNumber(String idNumber) {
        requestMap.put("idNumber", idNumber);
    }

    public void setDevice(String device) {
        requestMap.put("device", device);
    }

    public void setT(String t) {
        requestMap.put("t", t);
    }

    public void setExchangeCode(String code) {
        // Stored under the key "code", not "exchangeCode".
        requestMap.put("code", code);
    }

    public void setOs(int os) {
        requestMap.put("os", String.valueOf(os));
    }

    public void setRoleLevel(String roleLevel) {
        requestMap.put("roleLevel", roleLevel);
    }

    public void setRoleVipLevel(String roleVipLevel) {
        requestMap.put("roleVipLevel", roleVipLevel);
    }

    public void setRedeemCode(String redeemCode) {
        requestMap.put("redeemCode", redeemCode);
    }

    public void setUserType(String userType) {
        requestMap.put("userType", userType);
    }

    public void setRedeemExtra(String extra) {
        // Stored under the key "extra".
        requestMap.put("extra", extra);
    }

    public void setQrValue(String qrValue) {
        requestMap.put("qrValue", qrValue);
    }

    public void setExtraJson(String extraJson) {
        requestMap.put("extraJson", extraJson);
    }
}
