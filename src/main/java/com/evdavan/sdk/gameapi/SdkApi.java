package com.evdavan.sdk.gameapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.evdavan.sdk.EvdavanPlatform;

/**
 * Start-up and global settings entry points that a game calls.
 */
public interface SdkApi {

    /**
     * 初始化
     *
     * @param activity 需要一个activity运行,用获取属性信息
     * @param gameID   游戏ID, 由接入平台提供
     * @param appKey   游戏的唯一识别符, 由接入平台提供
     */
    void initAppInfo(Activity activity, int gameID, String appKey, EvdavanPlatform.OnInitListener listener);

    /**
     * 获取渠道号
     */
    int getChannelId(Context context);

    /**
     * 用户条款
     */
    void openUserTerms(Context context, EvdavanPlatform.OnUserTermsActionListener callback);

    /**
     * 开启全局皮肤
     */
    void customUIThemeEnable(boolean enable);

    /**
     * 监听生命周期
     *
     * @param app 需要在 Application中进行监听
     */
    void setApplication(Application app);

    /**
     * 获取SDK版本
     */
    String getSdkVersion();
}
