/*
 * Static entry point that passes configuration, player info and lifecycle events to the FatigueAPI
 * and ExtensionAPI singletons. Every call reaches them through getInstance, so all methods here
 * share those two objects' state. initConfig checks its inputs and then initializes only the
 * sub-APIs whose config section is non-null, filling in channel id and app version defaults.
 * setGameUserInfo, onStart and onStop each send the same call to both sub-APIs.
 */
package com.brimemex.onefunction.open;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.fatigue.util.DeviceInfoUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.config.FunctionConfig;
import com.brimemex.onefunction.open.sub.ExtensionAPI;
import com.brimemex.onefunction.open.sub.FatigueAPI;

public class OneFunctionSDK {

    /**
     * The config null check must come before the debug log, because that log line reads fields
     * from the config. An empty appKey is only logged as an error and does not stop
     * initialization.
     */
    public static void initConfig(Context context, FunctionConfig functionConfig){
        if (functionConfig == null){
            throw new RuntimeException("initConfig's functionConfig is null");
        }
        FatigueLog.logDebug("FatiguePlatform", "initConfig start" + " appId is "+functionConfig.getAppId()+"\nchannelId is "+functionConfig.getChannelId()+"\nappVersion is "+functionConfig.getAppVersion());

        if (context == null){
            throw new RuntimeException("initConfig's context is null");
        }

        if(TextUtils.isEmpty(functionConfig.getAppKey())) {
            FatigueLog.logError("FatiguePlatform", "initConfig's appKey is null");
        }

        if (functionConfig.getExtensionConfig() != null) {
            // A channelId of zero or below falls back to OneUtil.getChannelId(); for example, 0
            // uses that value and 7 is passed as is. The extension API is not given an app
            // version.
            extensionAPI().init(context, functionConfig.getAppId(),functionConfig.getAppKey(), functionConfig.getChannelId() > 0 ? functionConfig.getChannelId() : OneUtil.getChannelId());
        }

        if (functionConfig.getFatigueConfig() != null) {
            // A null or empty appVersion is replaced by the version name read through the
            // application context.
            String appVersion = TextUtils.isEmpty(functionConfig.getAppVersion()) ? DeviceInfoUtil.getAppVersionName(context.getApplicationContext()) : functionConfig.getAppVersion();
            // Inside this branch the fatigue config is non-null, so the toast flag comes straight
            // from FunFatigueConfig.isHasToast().
            fatigueAPI().init(context, appVersion, functionConfig.getAppId(),functionConfig.getAppKey(), functionConfig.getChannelId() > 0 ? functionConfig.getChannelId() : OneUtil.getChannelId(), functionConfig.getFatigueConfig() == null ? false :functionConfig.getFatigueConfig().isHasToast());
        }
    }

    /**
     * A null gameUserInfo is passed to both sub-APIs before the log line calls toString on it and
     * throws.
     */
    public static void setGameUserInfo(Context context, GameUserInfo gameUserInfo){
        extensionAPI().setGameUserInfo(gameUserInfo);
        fatigueAPI().setGameUserInfo(gameUserInfo);
        FatigueLog.logDebug("FatiguePlatform", "gameUserInfo=" + gameUserInfo.toString());
    }

    /**
     * 获取防沉迷API
     */
    public static FatigueAPI fatigueAPI() {
        return FatigueAPI.getInstance();
    }

    /**
     * 获取扩展功能API
     */
    public static ExtensionAPI extensionAPI() {
        return ExtensionAPI.getInstance();
    }

    /**
     * Activity.onStart处调用
     */
    public static void onStart(){
        // The fatigue API is notified before the extension API, in both onStart and onStop.
        fatigueAPI().onStart();
        extensionAPI().onStart();
    }

    /**
     * Activity.onStop处调用
     */
    public static void onStop(){
        fatigueAPI().onStop();
        extensionAPI().onStop();
    }
}
