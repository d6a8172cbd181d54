/*
 * Wraps the IM SDK: creating it, logging in, routing received messages and checking whether the
 * assigned agent is online. createAndLogin needs a VipService for the current role in SdkSession
 * before it creates the SDK. It then registers a message listener that passes each message through
 * BeatMessageHelper into the shared MessageDispatcher, and starts login. A successful login
 * reports success first, then queries the agent's online state, which updates the dispatcher and
 * may send a login beat.
 */
package com.tortatix.vipimsdk.core;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.tortatix.vipimsdk.WMKefuCallback;
import com.tortatix.vipimsdk.core.beat.BeatMessageHelper;
import com.tortatix.vipimsdk.core.bean.VipService;
import com.tortatix.vipimsdk.core.im.MXSdkDelegate;
import com.wellevia.chat.util.ChatLogUtils;

/**
 * 封装即时通讯 SDK 的初始化、登录、心跳等能力。
 */
public class ImClient {

    /**
     * Shared with the owning LoginManager, which builds this client with its own dispatcher, so
     * online state set here is what LoginManager reads.
     */
    private final MessageDispatcher dispatcher;

    ImClient(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * 根据 token 创建并登录 IM SDK。
     *
     * @param token    客服获取的 token
     * @param callback 登录结果回调
     */
    public void createAndLogin(final String token, final WMKefuCallback callback) {

        // 需要先获取到客服信息
        VipService vipService = SdkSession.INSTANCE.getVipService();
        // With no service stored for the current role, login stops with code 20011 and the SDK is
        // never created.
        if (vipService == null) {

            if (callback != null) {
                callback.onFail(20011, "获取不到客户经理信息 导致无法登录im");
            }

            return;
        }
        // The SDK instance is created first, because loginImSdk registers its listener and logs in
        // through the same delegate instance.
        MXSdkDelegate.getInstance().createMxSdk();
        loginImSdk(token, callback);
    }

    /**
     * 初始化即时通讯 SDK，执行 init 回调。
     *
     * @param callback 初始化回调
     */
    public void initImSdk(WMKefuCallback callback) {
        MXSdkDelegate.getInstance().init(callback);
    }

    /**
     * 查询客服是否在线，在线时启动心跳。
     */
    private void checkOnline() {

        // Asks whether the assigned agent's IM id is online; needs a non-null service.
        // The service may be cleared by a role change before this async callback runs.
        VipService vipService = SdkSession.INSTANCE.getVipService();
        if (vipService == null) {
            return;
        }
        // The agent's IM id comes from the VipService of the current role.
        MXSdkDelegate.getInstance().queryUserIsOnline(vipService.getGsImId(), new
                MXValueCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean isOnline) {
                        ChatLogUtils.debug("queryUserIsOnline success " + isOnline);

                        // A true result marks the dispatcher online and sends a beat, while false
                        // only marks it offline and sends no beat.
                        if (isOnline) {
                            dispatcher.setOnline(true);

                            startHeartbeat();
                        } else {
                            dispatcher.setOnline(false);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                        // On a failed query the online flag is left as it was, but a beat is still
                        // attempted.
                        ChatLogUtils.warning("queryUserIsOnline failed, code = %d, msg = %s", i, s);
                        // 查询失败时仍启动心跳
                        startHeartbeat();

                    }
                });
    }

    /**
     * 向即时通讯 SDK 登录并注册监听。
     *
     * @param token    登录凭证
     * @param callback 登录回调
     */
    private void loginImSdk(final String token, final WMKefuCallback callback) {

        // The listener is registered before login is started, so it is already in place when login
        // begins.
        MXSdkDelegate.getInstance().setSingleMessageListener(new MXListener.MXSingleMessageListener() {

            @Override
            public void onRecvNewSingleMessage(MXMessage mxMessage) {

                // 添加好友消息时回发玩家信息
                if (BeatMessageHelper.isAddFriendMessage(mxMessage)) {

                    ChatLogUtils.debug("addFriendBeatMsg: " + mxMessage);

                    // The add-friend message is not consumed here: after player info is sent back,
                    // it still goes on to normalization and dispatch.
                    BeatMessageHelper.sendBackPlayerInfo();
                }

                // Normalizing before dispatch matters because the dispatcher filters on the
                // message type.
                BeatMessageHelper.normalizeMessageType(mxMessage);
                ChatLogUtils.debug("接受到新消息了: " + mxMessage);
                dispatcher.dispatchMessage(mxMessage);
            }
        });

        MXSdkDelegate.getInstance().login(token, new MXCallBack() {
            @Override
            public void onError(int i, String s) {

                ChatLogUtils.warning("IM SDK login failed, code = %d, msg = %s", i, s);
                ChatLogUtils.debug("IM 登录失败");
                // The callback here is LoginManager's wrapper, so failures reach the caller and
                // the failure report through it.
                LoginManager.notifyFailure(callback, i, s);

                // This also pushes false through the state filter and sends a report from
                // setOnline.
                dispatcher.setOnline(false);
            }

            @Override
            public void onSuccess() {

                ChatLogUtils.debug("IM SDK 登录成功");
                // The caller sees success before the online query has finished.
                LoginManager.notifySuccess(callback);

                checkOnline();
            }
        });
    }

    /**
     * The service is checked again because this runs from an async callback, and a role change may
     * have cleared it in the meantime.
     */
    private void startHeartbeat() {

        if (SdkSession.INSTANCE.getVipService() == null) {
            return;
        }

        BeatMessageHelper.sendLoginBeat();
    }

}
