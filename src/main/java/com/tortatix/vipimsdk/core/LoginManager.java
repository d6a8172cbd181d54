/*
 * Runs the login chain for the current game role. loginWithRole binds the VIP service and rejects
 * non-VIP roles. Then initIm, fetchTokenAndLogin and loginIm run in that order, each step starting
 * the next from its success callback and handing any failure to the caller through notifyFailure,
 * with reports along the way. The loggedIn flag is set only when the IM login succeeds, and it is
 * cleared by resetForRole and logout. While it is set, loginWithRole answers success at once.
 */
package com.tortatix.vipimsdk.core;

import android.text.TextUtils;

import com.tortatix.vipimsdk.GameRoleInfo;
import com.tortatix.vipimsdk.WMKefuCallback;
import com.tortatix.vipimsdk.WMKefuValueCallback;
import com.tortatix.vipimsdk.core.bean.VipService;
import com.tortatix.vipimsdk.core.dfga.VipDfgaReporter;
import com.wellevia.chat.util.ChatLogUtils;

/**
 * 负责协调客服服务异步请求与即时通讯 SDK 的登录流程。
 */
public class LoginManager {

    private final ImClient imClient;
    private final MessageDispatcher dispatcher;
    /**
     * Set true only in loginIm's success callback and cleared in resetForRole and logout.
     */
    private boolean loggedIn = false;

    public LoginManager(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        this.imClient = new ImClient(dispatcher);
    }

    /**
     * 通过客服鉴权接口获取 token 后再触发 IM 登录。
     *
     * @param callback 登录回调，用于向调用方回传成功或失败
     */
    private void fetchTokenAndLogin(final WMKefuCallback callback) {

        KefuApiClient.getInstance().getImToken(new WMKefuValueCallback<String>() {
            @Override
            public void onSuccess(String token) {

                ChatLogUtils.debug("获取到客服的token,现在去登陆");
                // The IM login starts before the token-success report is sent.
                loginIm(token, callback);

                VipDfgaReporter.reportLoginTokenSuccess(SdkSession.INSTANCE.getContext());
            }

            @Override
            public void onFail(int code, String message) {

                ChatLogUtils.debug("网络请求token失败 = %s", message);
                notifyFailure(callback, code, message);

                VipDfgaReporter.reportLoginTokenFail(SdkSession.INSTANCE.getContext(), "code = " + code
                        + " msg = " + message);
            }
        });
    }

    /**
     * A null callback is ignored. ImClient also calls this helper.
     */
    public static void notifyFailure(WMKefuCallback callback, int code, String message) {
        if (callback != null) {
            callback.onFail(code, message);
        }
    }

    /**
     * 登录即时通讯 SDK，并确保监听器已注册。
     *
     * @param token    客服 token
     * @param callback 登录回调
     */
    private void loginIm(final String token, final WMKefuCallback callback) {

        // This wrapper is the callback ImClient completes, so code 20011 and the SDK login result
        // both come back here.
        imClient.createAndLogin(token, new WMKefuCallback() {
            @Override
            public void onFail(int code, String message) {
                notifyFailure(callback, code, message);

                VipDfgaReporter.reportLoginImFail(SdkSession.INSTANCE.getContext(), "code = " + code
                        + " msg = " + message);

            }

            @Override
            public void onSuccess() {
                loggedIn = true;
                notifySuccess(callback);

                // Sets lastActiveTime, which SdkSession.isSessionExpired measures against.
                SdkSession.INSTANCE.markActive();

                VipDfgaReporter.reportLoginImSuccess(SdkSession.INSTANCE.getContext());
            }
        });
    }

    /**
     * 触发 IM SDK 初始化，失败时直接回传错误信息。
     *
     * @param callback 初始化回调
     */
    private void initIm(final WMKefuCallback callback) {

        imClient.initImSdk(new WMKefuCallback() {
            @Override
            public void onFail(int code, String message) {
                notifyFailure(callback, code, message);
            }

            @Override
            public void onSuccess() {
                // Only after a successful init does the chain move on to fetching the token.
                fetchTokenAndLogin(callback);
            }
        });
    }

    public static void notifySuccess(WMKefuCallback callback) {

        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The given object is stored as the role itself, not copied. Clearing loggedIn and resetting
     * the dispatcher forces a full login next time.
     */
    public void resetForRole(GameRoleInfo roleInfo) {

        ChatLogUtils.info("重置登录态 更换角色");
        SdkSession.INSTANCE.setRoleInfo(roleInfo);
        loggedIn = false;
        dispatcher.reset();
    }

    public void loginWithRole(GameRoleInfo roleInfo, final WMKefuCallback callback) {
        if (roleInfo != null) {
            SdkSession session = SdkSession.INSTANCE;
            GameRoleInfo stored = session.getRoleInfo();
            // For example, if the stored role id is "A" and the new one is "B", state is reset. If
            // both are "A", nothing resets and an existing login is kept. TextUtils.equals treats
            // two null ids as equal.
            if (stored == null || !TextUtils.equals(roleInfo.getRoleId(), stored.getRoleId())) {
                resetForRole(roleInfo);
            }
        }
        // 已经登录就不再重新登录
        if (isLoggedIn()) {
            notifySuccess(callback);
            return;
        }

        // 未设置角色信息时直接回调失败
        if (SdkSession.INSTANCE.getRoleInfo() == null) {
            notifyFailure(callback, 20002, "please call queryAccountInfo first");
            return;
        }

        KefuApiClient.getInstance().bindVipService(new WMKefuCallback() {
            @Override
            public void onFail(int code, String message) {
                notifyFailure(callback, code, message);

                VipDfgaReporter.reportQueryAccountFail(SdkSession.INSTANCE.getContext(), "code = " +
                        code + " msg = " + message);
            }

            @Override
            public void onSuccess() {

                // 查询到客服信息, 判定是否是VIP
                SdkSession session = SdkSession.INSTANCE;
                // The service for the current role is read back from SdkSession after binding
                // succeeds.
                VipService vipService = session.getVipService();

                // A level of 0 is rejected with code 20003 and the message "not vip". Any other
                // level continues the chain.
                if (vipService.getRoleServiceLevel() != 0) {
                    initIm(callback);

                    // dispatcher.isOnline() is read here, just after initIm has been called.
                    VipDfgaReporter.reportQueryAccountInfo(session.getContext(), session.getVipService()
                            , dispatcher.isOnline());
                } else {
                    notifyFailure(callback, 20003, "not vip");

                    VipDfgaReporter.reportQueryAccountFail(session.getContext(), "code = 20003 msg = not vip");
                }

            }
        });

    }

    /**
     * 是否已登录。
     *
     * @return true -> 已登录
     */
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 退出登录，并重置本地状态。
     */
    public void logout() {

        ChatLogUtils.info("退出了");
        // Only local state is cleared. The role and the stored VipService remain in SdkSession.
        loggedIn = false;
        dispatcher.reset();
    }

    public void login(final WMKefuCallback callback) {

        // A null role keeps whatever role SdkSession already holds.
        loginWithRole(null, callback);
    }
}
