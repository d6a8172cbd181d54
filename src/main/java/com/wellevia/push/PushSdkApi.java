/*
 * Declares the push SDK operations; its fourteen methods match the ones PushAgent forwards to
 * PushSdk.getInstance() by name and arguments. Device id, token and push status come back
 * directly, while every other call that takes a callback reports through one of the IPushCallBack
 * interfaces.
 */
package com.wellevia.push;

import android.content.Context;

import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;

import java.util.List;

/**
 * 推送SDK Api接口
 */
public interface PushSdkApi {

    String getDeviceId();

    String getDeviceToken();

    void initPushSdk(Context context, String miAppId, String miAppKey, WPPushPlatformConfigBuilder pushPlatformConfigBuilder);

    void initPushSdkWithCallback(final Context context, String appId, String appKey, IPushCallBack.OnPushCallBack callback);

    void startUpdatePushData(IPushCallBack.OnStartCallBack callBack);

    void unbindUserId(IPushCallBack.OnPushValueCallBack<Boolean> callBack);

    void updatePushNotDisturb(PushNotDisturbInfo notDisturbInfo, IPushCallBack.OnPushCallBack callBack);

    void getPushNotDisturbInfo(IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> callBack);

    /**
     * PushAgent calls this when isEnable is true and stopProviderPushState when it is false, and
     * passes both the same status callback.
     */
    void setProviderPushState(IPushCallBack.OnPushStatusChangedCallBack callBack);

    void stopProviderPushState(IPushCallBack.OnPushStatusChangedCallBack callBack);

    WPPushStatus getPushStatus();

    void setUserId(String udid, String pushUserId, String wpUserToken, IPushCallBack.OnPushCallBack callBack);

    void getPushTypeInfoList(IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> callBack);

    void updatePushTypeList(List<WMPushTypeInfo> typeList, IPushCallBack.OnPushCallBack callBack);
}
