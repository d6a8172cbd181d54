/*
 * Exposes the chat SDK's public API and forwards each call to the IM delegate, the REST-style
 * ChatApi or the message converter. Init stores context and IDs, then fetches the chat
 * configuration and sets the initialized flag only once that fetch succeeds. Login needs that flag
 * and records the role. Most other operations first pass a readiness check that needs both
 * initialization and an active login, and report failure through the caller's callback when either
 * is missing. The send methods return sequence and time data at once and report the server's
 * message IDs later through the callback.
 */
package com.wellevia.chat.core;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.wellevia.chat.IWMChatSDK;
import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.WMChatDownloadCallBack;
import com.wellevia.chat.WMChatListener;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.ChannelMemberResult;
import com.wellevia.chat.bean.ChatChannelInfo;
import com.wellevia.chat.bean.ChatConfig;
import com.wellevia.chat.bean.ChatGroupInfo;
import com.wellevia.chat.bean.ChatGroupMember;
import com.wellevia.chat.bean.ChatMessageCallbackResult;
import com.wellevia.chat.bean.ChatMessageResult;
import com.wellevia.chat.bean.ChatSession;
import com.wellevia.chat.bean.ChatUserInfo;
import com.wellevia.chat.bean.ChatUserOnlineStatus;
import com.wellevia.chat.bean.GroupMemberResult;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.bean.LoginRoleInfo;
import com.wellevia.chat.core.im.MxChatDelegate;
import com.wellevia.chat.startup.DfgaTracker;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.GsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 对外的sdk实现
 */
public class ChatSdkImpl implements IWMChatSDK {

    /**
     * Set to true only inside the config-success callback of init, so calls made while that
     * request is still in flight are rejected as not initialized. Nothing in this class sets it
     * back to false.
     */
    private boolean initialized = false;

    /**
     * Owns the login state that checkReady reads through isLoggedIn, and carries out login and
     * logout.
     */
    ChatLoginManager loginManager = new ChatLoginManager();

