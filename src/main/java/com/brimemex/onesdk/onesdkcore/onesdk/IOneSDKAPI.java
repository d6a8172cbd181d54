package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

/**
 * OneSDK 对外接口
 */
public interface IOneSDKAPI extends IProguard, IOneSDKLifecycleAPI {

    /**
     * 调用SDK初始化
     */
    void onesdkInit(int appId, String clientKey, IOneSDKAPICallback.IInitCallback initCallback, IOneSDKAPICallback.ILoginCallback loginCallback, IOneSDKAPICallback.ILogoutCallback logoutCallback);

    /**
     * 上报角色升级信息
     *
     * @param userinfo
     * @param callback
     */
    @Deprecated
    void onesdkSubmitLevelUpUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback callback);

    /**
     * 上报进入服务器信息
     *
     * @param userinfo
     * @param callback
     */
    @Deprecated
    void onesdkSubmitEnterServerUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback callback);

    /**
     * 上报创建角色信息
     *
     * @param userinfo
     * @param callback
     */
    @Deprecated
    void onesdkSubmitCreateRoleUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback callback);

    /**
     * 上报退出服务器信息
     *
     * @param userinfo
     * @param callback
     */
    @Deprecated
    void onesdkSubmitExitServerUserinfo(OneSDKUserInfo userinfo, IOneSDKAPICallback.ICompleteCallback callback);

    /**
     * 向SDK 调起登录接口
     *
     */
    void onesdkLogin();

    /**
     * 向SDK 传入注销接口
     *
     */
    void onesdkLogout();

    /**
     * 支付接口
     */
    void purchase(OneSDKPurchaseInfo orderParams, IOneSDKAPICallback.IPayCallback payCallback);

    /**
     * 支付接口
     */
    void onesdkPay(OneSDKOrderParams orderParams, IOneSDKAPICallback.IPayCallback payCallback);

    /**
     * 获取SDK 是否有过登录
     *
     * @return true、false
     */
    boolean onesdkIsHasLogin();

    /**
     * 获取当前用户ID
     *
     * @return userid
     */
    String onesdkGetUserId();

    /**
     * 获取登录Token
     *
     * @return token
     */
    String onesdkGetToken();

    /**
     * 获得SDK 分配的appid
     */
    int onesdkGetAppId();

    /**
     * 获得SDK 分配的appuuid
     */
    String onesdkGetAppUUID();

    /**
     * 获得SDK 分配的ChannelId
     */
    int onesdkGetChannelId();

    /**
     * 设置SDK调试开关
     */
    void onesdkSetDebug(boolean isDebug);

    /**
     * 获取SDK调试开关状态
     */
    boolean onesdkIsDebug();

    /**
     * 获取SDK 对应商品的名称
     */
    String onesdkGetBIName();

    /**
     * 获取渠道接入名称
     */
    String onesdkGetChannelName();

    /**
     * 获取userip
     */
    String getUserIP();

    /**
     * 获取渠道平台
     */
    String getChannelPlatform();

    /**
     * 获取渠道媒体ID
     */
    String getChannelMediaId();


    /**
     * 是否新用户
     */
    boolean isNewUser();

    /**
     *  APP 平台标识
     */
    int getPlatformOS();

    /**
     * 上次登录时间
     */
    long getPrevLoginTime();

    /**
     * 主渠道标识ID
     *
     * @return mainissuerid
     */
    int onesdkGetMainChannelId();

    /**
     * 分渠道标识ID
     * @return subissuerid
     */
    int onesdkGetSubchannelId();
}
