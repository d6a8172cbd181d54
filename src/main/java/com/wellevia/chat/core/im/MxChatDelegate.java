/*
 * Wraps a single MXSdk user instance behind one eager singleton and exposes chat operations in the
 * app's own callback and bean types. createMxSdk builds or replaces the per-role instance and
 * registers listeners that filter incoming messages through shouldGiveGame and forward them to
 * ChatListenerDispatcher. Query methods call the SDK asynchronously and copy each MX result field
 * by field into Chat* beans before calling back. The send methods write the synchronous send
 * result back onto the caller's message object. init must run before createMxSdk, and createMxSdk
 * must run before the methods that dereference mxSdkDelegate, most of which have no null check.
 */
package com.wellevia.chat.core.im;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXConfig;
import com.sdk.mxsdk.bean.MXEvent;
import com.sdk.mxsdk.bean.MXGroupInfo;
import com.sdk.mxsdk.bean.MXGroupMember;
import com.sdk.mxsdk.bean.MXGroupMemberResult;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.bean.MXSession;
import com.sdk.mxsdk.bean.MXUserInfo;
import com.sdk.mxsdk.bean.MXUserOnLineStatus;
import com.sdk.mxsdk.bean.base.MXBaseMessage;
import com.sdk.mxsdk.bean.channel.MXChannelInfo;
import com.sdk.mxsdk.bean.channel.MXChannelMember;
import com.sdk.mxsdk.bean.channel.MXChannelMemberResult;
import com.sdk.mxsdk.bean.channel.MXChannelMessage;
import com.sdk.mxsdk.bean.channel.MXJoinChannelCallbackResult;
import com.sdk.mxsdk.bean.channel.MXJoinChannelFailedInfo;
import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.WMChatDownloadCallBack;
import com.wellevia.chat.WMChatSDK;
import com.wellevia.chat.WMChatValueCallBack;
import com.wellevia.chat.bean.ChannelMemberInfo;
import com.wellevia.chat.bean.ChannelMemberResult;
import com.wellevia.chat.bean.ChatChannelInfo;
import com.wellevia.chat.bean.ChatGroupInfo;
import com.wellevia.chat.bean.ChatSession;
import com.wellevia.chat.bean.ChatUserInfo;
import com.wellevia.chat.bean.ChatUserOnlineStatus;
import com.wellevia.chat.bean.GroupMemberInfo;
import com.wellevia.chat.bean.GroupMemberResult;
import com.wellevia.chat.bean.JoinChannelFailInfo;
import com.wellevia.chat.bean.JoinChannelResult;
import com.wellevia.chat.core.ChatListenerDispatcher;
import com.wellevia.chat.core.ChatPaths;
import com.wellevia.chat.core.ChatSdkContext;
import com.wellevia.chat.core.MessageConverter;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.FileUtil;
import com.wellevia.chat.util.GsonUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class MxChatDelegate {
  /**
   * Compared against the "origin" key of a message's ext JSON; only an exact match marks the
   * message as coming from the game.
   */
  private final String MSG_FROM_GAME = "game";

  /**
   * Single-thread executor, used only by clearCache, so repeated cache clears run one after
   * another and never overlap on the same directory.
   */
  private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
  /**
   * Role id of the most recent createMxSdk call. Each listener captures its own copy at
   * registration time and compares it with this field, so listeners belonging to a replaced
   * instance stop forwarding once the role changes.
   */
  private String currentUserId;
  /**
   * Created eagerly during class initialisation; the private constructor makes getDefault the only
   * way to reach it.
   */
  private static final MxChatDelegate INSTANCE = new MxChatDelegate();
  /**
   * Null until createMxSdk runs, and replaced whenever the role id changes. isImLogined, loginIm,
   * logout, removeFriend and the download and send methods check it for null; the query methods do
   * not.
   */
  private MXSdk mxSdkDelegate;

  private MxChatDelegate() {
  }

  public static MxChatDelegate getDefault() {
    return INSTANCE;
  }

    /**
     * Reads "origin" and "gameExt" from the ext JSON and overwrites the message's ext with the
     * "gameExt" value, so later conversion sees only the game part. With org.json's optString a
     * missing key yields an empty string, so ext becomes "" when "gameExt" is absent. If the ext
     * is not valid JSON, ext is left unchanged and msgFrom becomes "", so the result is false.
     * Example: ext {"origin":"game","gameExt":"x"} returns true and leaves ext as "x".
     */
    private boolean parseExt(MXBaseMessage baseMessage) {
        String msgFrom;

        try {
            JSONObject jsonObject = new JSONObject(baseMessage.getExt());
            msgFrom = jsonObject.optString("origin");
            baseMessage.setExt(jsonObject.optString("gameExt"));

        } catch (JSONException e) {
            e.printStackTrace();
            // A parse failure is treated as a non-game message rather than being rethrown to the
            // listener.
            msgFrom = "";
        }


        return TextUtils.equals(msgFrom, MSG_FROM_GAME);
    }

  /**
   * Chooses which switch in ChatSdkContext gates delivery. An empty or null ext skips parsing and
   * counts as a plain IM message, checked against isImMsgExchangeEnabled. Otherwise parseExt
   * decides: origin "game" is checked against isGameMsgReceiveEnabled, and anything else against
   * isImMsgExchangeEnabled. The ext is rewritten as a side effect even when the message is then
   * dropped.
   */
  private boolean shouldGiveGame(MXBaseMessage baseMessage) {
    boolean isFromGame = false;
    if (!TextUtils.isEmpty(baseMessage.getExt())) {
      isFromGame = parseExt(baseMessage);
    }
    return isFromGame ? ChatSdkContext.getInstance().isGameMsgReceiveEnabled() : ChatSdkContext.getInstance().isImMsgExchangeEnabled();
  }

  /**
   * Runs asynchronously and returns at once. It deletes the directory that ChatPaths.cosDirFor
   * returns for -1, then recreates the cos directories so that later downloads have somewhere to
   * write.
   */
  public void clearCache(final Context context) {
    mExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // Deletion must finish before createCosDirs below. Both run on the single executor thread,
        // so a second clearCache cannot recreate the directories while the first is still
        // deleting.
        FileUtil.deleteDir(ChatPaths.cosDirFor(context, -1), false);
        ChatPaths.createCosDirs(context);
      }
    });
  }

  /**
   * 创建 MXSdk的实例
   */
  public void createMxSdk() {
    // Credentials and role id are read fresh on every call, so the configuration and role info
    // must already be set in ChatSdkContext.
    final int sdkAppId = ChatSdkContext.getInstance().getConfig().imAppid;
    final String secretKey = ChatSdkContext.getInstance().getConfig().imSecretKey;
    currentUserId = ChatSdkContext.getInstance().getRoleInfo().getRoleId();
    // When an instance already exists for the same role id, the call is a no-op and the existing
    // listeners stay in place. For a different role, the old instance is logged out only if it
    // reports a logged-in status. That logout is fire-and-forget: its result is only logged, and
    // the new instance is created without waiting for it.
    if (null != mxSdkDelegate) {
      if (TextUtils.equals(mxSdkDelegate.getUid(),currentUserId)) {
        return;
      }
      if (isImLogined()) {
        mxSdkDelegate.logout(new MXCallBack() {
          @Override
          public void onError(int errorCode, String errorMsg) {
            ChatLogUtils.info("退出上一个用户失败" + errorMsg);
          }

          @Override
          public void onSuccess() {
            ChatLogUtils.info("退出上一个用户成功");
          }
        });
      }
    }
    // A new instance starts with no listeners, so every listener below is registered again on each
    // role change. The two booleans come from the config flags for syncing offline messages and
    // unread counts.
    mxSdkDelegate = MXSdk.createUserInstance(sdkAppId, secretKey, currentUserId, ChatSdkContext.getInstance().getConfig().isSyncOfflineMessage(), ChatSdkContext.getInstance().getConfig().isSynUnRead());
    mxSdkDelegate.setChannelMessageListener(new MXListener.MXChannelMessageListener() {
      // Captured at registration and never updated. If a later createMxSdk switches role, the
      // comparison against currentUserId fails, and messages arriving on this old instance are
      // logged but not dispatched.
      final String thisUserRoleId = currentUserId;

      @Override
      public void onRecvNewChannelMessage(MXChannelMessage channelMessage) {
        ChatLogUtils.info("收到 频道消息:" + thisUserRoleId + "--" + currentUserId + GsonUtil.toJson(channelMessage));
        // Filtering runs before the role check, so ext is rewritten and gating is applied even to
        // messages that the role check then drops.
        if (!shouldGiveGame(channelMessage)) return;
        //判断是否是当前账号
        if (TextUtils.equals(thisUserRoleId, currentUserId)) {
          ChatListenerDispatcher.getInstance().onRevNewChannelMessage(MessageConverter.fromMXChannelMessage(channelMessage));
        }
      }
    });
    mxSdkDelegate.setSingleMessageListener(new MXListener.MXSingleMessageListener() {
      final String thisUserRoleId = currentUserId;

      @Override
      public void onRecvNewSingleMessage(MXMessage message) {
        ChatLogUtils.info("收到 单聊消息:" + thisUserRoleId + "--" + currentUserId + GsonUtil.toJson(message));
        // Same gating and role check as channel messages; MessageConverter.fromMXMessage turns the
        // MX message into a ChatMessage only after both pass.
        if (!shouldGiveGame(message)) return;
        if (Objects.equals(thisUserRoleId, currentUserId)) {
          ChatListenerDispatcher.getInstance().onRevNewSingleMessage(MessageConverter.fromMXMessage(message));
        }
      }
    });

    mxSdkDelegate.setGroupMessageListener(new MXListener.MXGroupMessageListener() {
      final String thisUserRoleId = currentUserId;

      @Override
      public void onRecvNewGroupMessage(MXMessage groupMessage) {
        ChatLogUtils.info("收到 群消息:" + thisUserRoleId + "--" + currentUserId + GsonUtil.toJson(groupMessage));
        // Group messages go through the same ext rewrite and gating as single messages before they
        // reach the dispatcher.
        if (!shouldGiveGame(groupMessage)) return;
        if (Objects.equals(thisUserRoleId, currentUserId)) {
          ChatListenerDispatcher.getInstance().onRevNewGroupMessage(MessageConverter.fromMXMessage(groupMessage));
        }
      }
    });


    mxSdkDelegate.setGroupEventListener(new MXListener.MXGroupEventListener() {
      final String thisUserRoleId = currentUserId;

      @Override
      public void onGroupEvent(MXEvent event) {
        ChatLogUtils.info("收到 群事件:" + GsonUtil.toJson(event));
        // Events carry no ext and skip shouldGiveGame. Only the role check applies, and the raw
        // event type and content are forwarded as they are.
        if (Objects.equals(thisUserRoleId, currentUserId))
          ChatListenerDispatcher.getInstance().onGroupEvent(event.getEventType(), event.getEventContent());
      }
    });

    mxSdkDelegate.setChannelEventListener(new MXListener.MXChannelEventListener() {
      final String thisUserRoleId = currentUserId;

      @Override
      public void onChannelEvent(MXEvent event) {
        ChatLogUtils.info("收到 频道事件:" + GsonUtil.toJson(event));
        // Events of type 10 are also handed to DealChannelEvent.onChannelOfflineEvent. This
        // happens before the role check, so it runs even on a listener whose role id is out of
        // date.
        if (event.getEventType() == 10) {
          DealChannelEvent.getDefault().onChannelOfflineEvent(event.getEventContent());
        }
        if (Objects.equals(thisUserRoleId, currentUserId))
          ChatListenerDispatcher.getInstance().onChannelEvent(event.getEventType(), event.getEventContent());
      }
    });

    mxSdkDelegate.setSessionEventListener(new MXListener.MXSessionEventListener() {
      final String thisUserRoleId = currentUserId;

      @Override
      public void onSessionEvent(MXEvent event) {
        ChatLogUtils.info("收到 会话事件:" + GsonUtil.toJson(event));
        // Session events are forwarded with the same role check as group events and no content
        // filtering.
        if (Objects.equals(thisUserRoleId, currentUserId))
          ChatListenerDispatcher.getInstance().onSessionEvent(event.getEventType(), event.getEventContent());
      }
    });

    // No role id is captured here, so any instance created by this class that reports state 4
    // triggers DealChannelEvent.reJoinOfflineChannel. Other states are only logged.
    mxSdkDelegate.setLoginEventListener(new MXListener.MXLoginEventListener() {
      @Override
      public void onChangedLoginStateEvent(int state) {
        ChatLogUtils.debug("登录状态发生变化: Code" + state);
        if (state == 4) {
          DealChannelEvent.getDefault().reJoinOfflineChannel();
        }
      }
    });

    mxSdkDelegate.setSynchronizedUnreadAndHistoryMessageEventListener(new MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener() {
      @Override
      public void onSynchronizedAllUnreadAndHistoryMessageEvent(int status) {
        // Status 1 is logged as the start of history sync; every other value is logged as its end.
        if (status == 1) {
          ChatLogUtils.debug("开始同步历史消息");
        } else {
          ChatLogUtils.debug("同步历史消息结束");
        }
      }
    });
    // The connect listener is set through a static MXSdk method, not on the instance, and the same
    // shared field is passed on every call.
    MXSdk.setConnectListener(connectListener);
  }

  /**
   * The local path is the plain concatenation of the directory for dataType and
   * FileUtil.splitFileName(uuid); no separator is added here. If that file already exists, success
   * is reported with that path and no download starts. Otherwise the SDK downloads into the same
   * directory, with r and resourceName passed through, and on success the path is recomputed the
   * same way, so the cache hit and the download report the same path.
   */
  public void downloadCOSResource(String uuid, int r,int dataType, String resourceName, final WMChatDownloadCallBack callback) {
    int subType = dataType;
    String filePath = ChatPaths.cosDirFor(ChatSdkContext.getInstance().getContext(), subType) + FileUtil.splitFileName(uuid);
    if (new File(filePath).exists()) {
      if (callback != null) {
        callback.onSuccess(filePath);
      }
      return;
    }
    if (mxSdkDelegate != null)
      mxSdkDelegate.downloadCOSResource(uuid, ChatPaths.cosDirFor(ChatSdkContext.getInstance().getContext(), subType), r, subType, resourceName, new MXDownloadCallback() {
        @Override
        public void onError(int errorCode, String errorMsg) {
          if (callback != null) {
            callback.onFail(errorCode, errorMsg);
          }
        }

        @Override
        public void onProgress(MXProgressInfo progress) {
          // Progress is reported as total size first, then current size, which matches the order
          // the app callback takes.
          if (callback != null)
            callback.onProgress(progress.getTotalSize(),progress.getCurrentSize());
        }

        @Override
        public void onSuccess() {
          if (callback != null) {
            String path =  ChatPaths.cosDirFor(ChatSdkContext.getInstance().getContext(), subType) + FileUtil.splitFileName(uuid);
            callback.onSuccess(path);
          }
        }
      });
    else
      callback.onFail(-1, "mxDelegate is null ");
  }

  /**
   * Same cache-first flow as downloadCOSResource, but the SDK's channel download takes the channel
   * id and has no r or resourceName arguments. The path on success is built the same way as the
   * cache check path, so a second call for the same uuid finds the file and returns at once.
   */
  public void downloadChannelCOSResource(String channelId, String uuid, int dataType, final WMChatDownloadCallBack callback) {
    int subType = dataType;
    String filePath = ChatPaths.cosDirFor(ChatSdkContext.getInstance().getContext(), subType) + FileUtil.splitFileName(uuid);
    if (new File(filePath).exists()) {
      if (callback != null) {
        callback.onSuccess(filePath);
      }
      return;
    }
    if (mxSdkDelegate != null)
      mxSdkDelegate.downloadChannelCOSResource(uuid, ChatPaths.cosDirFor(ChatSdkContext.getInstance().getContext(), subType), subType, channelId, new MXDownloadCallback() {
        @Override
        public void onProgress(MXProgressInfo progress) {
          if (callback != null)
            callback.onProgress(progress.getTotalSize(), progress.getCurrentSize());
        }

        @Override
        public void onSuccess() {
          if (callback != null) {
            String path =  ChatPaths.cosDirFor(ChatSdkContext.getInstance().getContext(), subType) + FileUtil.splitFileName(uuid);
            ChatLogUtils.debug("下载频道资源完成--->" + path + "----uuid" + uuid);
            callback.onSuccess(path);
          }
        }

        @Override
        public void onError(int errCode, String errMsg) {
          ChatLogUtils.debug("下载频道资源失败--->" + errMsg + "----uuid" + uuid);
          if (callback != null) {
            callback.onFail(errCode, errMsg);
          }
        }
      });
    else
      callback.onFail(-1, "mxDelegate is null ");
  }

  /**
   * Pages through channel members. cursor and limit go to the SDK unchanged, and the result's
   * getNextFromCursor value is stored as nextFromId, so it can be passed back as the cursor for
   * the next page. A null user list from the SDK becomes an empty list, not null.
   */
  public void getChannelMemberList(String channelId, long cursor, int limit, final WMChatValueCallBack<ChannelMemberResult> callBack) {
    mxSdkDelegate.getChannelMemberList(channelId, cursor, limit, new MXValueCallBack<MXChannelMemberResult>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("获取频道成员失败: code: " + code + " msg: " + desc);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(MXChannelMemberResult mxChannelMemberResult) {
        if (callBack != null) {
          ChannelMemberResult result = new ChannelMemberResult();
          result.setNextFromId(mxChannelMemberResult.getNextFromCursor());
          result.setHasMore(mxChannelMemberResult.isHasMore());
          List<ChannelMemberInfo> userList = new ArrayList<>();
          if (mxChannelMemberResult.getUserList() != null) {
            for (MXChannelMember memberInfo : mxChannelMemberResult.getUserList()) {
              ChannelMemberInfo info = new ChannelMemberInfo();
              info.setUid(memberInfo.getUid());
              info.setAvatar(memberInfo.getAvatar());
              info.setJoinTime(memberInfo.getJoinTime());
              info.setExt(memberInfo.getExt());
              info.setNickname(memberInfo.getNickname());
              userList.add(info);
            }
          }
          result.setUserList(userList);
          callBack.onSuccess(result);
        }
      }
    });
  }

  /**
   * Group counterpart of getChannelMemberList. memberType, cursor and limit are passed through
   * unchanged. nextFromId comes from the SDK's getNextFromId, and each MXGroupMember is copied
   * field by field into a GroupMemberInfo.
   */
  public void getGroupMembers(String gid, int memberType, long cursor, int limit, final WMChatValueCallBack<GroupMemberResult> callBack) {
    mxSdkDelegate.getGroupMemberList(gid, memberType, cursor, limit, new MXValueCallBack<MXGroupMemberResult>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("获取群成员失败: code: " + code + " msg: " + desc);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(MXGroupMemberResult mxGroupMemberResult) {
        if (callBack != null) {
          GroupMemberResult result = new GroupMemberResult();
          result.setHasMore(mxGroupMemberResult.isHasMore());
          result.setNextFromId(mxGroupMemberResult.getNextFromId());
          List<GroupMemberInfo> userList = new ArrayList<>();
          if (mxGroupMemberResult.getUserList() != null) {
            for (MXGroupMember memberInfo : mxGroupMemberResult.getUserList()) {
              GroupMemberInfo info = new GroupMemberInfo();
              info.setGid(memberInfo.getGid());
              info.setCreateTime(memberInfo.getCreateTime());
              info.setUpdateTime(memberInfo.getUpdateTime());
              info.setShowname(memberInfo.getShowname());
              info.setId(memberInfo.getId());
              info.setGroupNickname(memberInfo.getGroupNickname());
              info.setUid(memberInfo.getUid());
              info.setRole(memberInfo.getRole());
              info.setExt(memberInfo.getExt());
              info.setAvatar(memberInfo.getAvatar());
              info.setUserNickname(memberInfo.getUserNickname());
              userList.add(info);
            }
          }
          result.setUserList(userList);
          ChatLogUtils.debug("获取群成员 转换后--->" + GsonUtil.toJson(result));
          callBack.onSuccess(result);
        }
      }
    });
  }

  /**
   * 获取频道消息
   */
  public void getHistoryChannelMessageList(int countOfScope, String cid, final WMChatValueCallBack<List<ChatChannelMessage>> callBack) {
    // The SDK's third argument is always null here. Each message goes through
    // MessageConverter.fromMXChannelMessage, and a null SDK list yields an empty list.
    mxSdkDelegate.getHistoryChannelMessageList(countOfScope, cid, null, new MXValueCallBack<List<MXChannelMessage>>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("获取远端频道历史消息错误: Code: " + code + " msg " + code);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(List<MXChannelMessage> mxChannelMessages) {
        if (callBack != null) {
          List<ChatChannelMessage> list = new ArrayList<>();
          if (mxChannelMessages != null) {
            for (MXChannelMessage mxChannelMessage : mxChannelMessages) {
              list.add(MessageConverter.fromMXChannelMessage(mxChannelMessage));
            }
          }
          ChatLogUtils.debug("获取频道远端历史消息成功--转换后--->" + GsonUtil.toJson(list));
          callBack.onSuccess(list);
        }
      }
    });
  }

  /**
   * Fetches remote group history for gid. countOfScope is passed through, and a null list from the
   * SDK becomes an empty list before the callback runs.
   */
  public void getHistoryGroupMessageList(int countOfScope, String gid, final WMChatValueCallBack<List<ChatMessage>> callBack) {
    mxSdkDelegate.getHistoryGroupMessageList(countOfScope, gid, new MXValueCallBack<List<MXMessage>>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("获群聊远端历史消息错误: Code: " + code + " msg " + code);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(List<MXMessage> mxChannelMessages) {
        if (callBack != null) {
          List<ChatMessage> list = new ArrayList<>();
          if (mxChannelMessages != null) {
            for (MXMessage mxMessage : mxChannelMessages) {
              list.add(MessageConverter.fromMXMessage(mxMessage));
            }
          }
          ChatLogUtils.debug("获取群聊远端历史消息成功--转换后--->" + GsonUtil.toJson(list));
          callBack.onSuccess(list);
        }
      }
    });
  }

  /**
   * Same flow as group history, keyed by the peer uid instead of a group id.
   */
  public void getHistorySingleMessageList(int countOfScope, String uid, final WMChatValueCallBack<List<ChatMessage>> callBack) {
    mxSdkDelegate.getHistorySingleMessageList(countOfScope, uid, new MXValueCallBack<List<MXMessage>>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("获单聊远端历史消息错误: Code: " + code + " msg " + code);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(List<MXMessage> mxChannelMessages) {
        if (callBack != null) {
          List<ChatMessage> list = new ArrayList<>();
          if (mxChannelMessages != null) {
            for (MXMessage mxMessage : mxChannelMessages) {
              list.add(MessageConverter.fromMXMessage(mxMessage));
            }
          }
          ChatLogUtils.debug("获取单聊远端历史消息成功--转换后--->" + GsonUtil.toJson(list));
          callBack.onSuccess(list);
        }
      }
    });
  }


  /**
   * offset and limit page the SDK's joined-channel list. Each MXChannelInfo is copied positionally
   * into the ChatChannelInfo constructor, so the argument order must match that constructor. Null
   * or empty input gives an empty list.
   */
  public void getJoinedChannelList(int offset, int limit, final WMChatValueCallBack<List<ChatChannelInfo>> callBack) {
    mxSdkDelegate.getJoinedChannelList(offset, limit, new MXValueCallBack<List<MXChannelInfo>>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("获取已加入频道失败: code" + code + "  失败原因: " + desc);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(List<MXChannelInfo> list) {
        if (callBack != null) {
          List<ChatChannelInfo> temp = new ArrayList<>();
          if (list != null && list.size() > 0) {
            for (MXChannelInfo mxChannelInfo : list) {
              ChatChannelInfo info = new ChatChannelInfo(mxChannelInfo.getCid(), mxChannelInfo.getName(), mxChannelInfo.isSilence(), mxChannelInfo.isTemp(), mxChannelInfo.isNeedHistoryMessage(), mxChannelInfo.getMaxHistoryMessageCount(), mxChannelInfo.getMaxHistoryMessageHour(), mxChannelInfo.getUnreadCount(), mxChannelInfo.getUpdateTime(), mxChannelInfo.getAppExt());
              temp.add(info);
            }
          }
          ChatLogUtils.debug("获取已加入的 频道成功: " + GsonUtil.toJson(temp));
          callBack.onSuccess(temp);
        }
      }
    });
  }

  /**
   * Group ext is reduced to its game part by MessageConverter.extractGameExt before it reaches
   * ChatGroupInfo. The other values are passed positionally, so the argument order must match the
   * ChatGroupInfo constructor.
   */
  public void getJoinedGroupList(int offset, int limit, final WMChatValueCallBack<List<ChatGroupInfo>> callBack) {
    mxSdkDelegate.getJoinedGroupList(offset, limit, new MXValueCallBack<List<MXGroupInfo>>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("获取已加入的群 失败 Code : %d  失败原因: %s", code, desc);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(List<MXGroupInfo> list) {
        if (callBack != null) {
          List<ChatGroupInfo> temp = new ArrayList<>();
          if (list != null) {
            for (MXGroupInfo mxGroupInfo : list) {
              temp.add(new ChatGroupInfo(mxGroupInfo.getName(), mxGroupInfo.getOwnerUid(), MessageConverter.extractGameExt(mxGroupInfo.getExt()), mxGroupInfo.getMemberCount(), mxGroupInfo.getMemberUpdateTime(), mxGroupInfo.getGid(), mxGroupInfo.getCreateTime(), mxGroupInfo.getMemberUpdateTime(), mxGroupInfo.getAnnouncement(), mxGroupInfo.getAppExt()));
            }
          }
          ChatLogUtils.debug("获取已加入的群成功 :" + GsonUtil.toJson(temp));
          callBack.onSuccess(temp);
        }
      }
    });
  }

  /**
   * 获取本地频道消息
   */
  public void getLocalChannelMessageList(String cid, int countOfScope, String fromId, final WMChatValueCallBack<List<ChatChannelMessage>> callBack) {
    // Reads locally stored channel messages for cid, starting from fromId; as with the remote
    // query, the fourth SDK argument is null.
    mxSdkDelegate.getLocalChannelMessageList(cid, countOfScope, fromId, null,new MXValueCallBack<List<MXChannelMessage>>() {
          @Override
          public void onError(int code, String desc) {
            ChatLogUtils.debug("获取本地频道历史消息错误: Code: " + code + " msg " + code);
            if (callBack != null) {
              callBack.onFail(code, desc);
            }
          }

          @Override
          public void onSuccess(List<MXChannelMessage> mxChannelMessages) {
            if (callBack != null) {
              List<ChatChannelMessage> list = new ArrayList<>();
              if (mxChannelMessages != null) {
                for (MXChannelMessage mxChannelMessage : mxChannelMessages) {
                  list.add(MessageConverter.fromMXChannelMessage(mxChannelMessage));
                }
              }
              ChatLogUtils.debug("获取频道本地历史消息成功--转换后--->" + GsonUtil.toJson(list));
              callBack.onSuccess(list);
            }
          }
        });
  }

  /**
   * Local group history starting from fromId, converted with fromMXMessage.
   */
  public void getLocalGroupMessageList(String gid, int countOfScope, String fromId, final WMChatValueCallBack<List<ChatMessage>> callBack) {
    mxSdkDelegate.getLocalGroupMessageList(gid, countOfScope, fromId, new MXValueCallBack<List<MXMessage>>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("获群聊本地历史消息错误: Code: " + code + " msg " + code);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(List<MXMessage> mxChannelMessages) {
        if (callBack != null) {
          List<ChatMessage> list = new ArrayList<>();
          if (mxChannelMessages != null) {
            for (MXMessage mxMessage : mxChannelMessages) {
              list.add(MessageConverter.fromMXMessage(mxMessage));
            }
          }
          ChatLogUtils.debug("获取群聊本地历史消息成功--转换后--->" + GsonUtil.toJson(list));
          callBack.onSuccess(list);
        }
      }
    });
  }

  /**
   * Local single-chat history with uid, converted the same way as the group variant.
   */
  public void getLocalSingleMessageList(String uid, int countOfScope, String fromId, final WMChatValueCallBack<List<ChatMessage>> callBack) {
    mxSdkDelegate.getLocalSingleMessageList(uid, countOfScope, fromId, new MXValueCallBack<List<MXMessage>>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("获单聊本地历史消息错误: Code: " + code + " msg " + code);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(List<MXMessage> mxChannelMessages) {
        if (callBack != null) {
          List<ChatMessage> list = new ArrayList<>();
          if (mxChannelMessages != null) {
            for (MXMessage mxMessage : mxChannelMessages) {
              list.add(MessageConverter.fromMXMessage(mxMessage));
            }
          }
          ChatLogUtils.debug("获单聊本地历史消息成功 :" + GsonUtil.toJson(list));
          callBack.onSuccess(list);
        }
      }
    });
  }

  /**
   * Passed to MXConfig in init as the sub app id, taken from the package name that ChatSdkContext
   * reports.
   */
  public String getSubAppId() {
    return ChatSdkContext.getInstance().getPackageName();
  }

  /**
   * Configures the global MXSdk before any user instance exists. The cache, log and database
   * directories come from ChatPaths, and the log level depends on whether ChatLogUtils is enabled.
   * createMxSdk is expected to run only after this succeeds.
   */
  public void init(final Context context, final WMChatCallBack callback) {
    MXConfig config = new MXConfig();
    config.setLogLevel(ChatLogUtils.isEnable() ? -1 : 4);
    config.setAppCacheDir(ChatPaths.imCacheDir(context));
    config.setAppLogDir(ChatPaths.imLogDir(context));
    config.setAppDBDir(ChatPaths.imDbDir(context));
    config.setSubAppId(getSubAppId());
    MXSdk.init(context, config, new MXValueCallBack<String>() {
      @Override
      public void onError(int code, String message) {
        if (callback != null) {
          callback.onFail(code, message);
        }
        ChatLogUtils.debug("IM SDK init failed, code = %d, msg = %s", code, message);
      }

      @Override
      public void onSuccess(String deviceId) {
        ChatLogUtils.debug("IM SDK init success, deviceId = %s", deviceId);
        // ChatSdkContext is reset with the new device id before the caller's onSuccess runs, so
        // code inside that callback already sees the reset state.
        ChatSdkContext.getInstance().reset(deviceId);
        if (callback != null) {
          callback.onSuccess();
        }
      }
    });
  }

  /**
   * Shared by every instance. It forwards failed, success and connecting transitions straight to
   * ChatListenerDispatcher without any role check.
   */
  private MXListener.MXConnectListener connectListener = new MXListener.MXConnectListener() {

    @Override
    public void onConnectFailed(int errCode, String errMsg) {
      ChatListenerDispatcher.getInstance().onConnectFailed(errCode, errMsg);
    }


    @Override
    public void onConnectSuccess() {
      ChatListenerDispatcher.getInstance().onConnectSuccess();
    }

    @Override
    public void onConnecting() {
      ChatListenerDispatcher.getInstance().onConnecting();
    }
  };

  /**
   * Counts as logged in only when an instance exists and its login status equals 1. loginIm uses
   * the same test to skip logging in again.
   */
  public boolean isImLogined() {
    if (mxSdkDelegate == null)
      return false;
    return mxSdkDelegate.getLoginStatus() == 1;
  }

  /**
   * A null or empty list fails locally with -1 and does not reach the SDK. A call where some
   * channels fail still ends in onSuccess: joined channels go to channelList, and each failure
   * becomes a JoinChannelFailInfo with its cid, code and message in failedList.
   */
  public void joinChannel(List<String> cid, final WMChatValueCallBack<JoinChannelResult> callBack) {
    if (cid == null||cid.isEmpty()) {
      if (callBack != null) callBack.onFail(-1, "channelId list is null or empty");
      return;
    }
    mxSdkDelegate.joinChannelList(cid, new MXValueCallBack<MXJoinChannelCallbackResult>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("加入频道失败 code" + code + "  失败原因: " + desc);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(MXJoinChannelCallbackResult mxJoinChannelCallbackResult) {
        if (callBack != null) {
          JoinChannelResult result = new JoinChannelResult();
          List<ChatChannelInfo> temp = new ArrayList<>();
          List<JoinChannelFailInfo> fails = new ArrayList<>();
          if (mxJoinChannelCallbackResult.getChannelList() != null) {
            for (MXChannelInfo channelInfo : mxJoinChannelCallbackResult.getChannelList()) {
              temp.add(new ChatChannelInfo(channelInfo.getCid(), channelInfo.getName(), channelInfo.isSilence(), channelInfo.isTemp(), channelInfo.isNeedHistoryMessage(), channelInfo.getMaxHistoryMessageCount(), channelInfo.getMaxHistoryMessageHour(), channelInfo.getUnreadCount(), channelInfo.getUpdateTime(), channelInfo.getAppExt()));
            }
          }
          if (mxJoinChannelCallbackResult.getFailedList() != null) {
            for (MXJoinChannelFailedInfo failedInfo : mxJoinChannelCallbackResult.getFailedList()) {
              fails.add(new JoinChannelFailInfo(failedInfo.getCid(), failedInfo.getCode(), failedInfo.getMessage()));
            }
          }
          result.setChannelList(temp);
          result.setFailedList(fails);
          callBack.onSuccess(result);
          ChatLogUtils.debug("加入频道结果:" + GsonUtil.toJson(result));
        }
      }
    });
  }

  /**
   * 登录IM
   */
  public void loginIm(final MXCallBack im_sdk_login_success) {
    // If the instance already reports status 1, success is reported at once without using the
    // token. Otherwise the token is read from ChatSdkContext at call time. With no instance, the
    // error code 20009 is returned through the callback.
    if (mxSdkDelegate != null) {
      if (mxSdkDelegate.getLoginStatus() == 1) {
        if (im_sdk_login_success != null) {
          im_sdk_login_success.onSuccess();
        }
        return;
      }
      mxSdkDelegate.login(ChatSdkContext.getInstance().getToken(), new MXCallBack() {
        @Override
        public void onError(int errorCode, String errorMsg) {
          ChatLogUtils.debug("IM 登录失败--" + errorMsg);
          im_sdk_login_success.onError(errorCode, errorMsg);
        }

        @Override
        public void onSuccess() {
          ChatLogUtils.debug("IM 登录成功");
          im_sdk_login_success.onSuccess();
        }
      });
    } else
    {
      im_sdk_login_success.onError(20009, "mxsdk 为空");
    }
  }

  /**
   * Logs out the current instance only. mxSdkDelegate itself is kept, so a later createMxSdk for
   * the same role returns early and reuses it.
   */
  public void logout(final WMChatCallBack callBack) {
    if (mxSdkDelegate != null)
      mxSdkDelegate.logout(new MXCallBack() {
        @Override
        public void onError(int errorCode, String errorMsg) {
          ChatLogUtils.debug("登出失败: " + errorMsg + " code " + errorCode);
          if (callBack != null) {
            callBack.onFail(errorCode, errorMsg);
          }
        }

        @Override
        public void onSuccess() {
          if (callBack != null) {
            callBack.onSuccess();
          }
          ChatLogUtils.debug("登出成功");
        }
      });
  }

  /**
   * Looks up a single session; the SDK's boolean argument is always false here. A null session
   * from the SDK is turned into onFail(-1) instead of a success with null, and the last message
   * goes through fromMXMessage.
   */
  public void querySessionInfo(int type, String to, final WMChatValueCallBack<ChatSession> callBack) {
    mxSdkDelegate.querySession(type, to, false, new MXValueCallBack<MXSession>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("查询会话信息失败: Code: " + code + " msg " + code + "  --to " + to);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(MXSession mxSession) {
        ChatLogUtils.debug("查询会话信息成功" + GsonUtil.toJson(mxSession));
        if (callBack != null) {
          if (mxSession == null) {
            callBack.onFail(-1, "未查询到信息");
            return;
          }
          ChatSession session = new ChatSession();
          session.setSessionId(mxSession.getSessionId());
          session.setShowName(mxSession.getShowName());
          session.setAppExt(mxSession.getAppExt());
          session.setDraft(mxSession.getDraft());
          session.setLastMsg(MessageConverter.fromMXMessage(mxSession.getLastMsg()));
          session.setNotDisturb(mxSession.isNotDisturb());
          session.setTo(mxSession.getTo());
          session.setTop(mxSession.isTop());
          session.setLastMsgSeq(mxSession.getLastMsgSeq());
          session.setUnreadCount(mxSession.getUnreadCount());
          session.setUpdateTime(mxSession.getUpdateTime());
          session.setAtAll(mxSession.isAtAll());
          session.setAtMe(mxSession.isAtMe());
          ChatLogUtils.debug("查询会话信息成功 转换后--->" + GsonUtil.toJson(session));
          callBack.onSuccess(session);
        }
      }
    });
  }

  /**
   * updateTime and pageSize page the SDK's session list, and excludeUIDsListMessage is passed
   * through. The SDK's fourth argument is always false. Each session is copied into a new
   * ChatSession, including its type and last message id.
   */
  public void querySessionList(long updateTime, int pageSize, boolean excludeUIDsListMessage, final WMChatValueCallBack<List<ChatSession>> callBack) {
    mxSdkDelegate.querySessionList(updateTime, pageSize, excludeUIDsListMessage,false, new MXValueCallBack<List<MXSession>>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("查询会话列表失败: Code: " + code + " msg " + code);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(List<MXSession> mxSessions) {
        if (callBack != null) {
          List<ChatSession> list = new ArrayList<>();
          if (mxSessions != null) {
            for (MXSession mxSession : mxSessions) {
              ChatSession session = new ChatSession();
              session.setType(mxSession.getType());
              session.setLastMsgId(mxSession.getLastMsgId());
              session.setSessionId(mxSession.getSessionId());
              session.setShowName(mxSession.getShowName());
              session.setAppExt(mxSession.getAppExt());
              session.setDraft(mxSession.getDraft());
              session.setLastMsg(MessageConverter.fromMXMessage(mxSession.getLastMsg()));
              session.setNotDisturb(mxSession.isNotDisturb());
              session.setTo(mxSession.getTo());
              session.setTop(mxSession.isTop());
              session.setLastMsgSeq(mxSession.getLastMsgSeq());
              session.setUnreadCount(mxSession.getUnreadCount());
              session.setUpdateTime(mxSession.getUpdateTime());
              session.setAtAll(mxSession.isAtAll());
              session.setAtMe(mxSession.isAtMe());
              list.add(session);
            }
          }
          ChatLogUtils.debug("获取会话列表成功: 转换后--->" + GsonUtil.toJson(list));
          callBack.onSuccess(list);
        }

      }
    });
  }

  /**
   * A null user becomes onFail(-1). The ext is read twice: gameExt is taken through
   * extractGameExt, and serverId is set only when the ext parses as JSON and has that key. A parse
   * failure leaves serverId unset, but the callback still receives success.
   */
  public void queryUserInfo(String uid, final WMChatValueCallBack<ChatUserInfo> callBack) {
    mxSdkDelegate.queryUserInfo(uid, new MXValueCallBack<MXUserInfo>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("查询用户信息失败: Code: " + code + " msg " + code);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(MXUserInfo mxUserInfo) {
        if (callBack != null) {
          if (mxUserInfo == null) {
            callBack.onFail(-1, "未查询到信息");
            return;
          }
          ChatUserInfo chatUserInfo = new ChatUserInfo();
          chatUserInfo.setAvatar(mxUserInfo.getAvatar());
          chatUserInfo.setGameExt(MessageConverter.extractGameExt(mxUserInfo.getExt()));
          chatUserInfo.setRoleId(mxUserInfo.getUid());
          chatUserInfo.setNickname(mxUserInfo.getNickname());
          chatUserInfo.setCreateTime(mxUserInfo.getCreateTime());
          chatUserInfo.setUpdateTime(mxUserInfo.getUpdateTime());
          String ext = mxUserInfo.getExt();
          if (!TextUtils.isEmpty(ext)) {
            try {
              JSONObject jsonObject = new JSONObject(ext);
              if (jsonObject.has("serverId")) {
                chatUserInfo.setServerId(jsonObject.optString("serverId"));
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
          ChatLogUtils.debug("获取用户信息成功--转换后--->" + GsonUtil.toJson(chatUserInfo));
          callBack.onSuccess(chatUserInfo);
        }
      }
    });
  }

  /**
   * Passes the SDK's Boolean through unchanged; it is logged before the callback runs.
   */
  public void queryUserIsOnline(String uid, final WMChatValueCallBack<Boolean> callBack) {
    mxSdkDelegate.queryUserIsOnline(uid, new MXValueCallBack<Boolean>() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("查询用户在线失败: Code: " + code + " msg " + code);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess(Boolean status) {

        ChatLogUtils.debug("获取用户在线表成功--->" + status);
        if (callBack != null) {
          callBack.onSuccess(status);
        }
      }
    });
  }

  /**
   * An empty or null uid list fails locally with -1. Otherwise each status is copied into a
   * ChatUserOnlineStatus, keeping the order the SDK returns.
   */
  public void queryUserIsOnlineList(List<String> uidList, final WMChatValueCallBack<List<ChatUserOnlineStatus>> callBack) {
    if (null == uidList || uidList.isEmpty()) {
      if (callBack != null) callBack.onFail(-1, "uidList is empty");
      return;
    }
    mxSdkDelegate.queryUserIsOnlineList(uidList, new MXValueCallBack<List<MXUserOnLineStatus>>() {
      @Override
      public void onError(int code, String msg) {
        ChatLogUtils.debug("批量查询在线失败: code: " + code + " msg: " + msg);
        if (callBack != null) callBack.onFail(code, msg);
      }

      @Override
      public void onSuccess(List<MXUserOnLineStatus> mxUserOnLineStatuses) {
        if (callBack != null) {
          List<ChatUserOnlineStatus> list = new ArrayList<>();
          for (MXUserOnLineStatus mxUserOnLineStatus : mxUserOnLineStatuses) {
            ChatUserOnlineStatus onlineStatus = new ChatUserOnlineStatus();
            onlineStatus.setOnline(mxUserOnLineStatus.isOnline());
            onlineStatus.setUid(mxUserOnLineStatus.getUid());
            list.add(onlineStatus);
          }
          callBack.onSuccess(list);
        }
      }
    });
  }

  /**
   * cid is final so both SDK callbacks can include it in their log lines.
   */
  public void quitChannel(final String cid, final WMChatCallBack callBack) {
    mxSdkDelegate.quitChannel(cid, new MXCallBack() {
      @Override
      public void onError(int code, String desc) {
        ChatLogUtils.debug("退出%s频道失败: Code %d 失败原因: %s", cid, code, desc);
        if (callBack != null) {
          callBack.onFail(code, desc);
        }
      }

      @Override
      public void onSuccess() {
        ChatLogUtils.debug("退出频道成功 Cid" + cid);
        if (callBack != null) {
          callBack.onSuccess();
        }
      }
    });
  }

  /**
   * Sends a pass-through single message whose UTF-8 body is the fixed JSON action deleteFriend to
   * toId. The offline type is 0, there is no push info and the sender ext is empty. Without an
   * instance it returns without sending or calling back.
   */
  public void removeFriend(String toId, final WMChatCallBack callback){
    if (null!=mxSdkDelegate){
      MXMessage mxMessage =  MXSdk.createPassMessage("{\"action\":\"deleteFriend\"}".getBytes(StandardCharsets.UTF_8));
      mxSdkDelegate.sendSingleMessage(toId, mxMessage, 0, null, "",new MXValueCallBack<MXMessageCallbackResult>() {
        @Override
        public void onError(int errorCode, String errorMsg) {
          if (callback != null)
          callback.onFail(errorCode, errorMsg);
        }

        @Override
        public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
          if (callback != null)
          callback.onSuccess();
        }
      });
    }
  }

  /**
   * The send result is returned at once, while delivery is reported later through callback. The
   * client message id, time and sequence from that result are written back onto channelMessage, so
   * the caller's object carries them before any callback. Without an instance, the callback gets
   * -1 and an empty MXMessageResult is returned.
   */
  public MXMessageResult sendChanelMessage(String cid, boolean needHistory, List<String> atUsers, MXChannelMessage channelMessage, String appExt, final MXValueCallBack<MXMessageCallbackResult> callback) {
    if (mxSdkDelegate != null) {
      ChatLogUtils.info("发送频道消息:" + GsonUtil.toJson(channelMessage));
      MXMessageResult result = mxSdkDelegate.sendChannelMessage(cid, needHistory, atUsers, channelMessage, appExt, callback);
      channelMessage.setClientMsgId(result.getClientMsgId());
      channelMessage.setMsgTime(result.getMsgTime());
      channelMessage.setMsgSeq(result.getMsgSeq());
      channelMessage.setClientMsgId(result.getClientMsgId());
      return result;
    }
    callback.onError(-1, "Channel im 实例为空");
    return new MXMessageResult();
  }

  /**
   * Single-chat counterpart of sendChanelMessage: same write-back of id, time and sequence onto
   * mxMessage, and callback is invoked directly by the SDK.
   */
  public MXMessageResult sendChatMessage(String to, MXMessage mxMessage, int offType, MXOfflinePushInfo offlinePushInfo, String senderExt, final MXValueCallBack<MXMessageCallbackResult> callback) {
    if (mxSdkDelegate != null) {
      ChatLogUtils.info("发送消息:" + GsonUtil.toJson(mxMessage));
      MXMessageResult result = mxSdkDelegate.sendSingleMessage(to, mxMessage, offType, offlinePushInfo, senderExt, callback);
      mxMessage.setClientMsgId(result.getClientMsgId());
      mxMessage.setMsgTime(result.getMsgTime());
      mxMessage.setMsgSeq(result.getMsgSeq());
      mxMessage.setClientMsgId(result.getClientMsgId());
      return result;
    }
    callback.onError(-1, "Channel im 实例为空");
    return new MXMessageResult();
  }


  /**
   * Unlike the other send methods, the callback is wrapped. When the error code is 2010401, the
   * code joins the group through WMChatSDK, using gid for the first two arguments and 0 for the
   * third, and on success resends the message. A failed join passes its own code and description
   * to callback. Any other error is passed through unchanged. When callback is null, errors are
   * only logged and no join is attempted.
   */
  public MXMessageResult sendGroupMessage(String gid, boolean needHistory, List<String> strings, final MXMessage
          mxMessage, int offlinePushFlag, MXOfflinePushInfo mxOfflinePushInfo, String senderExt,final MXValueCallBack<MXMessageCallbackResult>
                                                callback) {
    if (mxSdkDelegate != null) {
      ChatLogUtils.info("发送群消息:" + GsonUtil.toJson(mxMessage));
      MXMessageResult result = mxSdkDelegate.sendGroupMessage(gid,needHistory ,strings ,mxMessage, offlinePushFlag, mxOfflinePushInfo, senderExt,  new MXValueCallBack<MXMessageCallbackResult>() {
        @Override
        public void onError(int code, String desc) {
          ChatLogUtils.debug("发送群消息失败:"+desc);
          if (callback != null) {
            if (code == 2010401){
              ChatLogUtils.debug("不在群里的失败，需要加群后发消息");
              WMChatSDK.getDefault().joinGroup(gid, gid, 0, new WMChatCallBack() {
                @Override
                public void onFail(int code, String desc) {
                  ChatLogUtils.debug("加群失败:"+desc);
                  callback.onError(code, desc);
                }

                @Override
                public void onSuccess() {
                  ChatLogUtils.debug("加群成功，resendMsg");
                  // The resend looks the message up by the client id that is copied onto mxMessage
                  // after sendGroupMessage returns, which is why mxMessage is final and shared
                  // with this inner callback.
                  mxSdkDelegate.resendMessage(mxMessage.getClientMsgId(), callback);
                }
              });
            }else {
              callback.onError(code, desc);
            }
          }
        }

        @Override
        public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
          if (callback != null) callback.onSuccess(mxMessageCallbackResult);
        }
      });
      // The same result write-back as the other send methods. It also gives the retry path above
      // the client id it needs for resendMessage.
      mxMessage.setClientMsgId(result.getClientMsgId());
      mxMessage.setMsgTime(result.getMsgTime());
      mxMessage.setMsgSeq(result.getMsgSeq());
      mxMessage.setClientMsgId(result.getClientMsgId());
      return result;
    }
    callback.onError(-1, "Channel im 实例为空");
    return new MXMessageResult();
  }

}