    /**
     * Turns on debug logging when a developer properties file exists on external storage, but only
     * if logging is not already on. The file is checked only for existence and is never read.
     */
    private void initLogging() {
        try {
            if (!ChatLogUtils.isEnable()) {
                // Any exception here, such as a storage access failure, is swallowed, so logging
                // just keeps its current setting.
                ChatLogUtils.setDebuggable(new File("/sdcard/onesdk_develop.properties").exists());
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Gate used by most operations: init is checked before login, so a caller that has done
     * neither gets the init message. Both failures use code -1. With a null callback it returns
     * false without reporting anything, so the operation is skipped silently.
     */
    private boolean checkReady(WMChatCallBack callback) {
        if (!initialized) {
            if (callback != null) {
                callback.onFail(-1, "please call init method first");
            }
            return false;
        } else if (!loginManager.isLoggedIn()) {
            if (callback != null) {
                callback.onFail(-1, "please call login method first");
            }
            return false;
        }

        return true;
    }

    /**
     * Same gate as the WMChatCallBack version, for download callbacks; the three overloads exist
     * because the callback types share no common type here.
     */
    private boolean checkReady(WMChatDownloadCallBack callback) {
        if (!initialized) {
            if (callback != null) {
                callback.onFail(-1, "please call init method first");
            }
            return false;
        } else if (!loginManager.isLoggedIn()) {
            if (callback != null) {
                callback.onFail(-1, "please call login method first");
            }
            return false;
        }

        return true;
    }

    /**
     * Same gate for value callbacks; the generic type is raw here, so it accepts any
     * WMChatValueCallBack.
     */
    private boolean checkReady(WMChatValueCallBack callback) {
        if (!initialized) {
            if (callback != null) {
                callback.onFail(-1, "please call init method first");
            }
            return false;
        } else if (!loginManager.isLoggedIn()) {
            if (callback != null) {
                callback.onFail(-1, "please call login method first");
            }
            return false;
        }

        return true;
    }

    @Override
    public void changeGroupName(String groupId, final String groupName, final WMChatCallBack callback) {
        // Forwarded only when init and login are both done; otherwise the callback has already
        // received -1.
        if(checkReady(callback)){
            ChatApi.updateGroupName(groupId, groupName, callback);
        }
    }

    @Override
    public void changeGroupOwner(String groupId, final String userId, final WMChatCallBack callback) {
        if(checkReady(callback)){
            ChatApi.updateGroupOwner(groupId, userId, callback);
        }
    }

    /**
     * Runs without a readiness check, so the cache can be cleared before init or after logout.
     */
    @Override
    public void clearCache(Context context) {
        MxChatDelegate.getDefault().clearCache(context);
    }

    /**
     * None of the message factories below check readiness; they only build message objects through
     * MessageConverter. They can be called before init, and nothing is sent until a send method is
     * used.
     */
    @Override
    public ChatChannelMessage createChannelCustomMessage(byte[] extra) {
        return MessageConverter.channelCustomMessage(extra);
    }

    @Override
    public ChatChannelMessage createChannelFaceMessage(int type, byte[] extra) {
        return MessageConverter.channelFaceMessage(type, extra);
    }

    @Override
    public ChatChannelMessage createChannelFileMessage(String filePath, String extra) {
        return MessageConverter.channelFileMessage(filePath, extra);
    }

    @Override
    public ChatChannelMessage createChannelImageMessage(String imagePath) {
        return MessageConverter.channelImageMessage(imagePath);
    }

    @Override
    public ChatChannelMessage createChannelLocationMessage(String latitude, String longitude, String locationName) {
        return MessageConverter.channelLocationMessage(latitude, longitude, locationName);
    }

    @Override
    public ChatChannelMessage createChannelPassMessage(byte[] extra) {
        return MessageConverter.channelPassMessage(extra);
    }

    @Override
    public ChatChannelMessage createChannelSoundMessage(String soundPath, int soundSize, byte[] extra, String extraDes) {
        return MessageConverter.channelSoundMessage(soundPath, soundSize, extra, extraDes);
    }

    @Override
    public ChatChannelMessage createChannelTextMessage(String content) {
        return MessageConverter.channelTextMessage(content);
    }

    @Override
    public ChatChannelMessage createChannelVideoMessage(String firstFramePicPath, String videoPath, String extra, int videoSize) {
        return MessageConverter.channelVideoMessage(firstFramePicPath, videoPath, extra, videoSize);
    }

    @Override
    public ChatMessage createCustomMessage(byte[] extra) {
        return MessageConverter.customMessage(extra);
    }

    @Override
    public ChatMessage createFaceMessage(int faceType, byte[] extra) {
        return MessageConverter.faceMessage(faceType, extra);
    }

    @Override
    public ChatMessage createFileMessage(String filePath, String extra) {
        return MessageConverter.fileMessage(filePath, extra);
    }

    @Override
    public ChatMessage createImageMessage(String imagePath) {
        return MessageConverter.imageMessage(imagePath);
    }

    @Override
    public ChatMessage createLocationMessage(String latitude, String longitude, String locationDes) {
        return MessageConverter.locationMessage(latitude, longitude, locationDes);
    }

    @Override
    public ChatMessage createPassMessage(byte[] extra) {
        return MessageConverter.passMessage(extra);
    }

    @Override
    public ChatMessage createSoundMessage(String soundPath, int soundSize, byte[] extra, String extraDes) {
        return MessageConverter.soundMessage(soundPath, soundSize, extra, extraDes);
    }

    @Override
    public ChatMessage createTextMessage(String content) {
        return MessageConverter.textMessage(content);
    }

    @Override
    public ChatMessage createVideoMessage(String firstFramePicPath, String videoPath, String extra, int videoSize) {
        return MessageConverter.videoMessage(firstFramePicPath, videoPath, extra, videoSize);
    }

    /**
     * 执行解散群操作
     */
    @Override
    public void dismissGroup(String groupId, final WMChatCallBack callback) {
        // Dismissal goes through ChatApi rather than the IM delegate, like the other group-admin
        // operations in this class.
        if(checkReady(callback)){
            ChatApi.dismissGroup(groupId, callback);
        }
    }

    @Override
    public void downloadChannelRes(String msgId,String res,int type,WMChatDownloadCallBack callback) {
        // The message ID, resource string and type are passed through unchanged to the channel
        // download on the delegate.
        if(checkReady(callback)){
            MxChatDelegate.getDefault().downloadChannelCOSResource(msgId, res, type, callback);
        }
    }

    @Override
    public void downloadRes(String savePath,  String secondID, int type, int size, WMChatDownloadCallBack callback) {
        // The delegate takes the arguments in a different order from this method's signature (ID,
        // type, size, then save path), so keep that mapping when editing either side.
        if(checkReady(callback)){
            MxChatDelegate.getDefault().downloadCOSResource(secondID, type, size, savePath, callback);
        }
    }

    @Override
    public void exitGroup(String groupId, String[] userIds, boolean kickOut, final WMChatCallBack callback) {
        // Exiting and kicking share one server call: the member ID array plus the kickOut flag go
        // straight to removeGroupMembers.
        if(checkReady(callback)){
            ChatApi.removeGroupMembers(groupId, userIds, kickOut, callback);
        }
    }

    @Override
    public void getChannelMemberList(String channelId, long startIndex, int maxNum, final WMChatValueCallBack<ChannelMemberResult> callback) {
        // Paging values (startIndex, maxNum) are handed to the delegate without validation.
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getChannelMemberList(channelId, startIndex, maxNum, callback);
        }
    }

    @Override
    public void getGroupMemberList(String groupId, int startIndex, long startTs, int maxNum, final WMChatValueCallBack<GroupMemberResult> callback) {
        // Both an index and a timestamp cursor are forwarded for paging; any mix of them is left
        // to the delegate.
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getGroupMembers(groupId, startIndex, startTs, maxNum, callback);
        }
    }

    @Override
    public void getHistoryChannelMessageList(int size, String channelId, final WMChatValueCallBack<List<ChatChannelMessage>> callback) {
        // The remote history queries below take only a count and a target ID; results come back
        // through the value callback.
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getHistoryChannelMessageList(size, channelId, callback);
        }
    }

