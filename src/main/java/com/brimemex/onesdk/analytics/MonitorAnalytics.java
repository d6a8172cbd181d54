/*
 * Reports monitoring events for login and payment outcomes under fixed event names. Each public
 * method builds a fresh map holding the device identifier of the current game activity. The
 * payment methods and logLoginSuccess also add the user id, and each method adds its own fields
 * before passing the map to the object returned by InnerAnalyticsAPI.getInstance(). The methods
 * share no state, so they can be called in any order.
 */
package com.brimemex.onesdk.analytics;

import android.content.Context;

import com.brimemex.onesdk.onesdkcore.framework.CoreManager;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.wellevia.framework.base.device.DeviceUtils;

import java.util.HashMap;
import java.util.Map;

public class MonitorAnalytics {

    public static void logLoginBegin() {
        logEvent("monitorLoginBeginSDK", buildDeviceParams());
    }

    /**
     * errorCode is sent as decimal text, so 1001 becomes "1001". As with login begin and cancel,
     * no userid is added here.
     */
    public static void logLoginError(int errorCode, String msg) {
        Map<String, String> params = buildDeviceParams();
        params.put("code", String.valueOf(errorCode));
        params.put("message", msg);
        logEvent("monitorLoginErrorSDK", params);
    }

    public static void logCreateOrder(String pid) {
        Map<String, String> params = buildDeviceParams();
        addUserId(params);
        params.put("productid", pid);
        logEvent("monitorCreateOrderSDK", params);
    }

    /**
     * Unlike logLoginError, the code already arrives as a String and is stored unchanged.
     */
    public static void logPayError(String pid, String code, String msg) {
        Map<String, String> params = buildDeviceParams();
        addUserId(params);
        params.put("productid", pid);
        params.put("code", code);
        params.put("message", msg);
        logEvent("monitorPayErrorSDK", params);
    }

    private static void logEvent(final String eventName, final Map<String, String> paramsMap) {
        final InnerAnalyticsAPI api = InnerAnalyticsAPI.getInstance();
        api.logEvent(eventName, paramsMap);
    }

    public static void logLoginSuccess() {
        Map<String, String> params = buildDeviceParams();
        addUserId(params);
        logEvent("monitorLoginSuccessSDK", params);
    }

    public static void logPaySuccess(String pid) {
        Map<String, String> params = buildDeviceParams();
        addUserId(params);
        params.put("productid", pid);
        logEvent("monitorPaySuccessSDK", params);
    }

    public static void logLoginCancel() {
        Map<String, String> params = buildDeviceParams();
        logEvent("monitorLoginCancelSDK", params);
    }

    public static void logPayCancel(String pid) {
        Map<String, String> params = buildDeviceParams();
        addUserId(params);
        params.put("productid", pid);
        logEvent("monitorPayCancelSDK", params);
    }

    /**
     * A new mutable map is made for each call, so callers can add keys without touching other
     * events. The activity is read on every call, not cached.
     */
    private static Map<String, String> buildDeviceParams() {
        Map<String, String> deviceParams = new HashMap<>();
        Context activity = OneSDKContext.getGameActivity();
        deviceParams.put("ndid", DeviceUtils.getDeviceUUID(activity));
        return deviceParams;
    }

    /**
     * Changes the given map in place; callers ignore the return value. Any existing userid key is
     * overwritten.
     */
    private static Map<String, String> addUserId(Map<String, String> params) {
        params.put("userid", CoreManager.getInstance().getUserId2());
        return params;
    }
}
