/*
 * Adds channel-specific calls on top of IOneSDKAPI: opening the user center, asking whether a
 * named custom function is supported, and calling it with a OneSDKParam and listeners. It also
 * replaces the login and logout callbacks that onesdkInit received, and runs the passport and
 * phone-binding flows. The deprecated overloads also take an explicit class name, and the
 * function-calling ones a parameter-type array; the rest report game-login outcomes or return
 * identification data.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

/**
 * SDK 拓展接口 包含自定义方法调用
 */
public interface IOneSDKAPIAdvanced extends IProguard, IOneSDKAPI {

    /**
     * 打开用户中心
     *
     */
    void openUserCenter();

    /**
     * 判断SDK 是否支持特定自定义方法<br>
     *
     */
    boolean onesdkCommonIsSupportFunction(String functionName);

    /**
     * 启用渠道SDK自定义方法<br>
     *
     */
    void onesdkCommonCallFunction(String functionName, OneSDKParam inputParam, IOneSDKListener... callbacks);


    /**
     * 设置账号切换监听
     *
     */
    void onesdkSetLoginCallback(IOneSDKAPICallback.ILoginCallback loginCallback);

    /**
     * 设置账号注销监听
     *
     */
    void onesdkSetLogoutCallback(IOneSDKAPICallback.ILogoutCallback logoutCallback);


    /**
     * 显示账号中心
     */
    void showWmPassport(IOneSDKListener callback);

    /**
     * Like showWmPassport, these four methods return nothing, so the caller learns the outcome
     * only through the IOneSDKListener it passes.
     */
    void gameBindWmPassport(IOneSDKListener callback);

    void getBoundPhone(IOneSDKListener callback);

    void startBindPhone(IOneSDKListener callback);

    /**
     * The check's result arrives through the callback, not as a return value.
     */
    void verifyBoundPhoneState(IOneSDKListener callback);


    /**
     * 判断SDK 是否支持特定自定义方法<br>
     */
    @Deprecated
    boolean onesdkCommonIsSupportFunction(String functionName, String QianJingFileName);

    /**
     * 启用渠道SDK自定义方法<br>
     */
    @Deprecated
    void onesdkCommonCallFunction(String functionName, String className, Class<?>[] types, OneSDKParam inputParam, IOneSDKListener... callbacks);
    /**
     * 启用渠道SDK自定义方法 <br>
     */
    @Deprecated
    void onesdkCallFunction(String functionName, String className, Class<?>[] types, OneSDKParam inputParam, IOneSDKListener... callbacks);

    /**
     * 判断SDK 是否支持指定类的方法
     */
    @Deprecated
    boolean onesdkIsSupportFunction(String className, String methodName);

    /**
     * 获取所有的标识ID
     */
    @Deprecated
    OneSDKIdentification onesdkGetCommonIdentification();

    /**
     * SDK 游戏登录成功上报结果
     *
     */
    @Deprecated
    void onesdkUploadGameLoginCorrect(String userId);

    /**
     * SDK 游戏登录失败上报结果
     *
     */
    @Deprecated
    void onesdkUploadGameLoginError(String errorCode, String errorMsg, String errorData);

}