    @Override
    public void getHistoryGroupMessageList(int size, String groupId, final WMChatValueCallBack<List<ChatMessage>> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getHistoryGroupMessageList(size, groupId, callback);
        }
    }

    @Override
    public void getHistorySingleMessageList(int size, String userId, final WMChatValueCallBack<List<ChatMessage>> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getHistorySingleMessageList(size, userId, callback);
        }
    }

    @Override
    public void getJoinedChannelList(int startIndex, int maxNum, final WMChatValueCallBack<List<ChatChannelInfo>> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getJoinedChannelList(startIndex, maxNum, callback);
        }
    }

    @Override
    public void getJoinedGroupList(int startIndex, int maxNum, final WMChatValueCallBack<List<ChatGroupInfo>> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getJoinedGroupList(startIndex, maxNum, callback);
        }
    }

    @Override
    public void getLocalChannelMessageList(String channelId, int size, String anchorPoint, final WMChatValueCallBack<List<ChatChannelMessage>> callback) {
        // The local queries below add an anchor point string, passed through unchanged, to page
        // through stored messages.
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getLocalChannelMessageList(channelId, size, anchorPoint, callback);
        }
    }

    @Override
    public void getLocalGroupMessageList(String groupId, int size, String anchorPoint, final WMChatValueCallBack<List<ChatMessage>> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getLocalGroupMessageList(groupId, size, anchorPoint, callback);
        }
    }

    @Override
    public void getLocalSingleMessageList(String userId, int size, String anchorPoint, final WMChatValueCallBack<List<ChatMessage>> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().getLocalSingleMessageList(userId, size, anchorPoint, callback);
        }
    }

    @Override
    public void init(Context context, String oneAppid, String oneKey, final WMChatCallBack callback) {
        // The application context is stored rather than the caller's context, so an Activity
        // passed in is not kept alive by the shared singleton.
        ChatSdkContext.getInstance().setContext(context.getApplicationContext());
        // oneAppid is stored as the user ID and oneKey as the open ID in the shared context.
        ChatSdkContext.getInstance().setUserId(oneAppid);
        ChatSdkContext.getInstance().setOpenId(oneKey);

        // Download directories are created before the config request, so they exist even if init
        // later fails.
        ChatPaths.createCosDirs(context);

        initLogging();
        ChatLogUtils.debug("参数：oneAppid"+oneAppid);
        // Initialization finishes asynchronously. The flag, the stored config and the delegate
        // init all depend on this request succeeding.
        ChatApi.getChatConfig(new WMChatValueCallBack<ChatConfig>() {
            @Override
            public void onSuccess(ChatConfig chatConfig) {
                // The config is stored before the flag is set, and the send methods later read its
                // pushOn field, so this order keeps that field readable once calls are allowed.
                ChatSdkContext.getInstance().setConfig(chatConfig);
                initialized = true;
                ChatLogUtils.debug("初始化成功");
                DfgaTracker.reportInitSuccess();
                // The caller's callback is handed to the delegate's init, so on this path the
                // caller's success or failure is reported from there, not from this method.
                MxChatDelegate.getDefault().init(context, callback);
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure initialized stays false, so init can be retried and every gated call
                // keeps failing with the init message.
                ChatLogUtils.debug("初始化失败:"+msg);
                if (callback != null) {
                    callback.onFail(code, msg);
                }
            }
        });
    }

    @Override
    public void inviteToGroup(String groupId, String inviterId, List<ChatGroupMember> members, final WMChatCallBack callback) {
        if(checkReady(callback)){
            // Passes true in the same flag position where joinGroup passes false; the inviter ID
            // goes in the slot where joinGroup passes its showName.
            ChatApi.addGroupMembers(groupId, inviterId, true, members, callback);
        }
    }

    @Override
    public void joinChannel(List<String> channelIdList, final WMChatValueCallBack<JoinChannelResult> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().joinChannel(channelIdList, callback);
        }
    }

    @Override
    public void joinGroup(String groupId, String showName, int role, final WMChatCallBack callback) {
        if(checkReady(callback)){
            // The join request always carries exactly one member: the current role, built from the
            // role info stored at login.
            List<ChatGroupMember> participants = new ArrayList<>();
            LoginRoleInfo roleInfo = ChatSdkContext.getInstance().getRoleInfo();
            // The member gets the caller's role value, and the whole role info object serialized
            // to JSON as its extra data.
            participants.add(new ChatGroupMember(roleInfo.getRoleId(), roleInfo.getRoleName(), role, GsonUtil.toJson(roleInfo)));
            ChatApi.addGroupMembers(groupId, showName, false, participants, callback);
        }
    }

    @Override
    public void login(LoginRoleInfo roleInfo, final WMChatCallBack callback) {

        // Reported before any checks, so a begin event is recorded even for calls that then fail
        // on init or a null role.
        DfgaTracker.reportLoginBegin();

        // Login checks only the init flag, not checkReady, because it is the call that makes the
        // login state true.
        if (!initialized) {
            if (callback != null) {
                callback.onFail(-1, "please init first");
            }
            return;
        }

        if (roleInfo == null) {
            ChatLogUtils.info("login method's param  userInfo is null ");
            if (callback != null) {
                callback.onFail(-1, "userInfo is null in login method's param");
            }
            return;
        }

        // Short-circuits when the stored role has the same ID and the IM layer reports logged in.
        // TextUtils.equals treats two null IDs as equal. Example: logging in twice as role "r1"
        // while connected returns success at once without calling the login manager. A different
        // ID, or a lost IM session, falls through to a full login.
        if(ChatSdkContext.getInstance().getRoleInfo()!=null && TextUtils.equals(ChatSdkContext.getInstance().getRoleInfo().getRoleId(),roleInfo.getRoleId()) && MxChatDelegate.getDefault().isImLogined()){
            if(callback!=null){
                // The log line and onSuccess both sit inside the null check, so with no callback
                // this path returns silently.
                ChatLogUtils.info("该用户已经登录,无需二次登录,直接返回"+ GsonUtil.toJson(roleInfo));
                callback.onSuccess();
            }
            return;
        }
        // The new role is written to the shared context before login starts, replacing any
        // previous role even if this login later fails.
        ChatSdkContext.getInstance().setRoleInfo(roleInfo);
        loginManager.login(callback);
    }

    @Override
    public void logout(final WMChatCallBack callback) {
        ChatLogUtils.debug("调用登出了");
        // Logout has no readiness check and is handed straight to the login manager's logout2.
        loginManager.logout2(callback);
    }

    @Override
    public void querySessionInfo(int type, String id, final WMChatValueCallBack<ChatSession> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().querySessionInfo(type, id, callback);
        }
    }

    /**
     * The time, size and boolean flag are forwarded unchanged; their paging meaning is defined by
     * the delegate.
     */
    @Override
    public void querySessionList(long time, int size, boolean type, final WMChatValueCallBack<List<ChatSession>> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().querySessionList(time, size, type, callback);
        }
    }

    @Override
    public void queryUserInfo(String userId, final WMChatValueCallBack<ChatUserInfo> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().queryUserInfo(userId, callback);
        }
    }

    @Override
    public void queryUserIsOnline(String userId, final WMChatValueCallBack<Boolean> callback) {
        if(checkReady(callback)){
            // A single-user online query; the list variant below returns one status entry per
            // requested user through ChatUserOnlineStatus.
            MxChatDelegate.getDefault().queryUserIsOnline(userId, callback);
        }
    }

    @Override
    public void queryUserIsOnlineList(List<String> userIdList, final WMChatValueCallBack<List<ChatUserOnlineStatus>> callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().queryUserIsOnlineList(userIdList, callback);
        }
    }

    @Override
    public void quitChannel(String channelId, final WMChatCallBack callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().quitChannel(channelId, callback);
        }
    }

    @Override
    public void removeFriend(String userId, final WMChatCallBack callback) {
        if(checkReady(callback)){
            MxChatDelegate.getDefault().removeFriend(userId, callback);
        }
    }

    /**
     * 发送频道消息
     */
    @Override
    public ChatMessageResult sendChannelMessage(String channelId, ChatChannelMessage message, boolean notification,List<String> routUserIds,String extDes ,final WMChatValueCallBack<ChatMessageCallbackResult> callback) {
        // When the gate fails, an empty ChatMessageResult is returned, so callers get a non-null
        // object whose fields were never set.
        if(!checkReady(callback)){
            return new ChatMessageResult();
        }
        // A null message is rejected here, after the readiness check, so an unready SDK reports
        // the init or login message instead.
        if(message==null){
            if(callback!=null){
                callback.onFail(-1,"message is null");
            }
            return new ChatMessageResult();
        }

        // The ext payload is built from the message plus the caller's extra description before the
        // message is converted to the MX type.
        String ext = MessageConverter.buildExtJson(message,extDes);
        // Channel sends take no push tag, unlike the group and single sends below. The delegate
        // returns synchronous send data and later calls the anonymous callback.
        MXMessageResult messageResult = MxChatDelegate.getDefault().sendChanelMessage(channelId,  notification, routUserIds,
                MessageConverter.toMXChannelMessage(message), ext, new MXValueCallBack<MXMessageCallbackResult>() {
                    @Override
                    public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                        // Only the server message ID and client message ID are copied into the
                        // async result; other fields of the MX result are dropped.
                        ChatMessageCallbackResult chatMessageCallbackResult = new ChatMessageCallbackResult();
                        chatMessageCallbackResult.setMsgId(mxMessageCallbackResult.getMsgId());
                        chatMessageCallbackResult.setClientMsgId(mxMessageCallbackResult.getClientMsgId());
                        if (callback != null) {
                            callback.onSuccess(chatMessageCallbackResult);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (callback != null) {
                            callback.onFail(i, s);
                        }
                    }
                });
        // The returned result comes from the delegate's immediate return value, so it is available
        // before the async callback fires.
        ChatMessageResult chatMessageResult = new ChatMessageResult();
        chatMessageResult.setMsgSeq(messageResult.getMsgSeq());
        chatMessageResult.setMsgTime(messageResult.getMsgTime());
        // The caller's message object is changed in place so its time matches the sent record.
        message.setMsgTime(messageResult.getMsgTime());
        chatMessageResult.setClientMsgId(messageResult.getClientMsgId());
        return chatMessageResult;
    }

    /**
     * 发送群消息
     */
    @Override
    public ChatMessageResult sendGroupMessage(String groupId, boolean showType,List<String> routUserIds,ChatMessage message , String gameExtDes ,final WMChatValueCallBack<ChatMessageCallbackResult> callback) {
        if(!checkReady(callback)){
            return new ChatMessageResult();
        }
        if(message==null){
            if(callback!=null){
                callback.onFail(-1,"message is null");
            }
            return new ChatMessageResult();
        }
        int pushTag;
        // The push tag is derived from the stored config: pushOn 1 (any non-zero) gives tag 0, and
        // pushOn 0 gives tag 2. This depends on init having stored a config, which the readiness
        // check ensures.
        if (ChatSdkContext.getInstance().getConfig().pushOn != 0) {
            pushTag = 0;
        } else {
            pushTag = 2;
        }

        String ext = MessageConverter.buildExtJson(message,gameExtDes);
        // showType and the routing user IDs go through unchanged; the argument after pushTag is
        // always null in this call.
        MXMessageResult messageResult = MxChatDelegate.getDefault().sendGroupMessage(groupId,  showType, routUserIds, MessageConverter.toMXMessage(message), pushTag, null,
                ext, new MXValueCallBack<MXMessageCallbackResult>() {
                    @Override
                    public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                        ChatMessageCallbackResult chatMessageCallbackResult = new ChatMessageCallbackResult();
                        chatMessageCallbackResult.setMsgId(mxMessageCallbackResult.getMsgId());
                        chatMessageCallbackResult.setClientMsgId(mxMessageCallbackResult.getClientMsgId());
                        if (callback != null) {
                            callback.onSuccess(chatMessageCallbackResult);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (callback != null) {
                            callback.onFail(i, s);
                        }
                    }
                });
        // Same synchronous mapping as the channel send: sequence, time and client ID, with the
        // time also written back into the message.
        ChatMessageResult chatMessageResult = new ChatMessageResult();
        chatMessageResult.setMsgSeq(messageResult.getMsgSeq());
        chatMessageResult.setMsgTime(messageResult.getMsgTime());
        message.setMsgTime(messageResult.getMsgTime());
        chatMessageResult.setClientMsgId(messageResult.getClientMsgId());
        return chatMessageResult;
    }

    /**
     * 发送私聊消息
     */
    @Override
    public ChatMessageResult sendSingleMessage(String userId, ChatMessage message, String gameExtDes,final WMChatValueCallBack<ChatMessageCallbackResult> callback) {
        if(!checkReady(callback)){
            return new ChatMessageResult();
        }
        if(message==null){
            if(callback!=null){
                callback.onFail(-1,"message is null");
            }
            return new ChatMessageResult();
        }
        int pushTag;
        // Same pushOn-to-tag mapping as the group send, so a change to one should usually be made
        // in both.
        if (ChatSdkContext.getInstance().getConfig().pushOn != 0) {
            pushTag = 0;
        } else {
            pushTag = 2;
        }
        String ext = MessageConverter.buildExtJson(message,gameExtDes);
        // The single-chat send takes no show type or routing list, only the target user, converted
        // message, push tag, a null argument and ext.
        MXMessageResult messageResult = MxChatDelegate.getDefault().sendChatMessage(userId, MessageConverter.toMXMessage(message), pushTag, null,
                ext ,new MXValueCallBack<MXMessageCallbackResult>() {
                    @Override
                    public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                        ChatMessageCallbackResult chatMessageCallbackResult = new ChatMessageCallbackResult();
                        chatMessageCallbackResult.setMsgId(mxMessageCallbackResult.getMsgId());
                        chatMessageCallbackResult.setClientMsgId(mxMessageCallbackResult.getClientMsgId());

                        if (callback != null) {
                            callback.onSuccess(chatMessageCallbackResult);
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        if (callback != null) {
                            callback.onFail(i, s);
                        }
                    }
                });
        // The synchronous result is built the same way as in the other two send methods.
        ChatMessageResult chatMessageResult = new ChatMessageResult();
        chatMessageResult.setMsgSeq(messageResult.getMsgSeq());
        chatMessageResult.setMsgTime(messageResult.getMsgTime());
        message.setMsgTime(messageResult.getMsgTime());
        chatMessageResult.setClientMsgId(messageResult.getClientMsgId());
        return chatMessageResult;
    }

    @Override
    public void setChatListener(WMChatListener chatListener) {
        // Registers the listener in the shared dispatcher without a readiness check, so it can be
        // set before init and replaces any earlier listener.
        ChatListenerDispatcher.getInstance().setListener(chatListener);
    }

    @Override
    public void updateGameRoleInfo(String roleId, String roleName, String rolePic ,String roleDes,final WMChatCallBack callback) {
        // When all four fields are empty, success is reported before any readiness check, so this
        // returns success even before init or login.
        if (TextUtils.isEmpty(roleId) && TextUtils.isEmpty(roleName)&&TextUtils.isEmpty(rolePic)&&TextUtils.isEmpty(roleDes)) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }
        if(checkReady(callback)){
            // The local role info is updated before the server request, so the shared context
            // holds the new values even if the server update then fails.
            ChatSdkContext.getInstance().updateRoleInfo(roleId, roleName, rolePic, roleDes);
            ChatApi.updateUserInfo(roleId, roleName,rolePic,roleDes, callback);
        }
    }
}
