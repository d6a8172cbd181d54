/*
 * Public per-user entry point of the messaging SDK. Static methods start and stop the shared core,
 * create and destroy user instances and build message objects, all through the MXCoreImpl
 * singleton. Each MXSdk instance forwards account, session, message, group, signaling, channel and
 * notification calls to one of seven core implementation objects. The constructor wraps each of
 * those objects in a java.lang.reflect.Proxy, so every forwarded call passes through that
 * implementation's invoke method. Each instance method adds this object's instanceId as the first
 * argument, and the core uses that value to tell the caller apart. Results come back through the
 * supplied callbacks, and the send, resend and insert calls also return an MXMessageResult
 * directly.
 */
package com.sdk.mxsdk;

import android.content.Context;

import com.sdk.mxsdk.api.MXSdkAccountAPI;
import com.sdk.mxsdk.api.MXSdkChannelAPI;
import com.sdk.mxsdk.api.MXSdkGroupAPI;
import com.sdk.mxsdk.api.MXSdkMessageAPI;
import com.sdk.mxsdk.api.MXSdkNotificationAPI;
import com.sdk.mxsdk.api.MXSdkSessionAPI;
import com.sdk.mxsdk.api.MXSdkSignalingAPI;
import com.sdk.mxsdk.bean.MXConfig;
import com.sdk.mxsdk.bean.MXFriendInfo;
import com.sdk.mxsdk.bean.MXGroupInfo;
import com.sdk.mxsdk.bean.MXGroupMember;
import com.sdk.mxsdk.bean.MXGroupMemberResult;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXSessionResult;
import com.sdk.mxsdk.bean.MXSynMessageCallBackResult;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessage;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchParam;
import com.sdk.mxsdk.bean.notification.MXNotificationMessageSessionSearchResult;
import com.sdk.mxsdk.bean.notification.MXNotificationSession;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupMemberSearchResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchByNickNameResult;
import com.sdk.mxsdk.bean.search.MXGroupSearchParam;
import com.sdk.mxsdk.bean.search.MXGroupSearchResult;
import com.sdk.mxsdk.bean.search.MXMessageSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSearchResult;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchParam;
import com.sdk.mxsdk.bean.search.MXMessageSessionSearchResult;
import com.sdk.mxsdk.bean.signaling.MXCustomSignalingTarget;
import com.sdk.mxsdk.im.core.SdkVersion;
import com.sdk.mxsdk.im.core.api.MXAccountAPI;
import com.sdk.mxsdk.im.core.api.MXChannelAPI;
import com.sdk.mxsdk.im.core.api.MXGroupAPI;
import com.sdk.mxsdk.im.core.api.MXMessageAPI;
import com.sdk.mxsdk.im.core.api.MXNotificationAPI;
import com.sdk.mxsdk.im.core.api.MXSessionAPI;
import com.sdk.mxsdk.im.core.api.MXSignalingAPI;
import com.sdk.mxsdk.im.core.impl.MXAccountImpl;
import com.sdk.mxsdk.im.core.impl.MXChannelImpl;
import com.sdk.mxsdk.im.core.impl.MXCoreImpl;
import com.sdk.mxsdk.im.core.impl.MXGroupImpl;
import com.sdk.mxsdk.im.core.impl.MXMessageImpl;
import com.sdk.mxsdk.im.core.impl.MXNotificationImpl;
import com.sdk.mxsdk.im.core.impl.MXSessionImpl;
import com.sdk.mxsdk.im.core.impl.MXSignalingImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * Implements all seven public API interfaces, so one object gives a caller the whole per-user
 * surface. The only state held here is the final fields set in the constructor, and no method
 * changes them.
 */
