/*
 * Public entry point: one eagerly created instance that implements IWMKefuSDK. It passes every
 * call, with arguments unchanged, to a KefuSdkImpl delegate and returns the delegate's result. It
 * keeps no other state, so ordering rules, threading and error reporting all come from the
 * delegate. Callers reach it only through getInstance(), because the constructor is private.
 */
package com.tortatix.vipimsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXSession;
import com.tortatix.vipimsdk.core.KefuSdkImpl;
import com.tortatix.vipimsdk.core.bean.RichTextMsg;
import com.tortatix.vipimsdk.core.im.MsgCreator;

import java.util.List;

/**
 * @description 客服SDK入口
 */
@SuppressWarnings("unused")
public class WMKefuSDK implements IWMKefuSDK {

    /**
     * Created during class initialisation. The JVM runs that once, so only one instance exists
     * even when the first calls are concurrent.
     */
    private static final WMKefuSDK sInstance = new WMKefuSDK();
    /**
     * Assigned only in the constructor and never reassigned, so every forwarding method reaches
     * the same KefuSdkImpl.
     */
    private IWMKefuSDK mProxy;

    private WMKefuSDK() {
        mProxy = new KefuSdkImpl();
    }

    /**
     * Returns the interface type, so callers cannot depend on anything beyond IWMKefuSDK.
     */
    public static IWMKefuSDK getInstance() {
        return sInstance;
    }

    @Override
    public void init(Context context, int serverId, String gameRoleId, WMKefuCallback callback) {
        // Deprecated overload. serverId, gameRoleId and the callback go to the delegate unchanged.
        mProxy.init(context, serverId, gameRoleId, callback);
    }

    @Override
    public void init(Context context) {
        // Other calls depend on this one. WMKefuResult.CODE_NOT_INIT names the failure when it has
        // not been made.
        mProxy.init(context);
    }

    @Override
    public void setMessageTypeArray(MsgType... msgTypes) {
        // The varargs array is handed on as is, not copied here.
        mProxy.setMessageTypeArray(msgTypes);
    }

    @Override
    public void getKefuSessionId(WMKefuValueCallback<String> callback) {
        mProxy.getKefuSessionId(callback);
    }

    @Override
    public void setSingleMessageListener(SingleMessageListener messageListener) {
        mProxy.setSingleMessageListener(messageListener);
    }

    @Override
    public void querySession(MXValueCallBack<MXSession> valueCallBack) {
        mProxy.querySession(valueCallBack);
    }

    @Override
    public String getOriginExt(MXMessage mxMessage) {
        return mProxy.getOriginExt(mxMessage);
    }

    @Override
    public void getLocalSingleMessageList(String sessionId, int messageId, MXValueCallBack<List<MXMessage>> valueCallBack) {
        // The interface names these parameters userId and timestamp. The values pass through by
        // position, whatever the names say.
        mProxy.getLocalSingleMessageList(sessionId, messageId, valueCallBack);
    }

    @Override
    public void getTotalUnReadMessageCount(WMKefuValueCallback<Integer> callback) {
        mProxy.getTotalUnReadMessageCount(callback);
    }

    @Override
    public void markMessageAsRead(int messageId, MXCallBack callback) {
        // This is the int the interface calls originExtInt, passed on untouched.
        mProxy.markMessageAsRead(messageId, callback);
    }

    @Override
    public MXMessageResult sendSingleMessage(MXMessage mxMessage, int levelType, MXOfflinePushInfo offlinePushInfo, String messageId, MXValueCallBack<MXMessageCallbackResult> sendValueCallBack) {
        // Returns the delegate's MXMessageResult directly and hands on the callback. levelType 0
        // means a normal message and 1 an urgent one.
        return mProxy.sendSingleMessage(mxMessage, levelType, offlinePushInfo, messageId, sendValueCallBack);
    }

    @Override
    public MsgCreator getMXSdkApi() {
        return mProxy.getMXSdkApi();
    }

    @Override
    public MXMessageResult evaluateService(String tag, String mark, MXValueCallBack<MXMessageCallbackResult> valueCallBack) {
        return mProxy.evaluateService(tag, mark, valueCallBack);
    }

