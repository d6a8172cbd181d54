package com.wellevia.push;

import android.content.Context;

import com.wellevia.push.activities.ReceiveMsgDispatcher;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.client.PushSdk;
import com.wellevia.push.utils.LogUtils;

import java.util.List;

/**
 * 推送SDK Api入口类
 */
public class PushAgent {

    /**
     * Only static entry points exist, so the class is never instantiated.
     */
    private PushAgent() {}

    /**
     * 推送SDK设备id
     */
    public static String getDeviceId() {
        // Every call delegates to the PushSdk singleton, so this class holds no state of its own.
        return PushSdk.getInstance().getDeviceId();
    }

    /**
     * 推送SDK deviceToken
     */
    public static String getDeviceToken() {
        return PushSdk.getInstance().getDeviceToken();
    }

    /**
     * 获取推送免打扰信息
     * @param callBack 免打扰信息状态回调
     */
    public static void getPushNotDisturbInfo(IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> callBack) {
        PushSdk.getInstance().getPushNotDisturbInfo(callBack);
    }

    /**
     * 获取推送状态
     */
    public static WPPushStatus getPushStatus() {
        return PushSdk.getInstance().getPushStatus();
    }

    /**
     * 获取推送类型列表
     * @param callBack 推送类型回调
     */
    public static void getPushTypeInfoList(IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> callBack) {
        PushSdk.getInstance().getPushTypeInfoList(callBack);
    }

    /**
     * 初始化推送SDK
     * @param context 上下文
     * @param appId appId
     * @param appKey appKey
     * @param pushPlatformConfigBuilder 推送平台配置
     */
    public static void initPushSDK(final Context context, String appId, String appKey, WPPushPlatformConfigBuilder pushPlatformConfigBuilder) {
        PushSdk.getInstance().initPushSdk(context, appId, appKey, pushPlatformConfigBuilder);
    }

    /**
     * 初始化推送SDK
     * @param context 上下文
     * @param appId appId
     * @param appKey appKey
     * @param callBack 初始化完成回调接口
     */
    public static void initPushSDK(final Context context, String appId, String appKey, final IPushCallBack.OnPushCallBack callBack) {
        // Same as the other initPushSDK overload, but reports completion through the callback
        // instead of taking a platform config.
        PushSdk.getInstance().initPushSdkWithCallback(context, appId, appKey, callBack);
    }

    /**
     * 注册消息监听
     * @param receiveMsgListener 消息监听
     */
    public static void registerReceiverMsgListener(final IPushCallBack.OnReceiveMsgListener receiveMsgListener){
        // Only one listener is kept; a second registration replaces the first. A message cached
        // before registration is delivered right away, on the calling thread.
        ReceiveMsgDispatcher.getInstance().setReceiveListener(receiveMsgListener);
    }

    /**
     * 设置日志是否输出
     */
    public static void setLogEnable(boolean isPushSdkLogEnable) {
        LogUtils.setLogEnable(isPushSdkLogEnable);
    }

    /**
     * 启动推送数据更新
     * @param callBack SDK UpdatePushData成功和失败回调接口
     *
     */
    public static void startUpdatePushData(IPushCallBack.OnStartCallBack callBack) {
        // The device id and token reach the caller through OnStartCallBack, not through the return
        // value.
        PushSdk.getInstance().startUpdatePushData(callBack);
    }

    /**
     * 解绑当前已绑定用户
     */
    public static void unbindUserId(IPushCallBack.OnPushValueCallBack<Boolean> callBack) {
        PushSdk.getInstance().unbindUserId(callBack);
    }

    /**
     * 更新推送免打扰
     * @param notDisturbInfo 新的免打扰信息
     * @param callBack 更新完成回调
     */
    public static void updatePushNotDisturb(PushNotDisturbInfo notDisturbInfo, IPushCallBack.OnPushCallBack callBack) {
        PushSdk.getInstance().updatePushNotDisturb(notDisturbInfo, callBack);
    }

    /**
     * 设置推送状态(如果isEnable为false就是停止推送，反之则是启动推送)
     * @param callBack 状态回调(成功还是失败)
     */
    public static void setProviderPushState(boolean isEnable,IPushCallBack.OnPushStatusChangedCallBack callBack) {
        // One public method covers both directions: true maps to setProviderPushState and false to
        // stopProviderPushState.
        if (isEnable) {
            PushSdk.getInstance().setProviderPushState(callBack);
        } else {
            PushSdk.getInstance().stopProviderPushState(callBack);
        }
    }

    /**
     * 绑定推送用户
     * @param udid  设备唯一标识符
     * @param pushUserId pushId推送用户id
     * @param wpUserToken welleViaUserToken用于校验
     * @param callBack 绑定完成回调
     */
    public static void setUserId(String udid, String pushUserId, String wpUserToken, IPushCallBack.OnPushCallBack callBack) {
        // The user binding passes udid, pushUserId and wpUserToken through unchanged; this method
        // does no checks.
        PushSdk.getInstance().setUserId(udid, pushUserId, wpUserToken, callBack);
    }

    /**
     * 更新推送类型列表
     * @param typeList 推送类型列表
     * @param callBack 更新完成回调
     */
    public static void updatePushTypeList(List<WMPushTypeInfo> typeList, IPushCallBack.OnPushCallBack callBack) {
        PushSdk.getInstance().updatePushTypeList(typeList, callBack);
    }
}