public class MXSdk implements MXSdkAccountAPI, MXSdkSessionAPI, MXSdkMessageAPI, MXSdkGroupAPI, MXSdkChannelAPI,
        MXSdkSignalingAPI, MXSdkNotificationAPI {
    /**
     * Fixed at construction. getAppId and getUid return these fields without asking the core, so
     * the values stay the same after logout or destroyUserInstance.
     */
    private final int appId;
    private final String uid;
    /**
     * Passed first on every forwarded call below. For most calls it is the only per-user value
     * sent; login is the one method that also forwards uid.
     */
    private final int instanceId;
    /**
     * Proxies built in the constructor, one for each area. They are typed by the core interface,
     * so a call lands in the implementation's InvocationHandler.invoke rather than in a direct
     * method body.
     */
    private final MXAccountAPI mMXAccountAPI;
    private final MXSessionAPI mMXSessionAPI;
    private final MXMessageAPI mMXMessageAPI;
    private final MXGroupAPI mMXGroupAPI;
    private final MXSignalingAPI mMXSignalingAPI;
    private final MXChannelAPI mxChannelAPI;
    private final MXNotificationAPI mxNotificationAPI;

    /**
     * Private, so callers cannot use new; instances reach callers through createUserInstance,
     * which returns what the core hands back. The parameters are boxed Integer but the fields are
     * int, so a null appId or instanceId throws NullPointerException on unboxing before any proxy
     * is made.
     */
    private MXSdk(Integer appId, String uid, Integer instanceId) {
        this.appId = appId;
        this.uid = uid;
        this.instanceId = instanceId;
        // A new implementation object is created for each area and for each MXSdk, so every user
        // instance owns its own set of seven handlers.
        this.mMXAccountAPI = (MXAccountAPI) initProxy(new MXAccountImpl());
        this.mMXSessionAPI = (MXSessionAPI) initProxy(new MXSessionImpl());
        this.mMXMessageAPI = (MXMessageAPI) initProxy(new MXMessageImpl());
        this.mMXGroupAPI = (MXGroupAPI) initProxy(new MXGroupImpl());
        this.mMXSignalingAPI = (MXSignalingAPI) initProxy(new MXSignalingImpl());
        this.mxChannelAPI= (MXChannelAPI) initProxy(new MXChannelImpl());
        this.mxNotificationAPI = (MXNotificationAPI) initProxy(new MXNotificationImpl());
    }

    /**
     * Builds a JDK dynamic proxy over the interfaces that the object's class declares itself;
     * getInterfaces does not include interfaces inherited from a superclass. The cast to
     * InvocationHandler throws ClassCastException if the implementation is not a handler. The
     * casts in the constructor also fail if the core API interface is not declared directly on the
     * class, and either failure aborts construction.
     */
    private Object initProxy(Object object) {
        Class<?> aClass = object.getClass();
        return Proxy.newProxyInstance(aClass.getClassLoader(), aClass.getInterfaces(), ((InvocationHandler) object));
    }

    //------------------------------------------------------------------- implement account begin

    public static synchronized void init(Context mContext, MXConfig configuration, MXValueCallBack<String> listenApiForTest) {
        // The method is synchronized on the MXSdk class, so concurrent init calls enter the core
        // one after another. unInit and createUserInstance take no such lock here.
        // listenApiForTest is passed through unchanged.
        MXCoreImpl.getInstance().init(mContext, configuration, listenApiForTest);
    }

    /**
     * The outcome is reported only through the callback, and this class keeps no record of whether
     * init ran.
     */
    public static void unInit(MXCallBack callback) {
        MXCoreImpl.getInstance().unInit(callback);
    }

    /**
     * The token and the two mode flags go to the core only. The constructor takes just appId, uid
     * and an instance id, so these values are never stored on MXSdk fields.
     */
    public static MXSdk createUserInstance(int appId, String uid, String utoken, boolean isChinaMainLandMode, boolean isReport) {
        return MXCoreImpl.getInstance().createUserInstance(appId, uid, utoken, isChinaMainLandMode, isReport);
    }

    /**
     * The instance is a parameter rather than the receiver, and this object's fields are not
     * cleared. Later calls on a destroyed instance still forward its old instanceId.
     */
    public static void destroyUserInstance(MXSdk user, MXCallBack callback) {
        MXCoreImpl.getInstance().destroyUserInstance(user, callback);
    }

    /**
     * Sets the listener on the core singleton with no instanceId, unlike setLoginEventListener and
     * the other listener setters below, which are set per instance.
     */
    public static void setConnectListener(MXListener.MXConnectListener connectListener) {
        MXCoreImpl.getInstance().setConnectListener(connectListener);
    }

    @Override
    public int getAppId() {
        return appId;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void login(String token, MXCallBack callback) {
        // This token is separate from the utoken given to createUserInstance. uid comes from the
        // field, so login always targets the user this instance was created for.
        mMXAccountAPI.login(instanceId, uid, token, callback);
    }

    @Override
    public void logout(MXCallBack callback) {
        mMXAccountAPI.logout(instanceId, callback);
    }

    @Override
    public int getLoginStatus() {
        // Synchronous: the int comes straight back from the proxy call, and its meaning is defined
        // by the core.
        return mMXAccountAPI.getLoginStatus(instanceId);
    }

    @Override
    public void reportPushToken(int i, int i1, String s, MXCallBack mxCallBack) {
        // i, i1 and s are forwarded in the same order after instanceId, with no checks here.
        mMXAccountAPI.reportPushToken(instanceId, i, i1, s, mxCallBack);
    }

    @Override
    public void setPushReceiveStatus(boolean i, MXCallBack mxCallBack) {
        mMXAccountAPI.setPushReceiveStatus(instanceId, i, mxCallBack);
    }

    @Override
    public void getPushReceiveStatus(MXValueCallBack<Boolean> mxCallBack) {
        mMXAccountAPI.getPushReceiveStatus(instanceId, mxCallBack);
    }

    @Override
    public void queryUserInfo(String s, MXValueCallBack<MXUserInfo> mxCallBack) {
        mMXAccountAPI.queryUserInfo(instanceId, s, mxCallBack);
    }

    @Override
    public void queryUserInfoList(List<String> list, MXValueCallBack<List<MXUserInfo>> mxCallBack) {
        mMXAccountAPI.queryUserInfoList(instanceId, list, mxCallBack);
    }

    @Override
    public void queryUserIsOnline(String s, MXValueCallBack<Boolean> mxCallBack) {
        mMXAccountAPI.queryUserIsOnline(instanceId, s, mxCallBack);
    }

    @Override
    public void queryUserIsOnlineList(List<String> list, MXValueCallBack<List<MXUserOnLineStatus>> mxCallBack) {
        mMXAccountAPI.queryUserIsOnlineList(instanceId, list, mxCallBack);
    }

    @Override
    public void addToBlackList(String s, String s1, Boolean aBoolean, Boolean aBoolean1, Boolean aBoolean2, MXCallBack mxCallBack) {
        // The three Boolean flags stay boxed, so null values reach the core unchanged instead of
        // failing here.
        mMXAccountAPI.addToBlackList(instanceId, s, s1, aBoolean, aBoolean1, aBoolean2, mxCallBack);
    }

    @Override
    public void deleteFromBlackList(String s, MXCallBack mxCallBack) {
        mMXAccountAPI.deleteFromBlackList(instanceId, s, mxCallBack);
    }

    @Override
    public void getBlackList(int offset, int count, MXValueCallBack<List<MXFriendInfo>> mxCallBack) {
        // offset and count are forwarded as given, and paging limits are left to the core.
        mMXAccountAPI.getBlackList(instanceId, offset, count, mxCallBack);
    }

    @Override
    public void setLoginEventListener(MXListener.MXLoginEventListener mxLoginEventListener) {
        mMXAccountAPI.setLoginEventListener(instanceId, mxLoginEventListener);
    }

    //------------------------------------------------------------------- implement account end


    //------------------------------------------------------------------- implement session begin
    @Override
    public void createSession(String uid, boolean isGroup, boolean isTemp, int biz_id, String biz_ext, MXValueCallBack<MXSessionResult> mxCallBack) {
        // isGroup is a boolean here, while saveSessionDraft, deleteSession and querySession take
        // it as an int. Callers must use the type each method declares.
        mMXSessionAPI.createSession(instanceId, uid, isGroup, isTemp, biz_id, biz_ext, mxCallBack);
    }

    @Override
    public void setSessionTop(String uid, boolean isTop, int biz_id, MXValueCallBack<MXSessionResult> mxCallBack) {
        // setSessionTop, setSessionAppExt and setSessionNotDisturb share one shape: a peer uid,
        // one value to set, biz_id and a callback that receives the updated MXSessionResult.
        mMXSessionAPI.setSessionTop(instanceId, uid, isTop, biz_id, mxCallBack);
    }

    @Override
    public void setSessionAppExt(String uid, String appExt, int biz_id, MXValueCallBack<MXSessionResult> mxCallBack) {
        mMXSessionAPI.setSessionAppExt(instanceId, uid, appExt, biz_id, mxCallBack);
    }

    @Override
    public void setSessionNotDisturb(String uid, boolean b, int biz_id, MXValueCallBack<MXSessionResult> mxCallBack) {
        mMXSessionAPI.setSessionNotDisturb(instanceId, uid, b, biz_id, mxCallBack);
    }

    @Override
    public void saveSessionDraft(int isGroup, String uid, String draft, MXCallBack mxCallBack) {
        // The draft string goes to the core as given, with no null or empty check here.
        mMXSessionAPI.saveSessionDraft(instanceId, isGroup, uid, draft, mxCallBack);
    }

    @Override
    public void deleteSession(int isGroup, String uid, boolean deleteAllMessages, MXCallBack mxCallBack) {
        // deleteAllMessages decides whether the session's messages are removed along with the
        // session. clearLocalSessionMessage clears the messages instead.
        mMXSessionAPI.deleteSession(instanceId, isGroup, uid, deleteAllMessages, mxCallBack);
    }

    @Override
    public void querySession(int isGroup, String uid, boolean auto_create, MXValueCallBack<MXSession> mxCallBack) {
        // auto_create is forwarded so the core can decide what to return when no session matches.
        mMXSessionAPI.querySession(instanceId, isGroup, uid, auto_create, mxCallBack);
    }

    @Override
    public void querySessionList(int offset, int limit, boolean descending, MXValueCallBack<List<MXSession>> mxCallBack) {
        // One of two overloads. This one takes four arguments and pages by offset and limit with a
        // sort direction. The other takes five arguments and starts from a long last_refresh value
        // with group and user filters, so Java picks between them by argument count.
        mMXSessionAPI.querySessionList(instanceId, offset, limit, descending, mxCallBack);
    }

    @Override
    public void querySessionList(long last_refresh, int limit, boolean includeGroupSession, boolean includeUserSession, MXValueCallBack<List<MXSession>> mxCallBack) {
        mMXSessionAPI.querySessionList(instanceId, last_refresh, limit, includeGroupSession, includeUserSession, mxCallBack);
    }

    @Override
    public void setSessionEventListener(MXListener.MXSessionEventListener mxSessionEventListener) {
        // Listener setters replace per-instance handlers in the core. Passing a listener to one
        // MXSdk does not affect another instance.
        mMXSessionAPI.setSessionEventListener(instanceId, mxSessionEventListener);
    }

    //------------------------------------------------------------------- implement session end

    //------------------------------------------------------------------- message implement begin
    @Override
    public void setSingleMessageListener(MXListener.MXSingleMessageListener mxSingleMessageListener) {
        // Sets the listener for one-to-one messages; group messages use setGroupMessageListener.
        mMXMessageAPI.setSingleMessageListener(instanceId, mxSingleMessageListener);
    }

    /**
     * The static builders need no user instance. They only create message objects through the core
     * singleton, and the result can then be passed to sendSingleMessage or sendGroupMessage of any
     * instance.
     */
    public static MXMessage createTextMessage(String text) {
        return MXCoreImpl.getInstance().createTextMessage(text);
    }

    /**
     * Arguments go in the order s, duration, samples, extra, s2. createChannelSoundMessage uses a
     * different order, with extra last.
     */
    public static MXMessage createSoundMessage(String s, int duration, byte[] samples, String extra, String s2) {
        return MXCoreImpl.getInstance().createSoundMessage(s, duration, samples, extra, s2);
    }

    public static MXMessage createImageMessage(String filePath) {
        return MXCoreImpl.getInstance().createImageMessage(filePath);
    }

    public static MXMessage createVideoMessage(String videoPath, String s, int i, String filePath) {
        return MXCoreImpl.getInstance().createVideoMessage(videoPath, s, i, filePath);
    }

    /**
     * Latitude and longitude are taken as strings and passed through without parsing.
     */
    public static MXMessage createLocationMessage(String la, String lo, String address) {
        return MXCoreImpl.getInstance().createLocationMessage(la, lo, address);
    }

    public static MXMessage createFileMessage(String s, String filePath) {
        return MXCoreImpl.getInstance().createFileMessage(s, filePath);
    }

    public static MXMessage createFaceMessage(int id, byte[] data) {
        return MXCoreImpl.getInstance().createFaceMessage(id, data);
    }

    public static MXMessage createCustomMessage(byte[] data) {
        return MXCoreImpl.getInstance().createCustomMessage(data);
    }

    public static MXMessage createPassMessage(byte[] bytes) {
        return MXCoreImpl.getInstance().createPassMessage(bytes);
    }

    /**
     * Null-tolerant: a null message comes back as null without error. Otherwise the same object is
     * changed in place and returned, so the call can wrap a builder, e.g.
     * setMessageQuoteMsgId(createTextMessage(text), 42L) returns that text message with quote id
     * 42.
     */
    public static MXMessage setMessageQuoteMsgId(MXMessage message, long id) {
        if (message != null) {
            message.setQuoteMsgId(id);
        }
        return message;
    }

    @Override
    public MXMessageResult sendSingleMessage(String peerUid, MXMessage message, int expireTimeSec, MXOfflinePushInfo pushInfo, String channelId, MXValueCallBack<MXMessageCallbackResult> sendCallback) {
        // Returns the core's MXMessageResult right away, while sendCallback reports the outcome
        // later. expireTimeSec, pushInfo and channelId are passed through unchecked.
        return mMXMessageAPI.sendSingleMessage(instanceId, peerUid, message, expireTimeSec, pushInfo, channelId, sendCallback);
    }


    @Override
    public MXMessageResult sendGroupMessage(String s, boolean b, List<String> atList, MXMessage mxMessage,
                                            int i, MXOfflinePushInfo mxOfflinePushInfo, String s1,
                                            MXValueCallBack<MXMessageCallbackResult> mxCallBack) {
        // s, b, atList, i and s1 are forwarded in declaration order. atList may be any list the
        // core accepts, and nothing is filtered here.
        return mMXMessageAPI.sendGroupMessage(instanceId, s, b, atList, mxMessage, i, mxOfflinePushInfo, s1, mxCallBack);
    }

    @Override
    public void setGroupMessageListener(MXListener.MXGroupMessageListener mxGroupMessageListener) {
        mMXMessageAPI.setGroupMessageListener(instanceId, mxGroupMessageListener);
    }

    @Override
    public void getLocalGroupMessageList(String uid, int count, String base_msg_id, MXValueCallBack<List<MXMessage>> mxCallBack) {
        // Each list query below has a Reverse twin with identical arguments. The twin differs only
        // in which core method receives them.
        mMXMessageAPI.getLocalGroupMessageList(instanceId, uid, count, base_msg_id, mxCallBack);
    }

    @Override
    public void getLocalGroupMessageListReverse(String uid, int count, String base_msg_id, MXValueCallBack<List<MXMessage>> mxCallBack) {
        mMXMessageAPI.getLocalGroupMessageListReverse(instanceId, uid, count, base_msg_id, mxCallBack);
    }

    @Override
    public void getLocalSingleMessageList(String uid, int count, String base_msg_id, MXValueCallBack<List<MXMessage>> mxCallBack) {
        mMXMessageAPI.getLocalSingleMessageList(instanceId, uid, count, base_msg_id, mxCallBack);
    }


    @Override
    public void getLocalSingleMessageListReverse(String uid, int count, String base_msg_id, MXValueCallBack<List<MXMessage>> mxCallBack) {
        mMXMessageAPI.getLocalSingleMessageListReverse(instanceId, uid, count, base_msg_id, mxCallBack);
    }

    @Override
    public void deleteLocalMessage(List<String> list, MXCallBack mxCallBack) {
        // The list is handed to the core as is, so duplicates or unknown ids are the core's
        // concern.
        mMXMessageAPI.deleteLocalMessage(instanceId, list, mxCallBack);
    }

    @Override
    public void clearLocalSessionMessage(int isGroup, String uid, MXCallBack mxCallBack) {
        mMXMessageAPI.clearLocalSessionMessage(instanceId, isGroup, uid, mxCallBack);
    }

    @Override
    public void getHistorySingleMessageList(int count, String baseMsgId, MXValueCallBack<List<MXMessage>> mxCallBack) {
        // Unlike the local queries, the history queries take no peer or group id, only count and a
        // base message id.
        mMXMessageAPI.getHistorySingleMessageList(instanceId, count, baseMsgId, mxCallBack);
    }

    @Override
    public void getHistoryGroupMessageList(int count, String baseMsgId, MXValueCallBack<List<MXMessage>> mxCallBack) {
        mMXMessageAPI.getHistoryGroupMessageList(instanceId, count, baseMsgId, mxCallBack);
    }

    @Override
    public void setMessageCancelListener(MXListener.MXMessageCancelListener mxMessageCancelListener) {
        mMXMessageAPI.setMessageCancelListener(instanceId, mxMessageCancelListener);
    }

    @Override
    public void cancelMessage(long i, MXCallBack mxCallBack) {
        // cancelMessage takes a long id, but isCancelableMessage takes a String. Convert between
        // them when checking before cancelling.
        mMXMessageAPI.cancelMessage(instanceId, i, mxCallBack);
    }

    @Override
    public boolean isCancelableMessage(String i) {
        // Synchronous: the answer is returned directly rather than through a callback.
        return mMXMessageAPI.isCancelableMessage(instanceId, i);
    }

    @Override
    public void markMessageAsRead(int isGroup, String ID, MXCallBack mxCallBack) {
        // isGroup is an int here, matching deleteSession and querySession.
        mMXMessageAPI.markMessageAsRead(instanceId, isGroup, ID, mxCallBack);
    }

    @Override
    public void markAllMessageAsRead(MXCallBack mxCallBack) {
        mMXMessageAPI.markAllMessageAsRead(instanceId, mxCallBack);
    }

    @Override
    public void getTotalUnReadMessageCount(MXValueCallBack<Integer> mxCallBack) {
        // The count arrives through the callback, not as a return value.
        mMXMessageAPI.getTotalUnReadMessageCount(instanceId, mxCallBack);
    }

    @Override
    public void setMessageAuditResultListener(MXListener.MXMessageAuditListener mxMessageAuditListener) {
        mMXMessageAPI.setMessageAuditResultListener(instanceId, mxMessageAuditListener);
    }

    @Override
    public void searchLocalMessageSessions(MXMessageSessionSearchParam searchParam, MXValueCallBack<MXMessageSessionSearchResult> mxCallBack) {
        mMXMessageAPI.searchLocalMessageSessions(instanceId, searchParam, mxCallBack);
    }

    @Override
    public void searchLocalMessages(MXMessageSearchParam searchParam, MXValueCallBack<MXMessageSearchResult> mxCallBack) {
        mMXMessageAPI.searchLocalMessages(instanceId, searchParam, mxCallBack);
    }

    @Override
    public MXMessageResult resendMessage(String message_id, MXValueCallBack<MXMessageCallbackResult> mxCallBack) {
        // Like the send methods, this returns a result at once and reports the final outcome
        // through mxCallBack.
        return mMXMessageAPI.resendMessage(instanceId, message_id, mxCallBack);
    }

    @Override
    public void synchronizeAllHistoryMessage(boolean background, MXProgressCallback mxProgressCallback) {
        // Overall progress is reported through the progress callback. The listener set by the next
        // method is a separate per-instance hook.
        mMXMessageAPI.synchronizeAllHistoryMessage(instanceId, background, mxProgressCallback);
    }

    @Override
    public void setSynchronizedUnreadAndHistoryMessageEventListener(MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener mxSynchronizedAllUnreadAndHistoryMessageEventListener) {
        mMXMessageAPI.setSynchronizedUnreadAndHistoryMessageEventListener(instanceId, mxSynchronizedAllUnreadAndHistoryMessageEventListener);
    }

    @Override
    public void synchronizeHistoryGroupMessage(String groupId, int count, String base_msg_id, MXValueCallBack<MXSynMessageCallBackResult> mxCallBack) {
        // Group and single history sync share one shape: a target id, count, base_msg_id and a
        // callback receiving an MXSynMessageCallBackResult.
        mMXMessageAPI.synchronizeHistoryGroupMessage(instanceId, groupId, count, base_msg_id, mxCallBack);
    }

    @Override
    public void synchronizeHistorySingleMessage(String uid, int count, String base_msg_id, MXValueCallBack<MXSynMessageCallBackResult> mxCallBack) {
        mMXMessageAPI.synchronizeHistorySingleMessage(instanceId, uid, count, base_msg_id, mxCallBack);
    }

    @Override
    public MXMessageResult insertLocalSingleMessage(String peerUid, MXMessage mxMessage, String msgLocalID, MXValueCallBack<MXMessageCallbackResult> valueCallBack) {
        // msgLocalID is supplied by the caller, and the returned MXMessageResult comes back before
        // valueCallBack fires.
        return mMXMessageAPI.insertLocalSingleMessage(instanceId, peerUid, mxMessage, msgLocalID, valueCallBack);
    }

    @Override
    public MXMessageResult insertLocalGroupMessage(String s, MXMessage mxMessage, String msgLocalID, MXValueCallBack<MXMessageCallbackResult> valueCallBack) {
        return mMXMessageAPI.insertLocalGroupMessage(instanceId, s, mxMessage, msgLocalID, valueCallBack);
    }

    @Override
    public void setMessagesLocalExt(List<String> messagesLocalIDList, String ext, MXCallBack valueCallBack) {
        // The same ext string is applied to every id in the list.
        mMXMessageAPI.setMessagesLocalExt(instanceId, messagesLocalIDList, ext, valueCallBack);
    }

    @Override
    public void soundMessageToText(long messageId, MXValueCallBack<String> valueCallBack) {
        // The message is identified by a long id, as in cancelMessage.
        mMXMessageAPI.soundMessageToText(instanceId, messageId, valueCallBack);
    }

    @Override
    public void downloadCOSResource(String appId, String bucket, int isGroup, int cosResourceType, String fileUrl, MXDownloadCallback downloadCallback) {
        // The appId here is the String parameter, which shadows the int appId field. The field is
        // not sent; only the parameter reaches the core.
        mMXMessageAPI.downloadCOSResource(instanceId, appId, bucket, isGroup, cosResourceType, fileUrl, downloadCallback);
    }

    @Override
    public void cancelDownloadCOSResource(String appId, String bucket, int isGroup, int cosResourceType, String fileUrl, MXCallBack valueCallBack) {
        // Takes the same five identifying arguments as downloadCOSResource, so a cancel must
        // repeat them exactly as given to the download.
        mMXMessageAPI.cancelDownloadCOSResource(instanceId, appId, bucket, isGroup, cosResourceType, fileUrl, valueCallBack);
    }
    //------------------------------------------------------------------- message implement end


    //------------------------------------------------------------------- group implement begin

    @Override
    public void getGroupList(List<String> list, MXValueCallBack<List<MXGroupInfo>> mxCallBack) {
        // Looks up groups by the given id list. getJoinedGroupList pages through the user's own
        // groups instead.
        mMXGroupAPI.getGroupList(instanceId, list, mxCallBack);
    }

    @Override
    public void getGroupMemberList(String groupID, int offset, long seq, int count, MXValueCallBack<MXGroupMemberResult> valueCallBack) {
        // This overload pages by offset, seq and count. The overload below takes a list of strings
        // instead and returns a plain member list rather than an MXGroupMemberResult.
        mMXGroupAPI.getGroupMemberList(instanceId, groupID,offset, seq, count, valueCallBack);
    }


    @Override
    public void getGroupMemberList(String s, List<String> list, MXValueCallBack<List<MXGroupMember>> mxCallBack) {
        mMXGroupAPI.getGroupMemberList(instanceId, s, list, mxCallBack);
    }

    @Override
    public void getGroupMemberOnlineList(String s, long i, int i1, MXValueCallBack<MXGroupMemberResult> mxCallBack) {
        // s, i and i1 are forwarded in order. The result type matches the paged
        // getGroupMemberList.
        mMXGroupAPI.getGroupMemberOnlineList(instanceId, s, i, i1, mxCallBack);
    }

    @Override
    public void setGroupEventListener(MXListener.MXGroupEventListener mxGroupEventListener) {
        mMXGroupAPI.setGroupEventListener(instanceId, mxGroupEventListener);
    }

    @Override
    public void setGroupAnnouncementListener(MXListener.MXGroupAnnouncementListener mxGroupAnnouncementListener) {
        mMXGroupAPI.setGroupAnnouncementListener(instanceId, mxGroupAnnouncementListener);
    }

    @Override
    public void getJoinedGroupList(int offset, int count, MXValueCallBack<List<MXGroupInfo>> mxCallBack) {
        mMXGroupAPI.getJoinedGroupList(instanceId, offset, count, mxCallBack);
    }

    @Override
    public void searchGroups(MXGroupSearchParam param, MXValueCallBack<MXGroupSearchResult> mxCallBack) {
        // The three search methods forward their param objects unchanged, and any validation
        // happens in the core.
        mMXGroupAPI.searchGroups(instanceId, param, mxCallBack);
    }

    @Override
    public void searchGroupsByNickName(MXGroupSearchByNickNameParam param, MXValueCallBack<MXGroupSearchByNickNameResult> mxCallBack) {
        mMXGroupAPI.searchGroupsByNickName(instanceId, param, mxCallBack);
    }

    @Override
    public void searchGroupMembers(MXGroupMemberSearchParam param, MXValueCallBack<MXGroupMemberSearchResult> mxCallBack) {
        mMXGroupAPI.searchGroupMembers(instanceId, param, mxCallBack);
    }
    //------------------------------------------------------------------- group implement end

    //------------------------------------------------------------------- signaling implement begin
    @Override
    public void sendCustomSignaling(String actionId, List<MXCustomSignalingTarget> list, String extra, MXCallBack callback) {
        // The target list and extra string are forwarded unchanged, and the outcome comes back
        // through callback.
        mMXSignalingAPI.sendCustomSignaling(instanceId, actionId, list, extra,callback);
    }

    @Override
    public void setSignalingListener(MXListener.MXSignalingListener mxSignalingListener) {
        mMXSignalingAPI.setSignalingListener(instanceId, mxSignalingListener);
    }
    //------------------------------------------------------------------- signaling implement end

    //------------------------------------------------------------------- channel implements start

    @Override
    public void getJoinedChannelList(int offset, int limit, MXValueCallBack<List<MXChannelInfo>> callback) {
        // Pages joined channels by offset and limit, in that order.
        mxChannelAPI.getJoinedChannelList(instanceId, offset, limit, callback);
    }

    @Override
    public void setChannelNotDisturb(String channelId, boolean shouldSilence, MXCallBack callback) {
        mxChannelAPI.setChannelNotDisturb(instanceId,channelId, shouldSilence, callback);
    }

    @Override
    public void getHistoryChannelMessageList(int limit, String seqStr, List<Integer> typeList, MXValueCallBack<List<MXChannelMessage>> callback) {
        // Unlike getLocalChannelMessageList, this takes no channelId. Both take limit before
        // seqStr plus a type filter list.
        mxChannelAPI.getHistoryChannelMessageList(instanceId, limit, seqStr, typeList, callback);
    }

    @Override
    public void getLocalChannelMessageList(String channelId, int limit, String seqStr, List<Integer> typeList, MXValueCallBack<List<MXChannelMessage>> callback) {
        mxChannelAPI.getLocalChannelMessageList(instanceId,channelId, limit, seqStr, typeList, callback);
    }

    @Override
    public void clearLocalChannelMessage(String channelId,MXCallBack callback) {
        // Clears only the local copy for one channel, and the outcome comes back through callback.
        mxChannelAPI.clearLocalChannelMessage(instanceId,channelId, callback);
    }

    @Override
    public MXMessageResult sendChannelMessage(String channelId, boolean isRevocable, List<String> atList,
                                         MXChannelMessage message, String channelName, MXValueCallBack<MXMessageCallbackResult> valueCallback) {
        // Takes an MXChannelMessage made by the createChannel builders below, not the MXMessage
        // used by sendSingleMessage and sendGroupMessage.
        return mxChannelAPI.sendChannelMessage(instanceId,channelId, isRevocable, atList, message, channelName, valueCallback);
    }

    @Override
    public void channelSoundMessageToText(long messageId, MXValueCallBack<String> callback) {
        // Uses a long message id, while the channel download methods below take an int messageId.
        mxChannelAPI.channelSoundMessageToText(instanceId,messageId,callback);
    }

    @Override
    public void downloadChannelCOSResource(String bucketId, String cosResourceUrl, int messageId, String targetFilePath, MXDownloadCallback downloadCallback) {
        mxChannelAPI.downloadChannelCOSResource(instanceId,bucketId,cosResourceUrl,messageId,targetFilePath,downloadCallback);
    }

    @Override
    public void cancelDownloadChannelCOSResource(String bucketId, String cosResourceUrl, int messageId, String targetFilePath, MXCallBack downloadCallback) {
        // Must repeat the four identifying arguments given to downloadChannelCOSResource.
        mxChannelAPI.cancelDownloadChannelCOSResource(instanceId,bucketId,cosResourceUrl,messageId,targetFilePath,downloadCallback);
    }

    @Override
    public void setChannelMessagesLocalExt(List<String> messageIds, String extraData, MXCallBack valueCallback) {
        mxChannelAPI.setChannelMessagesLocalExt(instanceId,messageIds,extraData,valueCallback);
    }

    @Override
    public void setChannelMessageListener(MXListener.MXChannelMessageListener channelMessageListener) {
        mxChannelAPI.setChannelMessageListener(instanceId,channelMessageListener);
    }

    @Override
    public void markChannelMessageAsRead(String channelId, MXCallBack valueCallBack) {
        // Marks one channel read. markAllChannelMessageAsRead covers every channel of this
        // instance.
        mxChannelAPI.markChannelMessageAsRead(instanceId,channelId,valueCallBack);
    }

    @Override
    public void markAllChannelMessageAsRead(MXCallBack valueCallBack) {
        mxChannelAPI.markAllChannelMessageAsRead(instanceId,valueCallBack);
    }

    @Override
    public void getTotalUnReadChannelMessageCount(MXValueCallBack<Integer> valueCallBack) {
        mxChannelAPI.getTotalUnReadChannelMessageCount(instanceId,valueCallBack);
    }

    @Override
    public void setChannelMessageAuditResultListener(MXListener.MXChannelMessageAuditListener channelMessageAuditListener) {
        mxChannelAPI.setChannelMessageAuditResultListener(instanceId,channelMessageAuditListener);
    }

    @Override
    public void joinChannel(String channelId, MXValueCallBack<MXChannelInfo> valueCallBack) {
        // joinChannel takes one id and returns that channel's info. joinChannelList takes many ids
        // and returns a combined MXJoinChannelCallbackResult.
        mxChannelAPI.joinChannel(instanceId,channelId,valueCallBack);
    }

    @Override
    public void joinChannelList(List<String> channelIds, MXValueCallBack<MXJoinChannelCallbackResult> valueCallBack) {
        mxChannelAPI.joinChannelList(instanceId,channelIds,valueCallBack);
    }

    @Override
    public void quitChannel(String channelId, MXCallBack valueCallBack) {
        mxChannelAPI.quitChannel(instanceId,channelId,valueCallBack);
    }

    @Override
    public void quitAllChannels(MXCallBack valueCallBack) {
        // quitAllChannels needs only the callback, since the instanceId picks whose channels are
        // left.
        mxChannelAPI.quitAllChannels(instanceId,valueCallBack);
    }

    @Override
    public void getChannelInfo(List<String> channelIds, MXValueCallBack<List<MXChannelInfo>> valueCallBack) {
        // Takes a list even for a single channel, and returns a list of infos.
        mxChannelAPI.getChannelInfo(instanceId,channelIds,valueCallBack);
    }

    @Override
    public void getChannelMemberCount(String channelId, MXValueCallBack<Integer> valueCallBack) {
        mxChannelAPI.getChannelMemberCount(instanceId,channelId,valueCallBack);
    }

    @Override
    public void getChannelMemberList(String channelId, long seq, int offset, MXValueCallBack<MXChannelMemberResult> valueCallBack) {
        // Argument order is seq then offset, which is the reverse of getGroupMemberList's offset
        // then seq.
        mxChannelAPI.getChannelMemberList(instanceId,channelId,seq,offset,valueCallBack);
    }

    @Override
    public void setChannelEventListener(MXListener.MXChannelEventListener listener) {
        mxChannelAPI.setChannelEventListener(instanceId,listener);
    }

    //------------------------------------------------------------------- notification implement begin

    @Override
    public void setNotificationSessionTop(String sessionId, boolean isTop, MXCallBack valueCallBack) {
        // Every notification call keys sessions by a String sessionId, with no isGroup flag,
        // unlike the chat session methods.
        mxNotificationAPI.setNotificationSessionTop(instanceId, sessionId, isTop, valueCallBack);
    }

    @Override
    public void setNotificationSessionNotDisturb(String sessionId, boolean notDisturb, MXCallBack valueCallBack) {
        mxNotificationAPI.setNotificationSessionNotDisturb(instanceId, sessionId, notDisturb, valueCallBack);
    }

    @Override
    public void setNotificationSessionAppExt(String sessionId, String ext, MXCallBack valueCallBack) {
        mxNotificationAPI.setNotificationSessionAppExt(instanceId, sessionId, ext, valueCallBack);
    }

    @Override
    public void deleteNotificationSession(String sessionId, MXCallBack valueCallBack) {
        mxNotificationAPI.deleteNotificationSession(instanceId, sessionId, valueCallBack);
    }

    @Override
    public void queryNotificationSessionList(int offset, int limit, MXValueCallBack<List<MXNotificationSession>> valueCallBack) {
        // Pages by offset then limit, the same order as querySessionList's first overload.
        mxNotificationAPI.queryNotificationSessionList(instanceId, offset, limit, valueCallBack);
    }

    @Override
    public void queryNotificationSession(String sessionId, MXValueCallBack<MXNotificationSession> valueCallBack) {
        mxNotificationAPI.queryNotificationSession(instanceId, sessionId, valueCallBack);
    }

    @Override
    public void markNotificationMessageAsRead(String sessionId, MXCallBack valueCallBack) {
        mxNotificationAPI.markNotificationMessageAsRead(instanceId, sessionId, valueCallBack);
    }

    @Override
    public void markAllNotificationMessageAsRead(MXCallBack valueCallBack) {
        mxNotificationAPI.markAllNotificationMessageAsRead(instanceId, valueCallBack);
    }

    @Override
    public void getTotalUnReadNotificationMessageCount(MXValueCallBack<Integer> valueCallBack) {
        mxNotificationAPI.getTotalUnReadNotificationMessageCount(instanceId, valueCallBack);
    }

    @Override
    public void getLocalNotificationMessageList(String sessionId, String seqStr, int limit, MXValueCallBack<List<MXNotificationMessage>> valueCallBack) {
        // seqStr comes before limit here, while the channel message queries put limit first.
        mxNotificationAPI.getLocalNotificationMessageList(instanceId, sessionId, seqStr, limit, valueCallBack);
    }

    @Override
    public void getLocalNotificationMessageListReverse(String sessionId, String seqStr, int limit, MXValueCallBack<List<MXNotificationMessage>> valueCallBack) {
        mxNotificationAPI.getLocalNotificationMessageListReverse(instanceId, sessionId, seqStr, limit, valueCallBack);
    }

    @Override
    public void deleteLocalNotificationMessage(List<String> messageIds, MXCallBack valueCallBack) {
        // Deletes by message id list across sessions. clearLocalNotificationSessionMessage empties
        // one session instead.
        mxNotificationAPI.deleteLocalNotificationMessage(instanceId, messageIds, valueCallBack);
    }

    @Override
    public void clearLocalNotificationSessionMessage(String sessionId, MXCallBack valueCallBack) {
        mxNotificationAPI.clearLocalNotificationSessionMessage(instanceId, sessionId, valueCallBack);
    }

    @Override
    public void setNotificationMessageListener(MXListener.MXNotificationMessageListener msgListener) {
        // The three notification listeners are set separately and do not replace the chat or
        // channel listeners.
        mxNotificationAPI.setNotificationMessageListener(instanceId, msgListener);
    }

    @Override
    public void setNotificationSessionEventListener(MXListener.MXNotificationSessionEventListener sessionEventListener) {
        mxNotificationAPI.setNotificationSessionEventListener(instanceId, sessionEventListener);
    }

    @Override
    public void setNotificationMessageCancelListener(MXListener.MXNotificationMessageCancelListener msgCancelListener) {
        mxNotificationAPI.setNotificationMessageCancelListener(instanceId, msgCancelListener);
    }

    @Override
    public void searchLocalNotificationMessages(MXNotificationMessageSearchParam param, MXValueCallBack<MXNotificationMessageSearchResult> callBack) {
        // Both search methods forward their param objects unchanged to the core.
        mxNotificationAPI.searchLocalNotificationMessages(instanceId, param, callBack);
    }

    @Override
    public void searchLocalNotificationMessageSessions(MXNotificationMessageSessionSearchParam param, MXValueCallBack<MXNotificationMessageSessionSearchResult> callBack) {
        mxNotificationAPI.searchLocalNotificationMessageSessions(instanceId, param, callBack);
    }

    //------------------------------------------------------------------- notification implement end

    public static MXChannelMessage createChannelTextMessage(String text){
        // Channel builders mirror the chat builders but return MXChannelMessage for
        // sendChannelMessage. Like them, they need no user instance.
        return MXCoreImpl.getInstance().createChannelTextMessage(text);
    }

    public static MXChannelMessage createChannelPassMessage(byte[] encrypted){
        return MXCoreImpl.getInstance().createChannelPassMessage(encrypted);
    }

    public static MXChannelMessage createChannelFaceMessage(int faceIndex, byte[] data){
        return MXCoreImpl.getInstance().createChannelFaceMessage(faceIndex,data);
    }

    public static MXChannelMessage createChannelImageMessage(String filePath){
        return MXCoreImpl.getInstance().createChannelImageMessage(filePath);
    }

    public static MXChannelMessage createChannelVideoMessage(String videoFilePath, String videoImagePath, int duration, String videoFormat){
        return MXCoreImpl.getInstance().createChannelVideoMessage(videoFilePath,videoImagePath,duration,videoFormat);
    }

    /**
     * Here format comes before extra, which differs from createSoundMessage's argument order.
     */
    public static MXChannelMessage createChannelSoundMessage(String filePath, int duration, byte[] sampleBuff, String format, String extra){
        return MXCoreImpl.getInstance().createChannelSoundMessage(filePath,duration,sampleBuff,format,extra);
    }

    public static MXChannelMessage createChannelLocationMessage(String lat,String lng, String title){
        return MXCoreImpl.getInstance().createChannelLocationMessage(lat, lng,title);
    }

    public static MXChannelMessage createChannelFileMessage(String title, String filePath){
        return MXCoreImpl.getInstance().createChannelFileMessage(title,filePath);
    }

    public static MXChannelMessage createChannelCustomMessage(byte[] data){
        return MXCoreImpl.getInstance().createChannelCustomMessage(data);
    }

    /**
     * Same null-tolerant, in-place pattern as setMessageQuoteMsgId. A null message returns null,
     * and otherwise the passed object gets the quote id and is returned.
     */
    public static MXChannelMessage setChannelMessageQuoteMsgId(MXChannelMessage message,long id) {
        if (message != null) {
            message.setQuoteMsgId(id);
        }
        return message;
    }

    //------------------------------------------------------------------- channel implements end

    public static String getSDKVersion(){
        // Reads from SdkVersion rather than the MXCoreImpl singleton that the other static methods
        // use.
        return SdkVersion.getShowVersionInfo();
    }


}