    @Override
    public WMKefuServiceInfo onStartChat(WMKefuCallback callback) {
        // Pair each call with onStopChat when the chat screen is left.
        return mProxy.onStartChat(callback);
    }

    @Override
    public void onStopChat() {
        mProxy.onStopChat();
    }

    @Override
    public void setMessagesLocalExt(List<String> clientMsgIds, String localExt, WMKefuCallback callback) {
        mProxy.setMessagesLocalExt(clientMsgIds, localExt, callback);
    }

    @Override
    public RichTextMsg parseRichTextData(MXMessage mxMessage) {
        return mProxy.parseRichTextData(mxMessage);
    }

    @Override
    public void soundMessageToText(long clientMsgId, WMKefuValueCallback<String> callback) {
        mProxy.soundMessageToText(clientMsgId, callback);
    }

    @Override
    public PathConfig getCachePathConfig() {
        return mProxy.getCachePathConfig();
    }

    @Override
    public MXMessageResult resendMessage(String messageId, MXValueCallBack<MXMessageCallbackResult> callBack) {
        // messageId is the ID returned by an earlier send. The result has the same form as the
        // result of sendSingleMessage.
        return mProxy.resendMessage(messageId, callBack);
    }

    @Override
    public void downloadCOSResource(String url, int type, WMKefuDownloadCallback callback) {
        mProxy.downloadCOSResource(url, type, callback);
    }

    @Override
    public void downloadAvatar(String url, String fileName, WMKefuValueCallback<String> callback) {
        // Unlike downloadAvatarWithAbsolute, which saves under fileName in a given directory, this
        // saves into the tmp folder under the cache directory.
        mProxy.downloadAvatar(url, fileName, callback);
    }

    @Override
    public void downloadAvatarWithAbsolute(String url, String fileName, WMKefuValueCallback<String> callback) {
        mProxy.downloadAvatarWithAbsolute(url, fileName, callback);
    }

    @Override
    public void logout(MXCallBack callback) {
        mProxy.logout(callback);
    }

    @Override
    public void queryAccountInfo(GameRoleInfo gameRoleInfo, WMKefuValueCallback<WMKefuServiceInfo> callback) {
        // Fills in the role data that other calls need. When that data is missing, the code
        // reported is WMKefuResult.CODE_NO_GAME_INFO.
        mProxy.queryAccountInfo(gameRoleInfo, callback);
    }

    @Override
    public WMKefuServiceInfo getWMKefuServiceInfo() {
        // Synchronous counterpart to queryAccountInfo: returns the delegate's current value
        // instead of using a callback.
        return mProxy.getWMKefuServiceInfo();
    }

    @Override
    public void updateGameRoleInfo(GameRoleInfo gameRoleInfo) {
        // Passes the caller's object itself. Use GameRoleInfo.copy() for a separate instance if
        // later setRoleName or setAvatar calls should not reach the delegate.
        mProxy.updateGameRoleInfo(gameRoleInfo);
    }

    @Override
    public void setVipCusStateChangedListener(WMKefuCusStateChangeListener vipCusStateChangedListener) {
        mProxy.setVipCusStateChangedListener(vipCusStateChangedListener);
    }

    @Override
    public void startDebug(boolean enabled) {
        // enabled is forwarded as given. Nothing is logged in this class.
        mProxy.startDebug(enabled);
    }

    @Override
    public void selectImagePath(Activity activity, WMKefuSelectCallback<String> callback) {
        // All four select methods forward the Activity and callback. A null value passed to
        // WMKefuSelectCallback.onFinish means the selection failed.
        mProxy.selectImagePath(activity, callback);
    }

    @Override
    public void selectVideoPath(Activity activity, WMKefuSelectCallback<String> callback) {
        mProxy.selectVideoPath(activity, callback);
    }

    @Override
    public void selectImageUri(Activity activity, WMKefuSelectCallback<Uri> callback) {
        mProxy.selectImageUri(activity, callback);
    }

    @Override
    public void selectVideoUri(Activity activity, WMKefuSelectCallback<Uri> callback) {
        mProxy.selectVideoUri(activity, callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Takes the arguments of Activity#onActivityResult and hands them to the delegate
        // unchanged.
        mProxy.onActivityResult(requestCode, resultCode, data);
    }
}
