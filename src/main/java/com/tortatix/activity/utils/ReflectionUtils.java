/*
 * Reads channel identifiers from an optional SDK by reflection, so there is no compile-time
 * dependency on it. Each getter loads the API class by name, calls its instance accessor, invokes
 * an id method on the returned object and returns its string form. A missing class, a missing
 * method, a null result or any thrown Exception or Error ends in an empty string rather than
 * reaching the caller.
 */
package com.tortatix.activity.utils;

import java.lang.reflect.Method;

public class ReflectionUtils {

    /**
     * 加载一个类
     */
    private static Class<?> loadClass(String className) {
        Class<?> clazz;
        try {
            // Both ClassNotFoundException and NoClassDefFoundError become null, which the callers
            // treat as the SDK being absent.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (NoClassDefFoundError error) {
            error.printStackTrace();
            return null;
        }
        return clazz;
    }

    /**
     * 获取渠道id
     */
    public static String getChannelId() {
        String channelId = "";
        try {
            Class<?> oneSDKAPI = loadClass("com.brimemex.onesdk.onesdkcore.onesdk.OneSDKAPI");
            if (oneSDKAPI == null) {
                return channelId;
            }
            Method sdkApi = oneSDKAPI.getDeclaredMethod("GETINSTANCE");
            sdkApi.setAccessible(true);
            // The Class object is passed as the receiver, and reflection ignores it only when the
            // method is static; otherwise the call throws and the catch leaves the empty id.
            Object obj = sdkApi.invoke(oneSDKAPI);
            Logger.d("wp_log_console", " obj :  " + obj.toString());
            Method sdkGetChannelIdMethod = oneSDKAPI.getDeclaredMethod("onesdkGetChannelId");
            sdkGetChannelIdMethod.setAccessible(true);
            Object sdkGetChannelId = sdkGetChannelIdMethod.invoke(obj);
            // The id is taken with toString, so a null return from the SDK lands in the catch and
            // keeps the empty default.
            channelId = sdkGetChannelId.toString();
            Logger.d("wp_log_console", " obj sdkGetChannelId = " + channelId);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return channelId;
    }

    /**
     * 获取子渠道id(渠道码)
     */
    public static String getSubchannelId() {
        String subchannelId = "";
        try {
            Class<?> oneSDKAPI = loadClass("com.brimemex.onesdk.onesdkcore.onesdk.OneSDKAPI");
            if (oneSDKAPI == null) {
                return subchannelId;
            }
            Method sdkApi = oneSDKAPI.getDeclaredMethod("GETINSTANCE");
            sdkApi.setAccessible(true);
            Object obj = sdkApi.invoke(oneSDKAPI);
            Logger.d("wp_log_console", " obj :  " + obj.toString());
            Method sdkGetSubchannelIdMethod = oneSDKAPI.getDeclaredMethod("onesdkGetSubchannelId");
            sdkGetSubchannelIdMethod.setAccessible(true);
            Object subChannelId = sdkGetSubchannelIdMethod.invoke(obj);
            // Same steps as getChannelId; only the name of the invoked method differs.
            subchannelId = subChannelId.toString();
            Logger.d("wp_log_console", " obj sdkGetSubchannelIdMethod = " + subchannelId);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
        return subchannelId;
    }
}
