/*
 * Implements the customer-service SDK facade. The constructor creates one message dispatcher and
 * shares it with a heartbeat manager and a login manager, then registers the login manager with
 * the IM delegate. Each public call is routed to the delegate, the image picker, the avatar
 * downloader or the API client. Most operations first check loginManager.isLoggedIn() and, when
 * that fails, report code 20001 through the caller's callback. Calls are expected in this order:
 * init stores the context in SdkSession, queryAccountInfo logs in with a game role, onStartChat
 * logs in and starts the heartbeat, and onStopChat or logout stop it. Send, logout and open-chat
 * outcomes are also reported through VipDfgaReporter.
 */
package com.tortatix.vipimsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXSession;
import com.tortatix.vipimsdk.GameRoleInfo;
import com.tortatix.vipimsdk.IWMKefuSDK;
import com.tortatix.vipimsdk.MsgType;
import com.tortatix.vipimsdk.PathConfig;
import com.tortatix.vipimsdk.SingleMessageListener;
import com.tortatix.vipimsdk.WMKefuCallback;
import com.tortatix.vipimsdk.WMKefuCusStateChangeListener;
import com.tortatix.vipimsdk.WMKefuDownloadCallback;
import com.tortatix.vipimsdk.WMKefuSelectCallback;
import com.tortatix.vipimsdk.WMKefuServiceInfo;
import com.tortatix.vipimsdk.WMKefuValueCallback;
import com.tortatix.vipimsdk.core.bean.CustomMsgExt;
import com.tortatix.vipimsdk.core.bean.ExtBean;
import com.tortatix.vipimsdk.core.bean.RichTextMsg;
import com.tortatix.vipimsdk.core.bean.VipService;
import com.tortatix.vipimsdk.core.beat.BeatMessageHelper;
import com.tortatix.vipimsdk.core.beat.HeartBeatManager;
import com.tortatix.vipimsdk.core.dfga.VipDfgaReporter;
import com.tortatix.vipimsdk.core.im.MXSdkDelegate;
import com.tortatix.vipimsdk.core.im.MsgCreator;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.FileUtil;
import com.wellevia.chat.util.GsonUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class KefuSdkImpl implements IWMKefuSDK {
  
  /**
   * Single dispatcher shared with the heartbeat and login managers; it holds the online flag read
   * by getWMKefuServiceInfo and the listeners set through setSingleMessageListener and
   * setVipCusStateChangedListener.
   */
  private final MessageDispatcher messageStore;
  private final HeartBeatManager heartbeat;
  private final LoginManager loginManager;
  
  public KefuSdkImpl() {
    // The dispatcher is built first because both managers take it in their constructors, and the
    // delegate is initialised last so the login manager it receives already exists.
    messageStore = new MessageDispatcher();
    heartbeat = new HeartBeatManager(messageStore);
    loginManager = new LoginManager(messageStore);
    
    MXSdkDelegate.getInstance().init(loginManager);
  }
  
  /**
   * Debug logging is switched on only when it is not already enabled, and only if the marker
   * properties file exists on external storage; any exception from the file check is swallowed so
   * init continues.
   */
  private void initDebugMode() {
    try {
      if (!ChatLogUtils.isEnable()) {
        final File f = new File("/sdcard/onesdk_develop.properties");
        ChatLogUtils.setDebuggable(f.exists());
      }
    } catch (Exception ignored) {}
  }
  
  @Override
  public void downloadAvatar(String id, String path, WMKefuValueCallback<String> callback) {
    AvatarDownloader.download(id, path, callback);
  }
  
  @Override
  public void downloadAvatarWithAbsolute(String id, String path, WMKefuValueCallback<String> callback) {
    AvatarDownloader.downloadToFile(id, path, callback);
  }
  
  @Override
  public void downloadCOSResource(String url, int cosType, WMKefuDownloadCallback callback) {
    // The cache path is the COS directory for this cosType plus the file name taken from the url;
    // if that file already exists, its path is returned at once with no login check and no
    // download.
    final String cosDir = SdkSession.INSTANCE.getPathConfig().getCosDir(cosType) + FileUtil.splitFileName(url);
    if (new File(cosDir).exists()) {
      if (callback != null) {
        callback.onSuccess(cosDir);
      }
      return;
    }
    // Only an actual download needs a logged-in session; the delegate reports the result to the
    // same callback.
    if (loginManager.isLoggedIn()) {
      MXSdkDelegate.getInstance().downloadCOSResource(url, cosType, callback);
    } else {
      callback.onError(20001, "你还没有登录成功哟,不能进行该操作");
    }
  }
  
  /**
   * Requires both a login and a loaded VipService. It builds an evaluation message, wraps an
   * ExtBean that has an empty external string plus the evaluate and session ids, and sends it with
   * flag 0 and no offline push info.
   */
  @Override
  public MXMessageResult evaluateService(String sessionId, String evaluateId, final MXValueCallBack<MXMessageCallbackResult> callback) {
    if (loginManager.isLoggedIn()) {
      if (SdkSession.INSTANCE.getVipService() == null) {
        ChatLogUtils.debug("sendSingleMessage %s ", "Vip为空，发送消息失败");
        callback.onError(20001, "你还没有登录成功哟,不能进行该操作");
        VipDfgaReporter.reportSendMessageFail(SdkSession.INSTANCE.getContext(), "你还没有登录成功哟,不能进行该操作");
        // An empty result is returned whenever nothing was sent, so callers must rely on the
        // callback for the real outcome.
        return new MXMessageResult();
      }
      final MXMessage message = MXSdkDelegate.getInstance().createEvaluateMsg(sessionId, evaluateId);
      final String extBean = GsonUtil.toJson(BeatMessageHelper.buildExtBeanWithSession("", evaluateId, sessionId, message));
      // Only this path returns the delegate's real send result; the wrapped callback forwards the
      // outcome to the caller and then reports success or failure.
      return MXSdkDelegate.getInstance().sendSingleMessage(message, 0, null, extBean, new MXValueCallBack<MXMessageCallbackResult>() {
        @Override
        public void onError(int i, String s) {
          callback.onError(i, s);
          ChatLogUtils.info("sendSingleMessage 失败 code %d  msg %s", i, s);
          VipDfgaReporter.reportSendMessageFail(SdkSession.INSTANCE.getContext(), s);
        }
  
        @Override
        public void onSuccess(MXMessageCallbackResult result) {
          ChatLogUtils.info("sendSingleMessage 成功 msg " + message);
          callback.onSuccess(result);
          VipDfgaReporter.reportSendMessage(SdkSession.INSTANCE.getContext(), message,
                   result.getClientMsgId(), SdkSession.INSTANCE.getVipService());
        }
      });
    } else {
      callback.onError(20001, "你还没有登录成功哟,不能进行该操作");
    }
    return new MXMessageResult();
  }
  
  @Override
  public PathConfig getCachePathConfig() {
    // Callers get a new PathConfig constructed from the session's config, not the session's own
    // instance.
    return new PathConfig(SdkSession.INSTANCE.getPathConfig());
  }
  
  @Override
  public void getKefuSessionId(WMKefuValueCallback<String> callback) {
    if (loginManager.isLoggedIn()) {
      // A session id cached in SdkSession is returned first; the API client is asked only when the
      // cached value is null or empty.
      String kefuSessionId = SdkSession.INSTANCE.loadSession();
      if (!TextUtils.isEmpty(kefuSessionId)) {
        if (callback != null) {
          ChatLogUtils.debug("缓存中获取到的SessionId:" + kefuSessionId);
          callback.onSuccess(kefuSessionId);
        }
        return;
      }
      KefuApiClient.getInstance().getSessionId(callback);
    } else {
      // Unlike the other guarded calls, a missing login here is reported with code -1 and through
      // onFail.
      callback.onFail(-1, "please call queryAccountInfo method first");
    }
  }
  
  @Override
  public void getLocalSingleMessageList(final String seq, final int count, final MXValueCallBack<List<MXMessage>> callback) {
    if (loginManager.isLoggedIn()) {
      // The history read runs on the API client's executor instead of the caller's thread.
      KefuApiClient.getInstance().getExecutorService().execute(new Runnable() {
        @Override
        public void run() {
          MXSdkDelegate.getInstance().getLocalSingleMessageList(seq, count, callback);
        }
      });
    } else {
      callback.onError(20001, "你还没有登录成功哟,不能进行该操作");
    }
  }
  
  @Override
  public MsgCreator getMXSdkApi() {
    return MsgCreator.getDefault();
  }
  
  /**
   * Reverses the wrapping done in sendSingleMessage: the message ext holds ExtBean JSON, and the
   * caller's original external string is unwrapped from it. An empty string is returned for a null
   * message, an ext that parses to null, or a null external.
   */
  @Override
  public String getOriginExt(MXMessage message) {
    if (message == null) {
      return "";
    }
    final ExtBean extBean = GsonUtil.fromJson(message.getExt(), ExtBean.class);
    if (extBean != null) {
      final String external = extBean.getExternal();
      return external == null ? "" : external;
    }
    return "";
  }
  
  @Override
  public void getTotalUnReadMessageCount(WMKefuValueCallback<Integer> callback) {
    if (loginManager.isLoggedIn()) {
      MXSdkDelegate.getInstance().getTotalUnReadMessageCount(callback);
    } else {
      callback.onFail(20001, "你还没有登录成功哟,不能进行该操作");
    }
  }
  
  @Override
  public WMKefuServiceInfo getWMKefuServiceInfo() {
    
    // The online flag always comes from the dispatcher. The service fields are filled only when a
    // VipService is loaded, so before login they keep the defaults of WMKefuServiceInfo.
    final WMKefuServiceInfo info = new WMKefuServiceInfo();
    info.setOnline(messageStore.isOnline());
    
    VipService vipService = SdkSession.INSTANCE.getVipService();
    if (vipService != null) {
      info.setServiceAvatar(vipService.getGsGameAvatar());
      info.setServiceLevel(vipService.getRoleServiceLevel());
      info.setServiceGsImId(vipService.getGsImId());
      info.setServiceMood(vipService.getGsGameMood());
      info.setServiceName(vipService.getServiceManagerName());
      info.setExperienceEndTime(vipService.getExperienceEndTime());
      info.setExperienceStartTime(vipService.getExperienceStartTime());
      // The ext is copied from the stored service.
      info.setExt(vipService.getExt());
    }
    return info;
  }

  @Override
  public void init(Context context) {
    // The context is stored first because onStartChat and queryAccountInfo treat a null SdkSession
    // context as "init not called" and fail with 20006.
    SdkSession.INSTANCE.setContext(context);
    VipDfgaReporter.initDfga(context);
    VipDfgaReporter.reportStartSdk(context);
    initDebugMode();

    ChatLogUtils.info("初始化成功了.");
  }
  
  @Override
  public void init(Context context, int gameId, String iceServer, WMKefuCallback callback) {
    // The callback is invoked synchronously right after init returns; a null callback is simply
    // skipped.
    init(context);
    if (callback == null) {
      return;
    }
    callback.onSuccess();
  }
  
  @Override
  public void logout(final MXCallBack callback) {
    if (loginManager.isLoggedIn()) {
      // The heartbeat is stopped before the IM logout, so it stays stopped even if that logout
      // then fails.
      onStopChat();
      MXSdkDelegate.getInstance().logout(new MXCallBack() {
        @Override
        public void onError(int code, String msg) {
          ChatLogUtils.info("登出失败了:" + msg);
          if (callback != null) {
            callback.onError(code, msg);
          }
          VipDfgaReporter.reportLogoutFail(SdkSession.INSTANCE.getContext(), "code = " + code + "msg = " + msg);
        }
  
        @Override
        public void onSuccess() {
          ChatLogUtils.info("登出成功了");
          // Local login state is cleared only after the IM logout succeeds; on error loginManager
          // still reports logged in.
          loginManager.logout();
          
          if (callback != null) {
            callback.onSuccess();
          }
          
          VipDfgaReporter.reportLogoutSuccess(SdkSession.INSTANCE.getContext());
        }
      });
    } else {
      // When not logged in, the caller is told the logout succeeded, while the report records a
      // failure tagged as not logged in.
      ChatLogUtils.info("登出成功: 未登录");
      if (callback != null) {
        callback.onSuccess();
      }
      VipDfgaReporter.reportLogoutFail(SdkSession.INSTANCE.getContext(), "IM未登录");
    }
  }
  
  @Override
  public void markMessageAsRead(int messageId, MXCallBack callback) {
    if (loginManager.isLoggedIn()) {
      MXSdkDelegate.getInstance().markMessageAsRead(messageId, callback);
    } else {
      callback.onError(20001, "你还没有登录成功哟,不能进行该操作");
    }
  }
  
  @Override
  public void onActivityResult(int i, int i1, Intent intent) {
    // Passes the host activity's result to the picker, which is how picks started by the select
    // methods reach their callbacks.
    ImagePicker.getInstance().onActivityResult(i, i1, intent);
  }
  
  @Override
  public WMKefuServiceInfo onStartChat(final WMKefuCallback callback) {
    // A null context means init was not called; the failure is reported with 20006 and no login is
    // attempted.
    if (SdkSession.INSTANCE.getContext() == null) {
      if (callback != null) {
        callback.onFail(20006, "please init sdk first");
      }
      VipDfgaReporter.reportOpenChatFail(SdkSession.INSTANCE.getContext(), "code = 20006 msg = please init sdk first");
    } else {
      loginManager.login(new WMKefuCallback() {
        @Override
        public void onFail(int code, String msg) {
          if (callback != null) {
            callback.onFail(code, msg);
          }
          VipDfgaReporter.reportOpenChatFail(SdkSession.INSTANCE.getContext(), "code = " + code + " msg = " + msg);
        }
  
        @Override
        public void onSuccess() {
          // The heartbeat starts only after a successful login, and before the caller is notified.
          heartbeat.start();
          if (callback != null) {
            callback.onSuccess();
          }
          VipDfgaReporter.reportOpenChatSuccess(SdkSession.INSTANCE.getContext(), SdkSession.INSTANCE.getVipService(), messageStore.isOnline());
        }
      });
    }
    
    // Returns immediately, before the asynchronous login finishes, so the online flag and service
    // fields reflect the state before this call.
    return getWMKefuServiceInfo();
  }
  
  @Override
  public void onStopChat() {
    heartbeat.stop();
  }

  @Override
  public void setMessagesLocalExt(List<String> clientMsgIds, String localExt, WMKefuCallback callback) {
    if (loginManager.isLoggedIn()) {
      MXSdkDelegate.getInstance().setMessagesLocalExt(clientMsgIds, localExt, callback);
    } else {
      callback.onFail(20001, "你还没有登录成功哟,不能进行该操作");
    }
  }
  
  @Override
  public RichTextMsg parseRichTextData(MXMessage richTextMsg) {
    // Only RICH_TEXT messages are parsed; the message itself must be non-null. The custom data is
    // decoded as UTF-8 into a CustomMsgExt envelope whose data field is itself JSON. Only envelope
    // type 1 yields a RichTextMsg, and any parse exception gives null.
    if (richTextMsg.getMsgType() == MsgType.RICH_TEXT.msgType) {
      try {
        final String data = new String(richTextMsg.getCustomMsg().getData(), StandardCharsets.UTF_8);
        
        ChatLogUtils.debug("parseRichTextData:  解析富文本消息:--->" + data);
        
        if (!TextUtils.isEmpty(data)) {
  
          CustomMsgExt<String> customMsgExt = new Gson().fromJson(data, new TypeToken<CustomMsgExt<String>>() {
          }.getType());
  
          if (customMsgExt != null && customMsgExt.type == 1) {
            return GsonUtil.fromJson(customMsgExt.data, RichTextMsg.class);
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return null;
  }
  
  @Override
  public void queryAccountInfo(final GameRoleInfo info, final WMKefuValueCallback<WMKefuServiceInfo> callback) {
    // A null role returns silently without invoking the callback.
    if (info == null) {
      ChatLogUtils.debug("角色信息为null,停止调用");
      return;
    }
    if (SdkSession.INSTANCE.getContext() == null) {
      ChatLogUtils.warning("Please call WMKefuSDK.getInstance.init() first");
      if (callback != null) {
        callback.onFail(20006, "please init sdk first");
      }
      return;
    }
    
    // The kefu service is only available when the Evdavan platform is present
    try {
      // The presence of the platform facade class is checked by reflection; without it the call
      // fails with 20010 before any login work.
      Class.forName("com.evdavan.sdk.EvdavanPlatformFacade");
    } catch (ClassNotFoundException e) {
      e.printStackTrace();
      if (callback != null) {
        callback.onFail(20010, "it's not evdavan channel,so you can't use kefu service!");
      }
      return;
    }
  
    // Handles a previous role. Same role id and logged in: succeed at once with the current info.
    // Same id but not logged in: fall through to a fresh login. Different id: stop the heartbeat
    // and log the old role out.
    final GameRoleInfo old = SdkSession.INSTANCE.getRoleInfo();
  
    if (old != null) {
      ChatLogUtils.debug("新角色Id: %s  老角色Id: %s ", info.getRoleId(), old.getRoleId());
  
      if (TextUtils.equals(old.getRoleId(), info.getRoleId())) {
        if (loginManager.isLoggedIn()) {
          ChatLogUtils.debug("queryAccountInfo: 当前角色 已登录 直接返回成功.");
          if (callback != null) {
            callback.onSuccess(getWMKefuServiceInfo());
          }
          return;
        }
      } else {
        if (MXSdkDelegate.getInstance().isHasLogined()) {
          ChatLogUtils.debug("queryAccountInfo: 切换角色了 上一个角色如果没有退出则需要logout");
          onStopChat();
          // The old role's logout only logs its result, and the new login below starts without
          // waiting for it to finish.
          MXSdkDelegate.getInstance().logout(new MXCallBack() {
            @Override
            public void onError(int code, String msg) {
              ChatLogUtils.debug("queryAccountInfo: 上一个角色退出失败:" + msg);
            }
        
            @Override
            public void onSuccess() {
              ChatLogUtils.debug("queryAccountInfo: 上一个角色退出成功");
            }
          });
        }
      }
    }
  
    // Platform info is initialised in the delegate before logging in with the role; on success the
    // caller receives fresh service info built after login.
    MXSdkDelegate.getInstance().initEvdavanInfo();
    loginManager.loginWithRole(info, new WMKefuCallback() {
      @Override
      public void onFail(int code, String msg) {
        if (callback != null) {
          callback.onFail(code, msg);
        }
      }
  
      @Override
      public void onSuccess() {
        if (callback != null) {
          callback.onSuccess(getWMKefuServiceInfo());
        }
      }
    });
  }
  
  @Override
  public void querySession(MXValueCallBack<MXSession> callback) {
    if (loginManager.isLoggedIn()) {
      MXSdkDelegate.getInstance().querySession(callback);
    } else {
      callback.onError(20001, "你还没有登录成功哟,不能进行该操作");
    }
  }
  
  @Override
  public MXMessageResult resendMessage(String messageId, MXValueCallBack<MXMessageCallbackResult> callback) {
    if (loginManager.isLoggedIn()) {
      // Only a logged-in resend returns the delegate's result; otherwise an empty MXMessageResult
      // is returned after the error callback.
      return MXSdkDelegate.getInstance().resendMessage(messageId, callback);
    } else {
      callback.onError(20001, "你还没有登录成功哟,不能进行该操作");
    }
    return new MXMessageResult();
  }
  
  @Override
  public void selectImagePath(final Activity activity, final WMKefuSelectCallback<String> callback) {
    // The picked Uri is resolved to a filesystem path through the picker; a null Uri, as after a
    // cancelled pick, is passed on as null.
    ImagePicker.getInstance().pickImage(activity, new WMKefuSelectCallback<Uri>() {
      @Override
      public void onFinish(Uri uri) {
        if (uri != null) {
          if (callback != null) {
            ChatLogUtils.debug("selectImagePath 转换结果:" + ImagePicker.getInstance().getRealPath(activity, uri));
            callback.onFinish(ImagePicker.getInstance().getRealPath(activity, uri));
          }
        } else {
          if (callback != null) {
            callback.onFinish(null);
          }
        }
      }
    });
  }
  
  @Override
  public void selectImageUri(Activity activity, WMKefuSelectCallback<Uri> callback) {
    ImagePicker.getInstance().pickImage(activity, callback);
  }
  
  @Override
  public void selectVideoPath(final Activity activity, final WMKefuSelectCallback<String> callback) {
    // Same flow as selectImagePath, but the picker is opened for videos.
    ImagePicker.getInstance().pickVideo(activity, new WMKefuSelectCallback<Uri>() {
      @Override
      public void onFinish(Uri uri) {
        if (uri != null) {
          
          ChatLogUtils.debug("selectVideoPath 结果:" + uri.toString());
          
          if (callback != null) {
            callback.onFinish(ImagePicker.getInstance().getRealPath(activity, uri));
          }
        } else {
          if (callback != null) {
            callback.onFinish(null);
          }
        }
      }
    });
  }
  
  @Override
  public void selectVideoUri(Activity activity, WMKefuSelectCallback<Uri> callback) {
    ImagePicker.getInstance().pickVideo(activity, callback);
  }
  
  @Override
  public MXMessageResult sendSingleMessage(final MXMessage message, int i, MXOfflinePushInfo mxOfflinePushInfo, String external, final MXValueCallBack<MXMessageCallbackResult> callback) {
    if (loginManager.isLoggedIn()) {
      // A send needs a loaded VipService as well as a login, because its success path reads the
      // default greeting from it.
      if (SdkSession.INSTANCE.getVipService() == null) {
        ChatLogUtils.debug("sendSingleMessage %s ", "Vip为空，发送消息失败");
        callback.onError(20001, "你还没有登录成功哟,不能进行该操作");
        VipDfgaReporter.reportSendMessageFail(SdkSession.INSTANCE.getContext(), "你还没有登录成功哟,不能进行该操作");
        return new MXMessageResult();
      }
      
      // The caller's external string is wrapped into ExtBean JSON, which is what getOriginExt
      // later unwraps.
      final String extBean = GsonUtil.toJson(BeatMessageHelper.buildExtBean(external, message));
      
      return MXSdkDelegate.getInstance().sendSingleMessage(message, i, mxOfflinePushInfo, extBean, new MXValueCallBack<MXMessageCallbackResult>() {
        @Override
        public void onError(int i, String s) {
          callback.onError(i, s);
          ChatLogUtils.info("sendSingleMessage 失败 code %d  msg %s", i, s);
          VipDfgaReporter.reportSendMessageFail(SdkSession.INSTANCE.getContext(), s);
        }
        
        @Override
        public void onSuccess(final MXMessageCallbackResult result) {
          ChatLogUtils.info("sendSingleMessage 成功 msg " + message);
          callback.onSuccess(result);
          
          // After a successful send while the service is offline, a text message carrying the
          // service's default greeting is created locally, unless the sent message is a pass
          // message. It is stamped with the current time and posted to the main handler, where the
          // dispatcher delivers it to the message listener; the greeting is not sent through the
          // delegate.
          if (!messageStore.isOnline() && !BeatMessageHelper.isWmkefuPassMessage(message)) {
  
            final MXMessage greetingMessage = getMXSdkApi().createTextMessage(SdkSession.INSTANCE.getVipService().getGsGameDefaultMsg());
    
            greetingMessage.setMsgTime(System.currentTimeMillis());
  
            SdkSession.INSTANCE.getMainHandler().post(new Runnable() {
        
              @Override
              public void run() {
                messageStore.dispatchMessage(greetingMessage);
              }
            });
          }
          VipDfgaReporter.reportSendMessage(SdkSession.INSTANCE.getContext(), message,
                   result.getClientMsgId(), SdkSession.INSTANCE.getVipService());
        }
      });
    } else {
      callback.onError(20001, "你还没有登录成功哟,不能进行该操作");
    }
    return new MXMessageResult();
  }
  
  @Override
  public void setMessageTypeArray(MsgType... msgTypes) {
    SdkSession.INSTANCE.setMsgTypes(msgTypes);
  }
  
  @Override
  public void setSingleMessageListener(SingleMessageListener singleMessageListener) {
    messageStore.setMessageListener(singleMessageListener);
  }
  
  @Override
  public void setVipCusStateChangedListener(WMKefuCusStateChangeListener wInterface) {
    // The state listener is wrapped in a StateChangeFilter before the dispatcher stores it.
    messageStore.setStateListener(new StateChangeFilter(wInterface));
  }
  
  @Override
  public void soundMessageToText(long msgId, WMKefuValueCallback<String> callback) {
    if (loginManager.isLoggedIn()) {
      MXSdkDelegate.getInstance().soundMsgToText(msgId, callback);
    } else {
      callback.onFail(20001, "你还没有登录成功哟,不能进行该操作");
    }
  }
  
  @Override
  public void startDebug(boolean isDebug) {
    ChatLogUtils.setDebuggable(isDebug);
  }
  
  @Override
  public void updateGameRoleInfo(GameRoleInfo info) {
    if (info == null) {
      return;
    }
    // Role updates apply only while logged in: the role is stored through setRoleInfoCopy and a
    // role update is sent via BeatMessageHelper. When not logged in, the update is dropped without
    // notice.
    if (loginManager.isLoggedIn()) {
      SdkSession.INSTANCE.setRoleInfoCopy(info);
      BeatMessageHelper.sendUpdateRoleInfo();
    }
  }
  
}
