/*
 * Wraps one per-role MX IM SDK instance behind a process-wide singleton and exposes history
 * loading, sending, downloads, read marks, session and presence queries, login and logout, and
 * speech-to-text to the VIP SDK. createMxSdk builds the instance for the role IM id held in
 * SdkSession's VipService, and most operations then target the peer returned by getGsImId(). When
 * no instance exists, most methods report an error code through the callback instead of calling
 * the SDK. init(WMKefuCallback) runs the static MXSdk.init and stores the returned device id as
 * the session ticket. History goes through getLocalSingleMessageList, then getLocalMsg, then
 * onLoadMsg, which filters the messages and delivers them on the main handler.
 */
package com.tortatix.vipimsdk.core.im;

import android.text.TextUtils;

import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.EvdavanPlatformFacade;
import com.evdavan.sdk.bean.Account;
import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXDownloadCallback;
import com.sdk.mxsdk.MXListener;
import com.sdk.mxsdk.MXSdk;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXConfig;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXOfflinePushInfo;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.bean.MXSession;
import com.tortatix.vipimsdk.WMKefuCallback;
import com.tortatix.vipimsdk.WMKefuDownloadCallback;
import com.tortatix.vipimsdk.WMKefuValueCallback;
import com.tortatix.vipimsdk.core.beat.BeatMessageHelper;
import com.tortatix.vipimsdk.core.SdkSession;
import com.tortatix.vipimsdk.core.LoginManager;
import com.wellevia.chat.util.ChatLogUtils;
import com.wellevia.chat.util.FileUtil;
import com.wellevia.chat.util.GsonUtil;
import com.wellevia.chat.util.ImageUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MXSdkDelegate {

    /**
     * Null until createMxSdk runs with a platform account present. It is replaced whenever the
     * role IM id changes, and nearly every method checks it for null before use.
     */
    private MXSdk mxSdkDelegate;

    /**
     * Set by init(LoginManager). sendSingleMessage dereferences it without a null check, so that
     * init has to run before any send.
     */
    private LoginManager mLoginManager;

    /**
     * Eagerly created singleton, so every caller shares one instance field and one
     * currentImRoleId.
     */
    private static final MXSdkDelegate INSTANCE = new MXSdkDelegate();

    /**
     * Role IM id the current instance was created for. createMxSdk compares it with the session's
     * id to decide whether to rebuild.
     */
    private String currentImRoleId;

    private MXSdkDelegate() {
    }

    public static MXSdkDelegate getInstance() {
        return INSTANCE;
    }

    public void init(LoginManager loginManager) {
        mLoginManager = loginManager;
    }

    /**
     * 创建交互评价消息
     */
    public MXMessage createEvaluateMsg(String type, String sessionId) {

        // Builds {"type":4,"data":{"sessionId","evaluate","roleId"}} and sends it as UTF-8 bytes
        // in a custom message. If a put throws, the exception is printed and the message is built
        // from whatever was added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", 4);
            JSONObject data = new JSONObject();
            data.put("sessionId", sessionId);
            data.put("evaluate", type);
            data.put("roleId", SdkSession.INSTANCE.getRoleInfo().getRoleId());

            jsonObject.put("data", data);

        } catch (Exception e) {
            e.printStackTrace();
        }
        MXMessage mxMessage = MXSdk.createCustomMessage(jsonObject.toString().getBytes(StandardCharsets.UTF_8));
        return mxMessage;
    }

    public void createMxSdk() {
        // 如果老虎登录态为空,那么不初始化imsdk
        if (EvdavanPlatform.getInstance().getCurrentAccount(SdkSession.INSTANCE.getContext()) == null) {
            return;
        }
        // Rebuilds only when there is no instance or the role id changed. For example, a second
        // call with the same id "A" does nothing, while a call with "B" creates a new instance and
        // registers the sync listener again.
        if (mxSdkDelegate == null || !TextUtils.equals(currentImRoleId, SdkSession.INSTANCE.getVipService().getRoleImId())) {
            ChatLogUtils.debug("createMxSdk:  开始创建imsdk 对象"+SdkSession.INSTANCE.getVipService().getRoleImId());
            currentImRoleId = SdkSession.INSTANCE.getVipService().getRoleImId();
            mxSdkDelegate = MXSdk.createUserInstance(10005, "YOUR_RSA_PRIVATE_KEY", SdkSession.INSTANCE.getVipService().getRoleImId(), true, false);
            // Only the sync-event listener is attached here. A single-message listener set on an
            // earlier instance through setSingleMessageListener is not carried over to the new
            // one.
            mxSdkDelegate.setSynchronizedUnreadAndHistoryMessageEventListener(new MXListener.MXSynchronizedAllUnreadAndHistoryMessageEventListener() {
                @Override
                public void onSynchronizedAllUnreadAndHistoryMessageEvent(int i) {
                    // A value of 1 logs the start of history sync, and any other value logs its
                    // end.
                    if (i == 1) {
                        ChatLogUtils.debug("开始同步历史消息");
                    } else {
                        ChatLogUtils.debug("同步历史消息结束");
                    }
                }
            });
        }
    }

    /**
     * 使用适当的线程回调消息
     */
    private void onLoadMsg(final MXValueCallBack<List<MXMessage>> callBack, final List<MXMessage> mxMessages) {
        // A null callback means nothing is delivered. A null or empty list is posted as it is, so
        // the callback can receive null. Otherwise each message is normalized and kept when its
        // type is supported or the review handler accepts it. For example, 5 messages with 2
        // unsupported non-review ones deliver 3. Every delivery goes through the main handler.
        if (callBack != null) {
            if ((mxMessages == null) || (mxMessages.size() <= 0)) {
                SdkSession.INSTANCE.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(mxMessages);
                    }
                });
            } else {
                final List<MXMessage> msgList = new ArrayList<>();
                for (int i = 0; i < mxMessages.size(); i++) {
                    MXMessage mxMsg = mxMessages.get(i);

                    // Normalization runs before the filter so the supported-type check sees the
                    // normalized type.
                    BeatMessageHelper.normalizeMessageType(mxMsg);

                    if (SdkSession.INSTANCE.supportsMsgType(mxMsg.getMsgType()) || BeatMessageHelper.handleReviewMessage(mxMsg, false)) {
                        msgList.add(mxMsg);
                    }
                }
                SdkSession.INSTANCE.getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(msgList);
                        // The clear runs on the main handler after onSuccess and empties the list
                        // the SDK returned. The filtered msgList handed to the callback is a
                        // separate list and stays intact.
                        mxMessages.clear();
                    }
                });
            }

        }
    }

    public void downloadCOSResource(final String uuid, final int fileType, final WMKefuDownloadCallback callback) {
        if (mxSdkDelegate != null) {
            // The download goes into the cache directory chosen by fileType, for the current peer
            // gsImId. The path reported on success is built from that same directory.
            mxSdkDelegate.downloadCOSResource(uuid, SdkSession.INSTANCE.getPathConfig().getCosDir(fileType), 1, fileType, SdkSession.INSTANCE.getVipService().getGsImId(), new MXDownloadCallback() {
                @Override
                public void onProgress(MXProgressInfo mxProgressInfo) {
                    if (null != callback) {
                        callback.onProgress(mxProgressInfo);
                    }
                }

                @Override
                public void onSuccess() {
                    if (null != callback) {
                        // The result path is the fileType directory concatenated directly with the
                        // name FileUtil.splitFileName takes from the uuid.
                        String dataPath = SdkSession.INSTANCE.getPathConfig().getCosDir(fileType) + FileUtil.splitFileName(uuid);
                        ChatLogUtils.info("下载成功了:uuid: %s , 结果path :%s",uuid,dataPath);
                        callback.onSuccess(dataPath);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    // Failures are logged even when no callback is given.
                    ChatLogUtils.info("下载失败了:uuid: %s ,原因 :%s",uuid,s);
                    if (null != callback) {
                        callback.onError(i, s);
                    }
                }
            });
        } else {
            // With no instance, error 20009 is reported at once on the caller's thread.
            callback.onError(20009, "mxsdk 为空");
        }
    }

    /**
     * Reads count local messages starting at fromMsgSeq. Success is handed to onLoadMsg for
     * filtering, and errors are posted to the main handler. The whole list is logged as JSON
     * before filtering.
     */
    public void getLocalMsg(final String fromMsgSeq, final int count, final MXValueCallBack<List<MXMessage>> callBack) {
        if (mxSdkDelegate != null) {
            mxSdkDelegate.getLocalSingleMessageList(SdkSession.INSTANCE.getVipService().getGsImId(), count, fromMsgSeq, new MXValueCallBack<List<MXMessage>>() {
                @Override
                public void onSuccess(List<MXMessage> mxMessages) {
                    ChatLogUtils.info("拉取历史消息成功了:%s  数据 :%s",fromMsgSeq,GsonUtil.toJson(mxMessages));
                    onLoadMsg(callBack, mxMessages);
                }

                @Override
                public void onError(final int code, final String string) {
                    ChatLogUtils.info("拉取历史消息失败了 fromMsgSeq :%s  失败原因 :%s",fromMsgSeq, string);
                    SdkSession.INSTANCE.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onError(code, string);
                            }
                        }
                    });
                }
            });
        } else {
            callBack.onError(20009, "mxsdk 为空");
        }
    }

    public void getLocalSingleMessageList(final String fromMsgSeq, final int count, final MXValueCallBack<List<MXMessage>> callBack) {
        if (mxSdkDelegate != null) {
            // 需要时先从云端拉取100条历史消息,再读取本地消息
            if (SdkSession.INSTANCE.isFirstLaunch()) {
                // The first-launch flag is cleared on both outcomes, so the 100-message cloud pull
                // is attempted only once per flag. Its results are not used directly; the local
                // read that follows returns them.
                mxSdkDelegate.getHistorySingleMessageList(100, SdkSession.INSTANCE.getVipService().getGsImId(), new MXValueCallBack<List<MXMessage>>() {
                    @Override
                    public void onSuccess(List<MXMessage> mxMessages) {
                        SdkSession.INSTANCE.clearFirstLaunch();
                        getLocalMsg(fromMsgSeq, count, callBack);
                    }

                    @Override
                    public void onError(int i, String s) {
                        ChatLogUtils.info("拉取云端历史消息失败了 fromMsgSeq :%s  失败原因 :%s",fromMsgSeq, s);
                        SdkSession.INSTANCE.clearFirstLaunch();
                        getLocalMsg(fromMsgSeq, count, callBack);
                    }
                });
            } else {
                getLocalMsg(fromMsgSeq, count, callBack);
            }
        } else {
            callBack.onError(20009, "mxsdk 为空");
        }
    }

    /**
     * Unlike the history loads, both outcomes are forwarded without posting to the main handler.
     */
    public void getTotalUnReadMessageCount(final WMKefuValueCallback<Integer> callBack) {
        if (mxSdkDelegate != null) {
            mxSdkDelegate.getTotalUnReadMessageCount(new MXValueCallBack<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    callBack.onSuccess(integer);
                }

                @Override
                public void onError(int i, String s) {
                    callBack.onFail(i, s);
                }
            });
        } else {
            // With no instance, this reports 20001 with the not-logged-in message rather than
            // 20009.
            callBack.onFail(20001, "你还没有登录成功哟,不能进行该操作");
        }
    }

    public void init(final WMKefuCallback callback) {
        MXConfig config = new MXConfig();

        // The SDK log level depends on whether ChatLogUtils logging is enabled.
        config.setLogLevel(ChatLogUtils.isEnable() ? -1 : 4);
        config.setAppCacheDir(SdkSession.INSTANCE.getPathConfig().getAppCacheDir());
        config.setAppLogDir(SdkSession.INSTANCE.getPathConfig().getAppLogDir());
        config.setAppDBDir(SdkSession.INSTANCE.getPathConfig().getAppDbDir());
        config.setSubAppId(getSubAppId());
        // Static SDK initialisation, which needs no per-role instance and so can run before
        // createMxSdk.
        MXSdk.init(SdkSession.INSTANCE.getContext(), config, new MXValueCallBack<String>() {
            @Override
            public void onError(int code, String str) {
                ChatLogUtils.debug("IM SDK init failed, code = %d, msg = %s", code, str);
                LoginManager.notifyFailure(callback, code, str);
            }

            @Override
            public void onSuccess(String deviceId) {
                ChatLogUtils.debug("IM SDK init success, deviceId = %s", deviceId);

                // The device id returned by the SDK is stored as the session ticket.
                SdkSession.INSTANCE.setTicket(deviceId);
                LoginManager.notifySuccess(callback);
            }
        });
    }

    /**
     * 返回子应用ID,即当前app包名
     */
    public String getSubAppId() {
        return SdkSession.INSTANCE.getContext().getPackageName();
    }

    public void initEvdavanInfo() {
        // 老虎账号为空时不记录账号信息
        Account mAccount = EvdavanPlatform.getInstance().getCurrentAccount(SdkSession.INSTANCE.getContext());
        // Without a current account nothing is written to SdkSession.
        if (mAccount == null) {
            ChatLogUtils.debug("initEvdavanInfo: 获取到的老虎账号为null");
            return;
        }
        // APP_ID
        SdkSession.INSTANCE.setMode(EvdavanPlatformFacade.getAppId(SdkSession.INSTANCE.getContext()));

        // APP_KEY
        SdkSession.INSTANCE.setAppKey(EvdavanPlatformFacade.getAppKey(SdkSession.INSTANCE.getContext()));

        // ACCOUNT_TOKEN
        SdkSession.INSTANCE.setServiceUrl(mAccount.getToken());

        // LOGINSDKUIUDD
        SdkSession.INSTANCE.setServerTime(mAccount.getUserId());

        // LOGINSDKDEVICEID
        SdkSession.INSTANCE.setUserId(EvdavanPlatform.getInstance().getDeviceId(SdkSession.INSTANCE.getContext()));
    }

    public MXMessageResult resendMessage(String gsImId, MXValueCallBack<MXMessageCallbackResult> callBack) {
        if (mxSdkDelegate != null) {
            // With no instance, an empty MXMessageResult is returned and callBack is never
            // invoked.
            return mxSdkDelegate.resendMessage(gsImId, callBack);
        }
        return new MXMessageResult();
    }

    public MXMessageResult sendSingleMessage(MXMessage msg, int flag, MXOfflinePushInfo offlinePushInfo, String messageId, MXValueCallBack<MXMessageCallbackResult> callBack) {
        // The gate is the LoginManager's login state, not whether an instance exists. When not
        // logged in, the method reports 20001 and returns an empty result.
        if (mLoginManager.isLoggedIn()) {
            // 图片消息先复制到缓存目录再发送
            if (msg.getMsgType() == 3) {
                if (msg.getImageMsg() != null) {
                    File file = new File(msg.getImageMsg().getPath());

                    // For example, an image at "/x/pic.jpg" is copied to the type-3 cache
                    // directory, plus a separator, plus "pic.jpg".
                    String destPath = SdkSession.INSTANCE.getPathConfig().getCosDir(3) + File.separator + file.getName();
                    boolean copyImage = ImageUtil.copyImage(msg.getImageMsg().getPath(), destPath);
                    if (copyImage) {
                        msg.getImageMsg().setPath(destPath);
                    }
                }
            }
            return mxSdkDelegate.sendSingleMessage(SdkSession.INSTANCE.getVipService().getGsImId(), msg, flag, offlinePushInfo, messageId, callBack);
        }else{
            callBack.onError(20001, "你还没有登录成功哟,不能进行该操作");
            return new MXMessageResult();
        }
    }

    public void markMessageAsRead(int seq, MXCallBack callBack) {
        // Marks the message with this sequence number as read for the current peer. A null
        // callback is tolerated when there is no instance.
        if (mxSdkDelegate != null) {
            mxSdkDelegate.markMessageAsRead(seq, SdkSession.INSTANCE.getVipService().getGsImId(), callBack);
        } else if (callBack != null) {
            callBack.onError(-1, "mxDelegate is null");
        }
    }

    public void setMessagesLocalExt(List<String> clientMsgIds, String localExt, final WMKefuCallback callback) {
        if (mxSdkDelegate != null) {
            // Both outcomes go through LoginManager's notify helpers so the caller's
            // WMKefuCallback is reached the same way as during init.
            mxSdkDelegate.setMessagesLocalExt(clientMsgIds, localExt, new MXCallBack() {
                @Override
                public void onSuccess() {
                    LoginManager.notifySuccess(callback);
                }

                @Override
                public void onError(int code, String message) {
                    LoginManager.notifyFailure(callback, code, message);
                }
            });
        } else {
            LoginManager.notifyFailure(callback, 20009, "mxsdk 为空");
        }
    }

    public void setSingleMessageListener(MXListener.MXSingleMessageListener listener) {
        // When no instance exists the listener is dropped silently, so it has to be set after
        // createMxSdk.
        if (mxSdkDelegate != null) {
            mxSdkDelegate.setSingleMessageListener(listener);
        }
    }

    public void querySession(MXValueCallBack<MXSession> callBack) {
        if (mxSdkDelegate != null) {
            // Queries the session with the current peer gsImId.
            mxSdkDelegate.querySession(1, SdkSession.INSTANCE.getVipService().getGsImId(), false, callBack);
        } else {
            callBack.onError(20009, "mxsdk 为空");
        }
    }

    public void login(String imAccount, MXCallBack callBack) {
        if (mxSdkDelegate != null) {
            // With no instance and a null callback, the call has no effect.
            mxSdkDelegate.login(imAccount, callBack);
        } else if (callBack != null) {
            callBack.onError(-1, "mxDelegate is null ");
        }
    }

    public void logout(MXCallBack callback) {
        ChatLogUtils.info("调用了登出");
        if (null != mxSdkDelegate) {
            // 登录状态为3时直接视为登出成功
            if (mxSdkDelegate.getLoginStatus() == 3) {
                callback.onSuccess();
                return;
            }

            mxSdkDelegate.logout(callback);
        } else {
            callback.onError(20009, "mxsdk 为空");
        }
    }

    public boolean isHasLogined() {
        if (mxSdkDelegate == null) {
            return false;
        }
        // True only when the SDK's login status is exactly 1, so any other status counts as not
        // logged in.
        return mxSdkDelegate.getLoginStatus() == 1 ? true : false;
    }

    public void queryUserIsOnline(String imAccount, MXValueCallBack<Boolean> callBack) {
        if (mxSdkDelegate != null) {
            // Forwards the presence query for imAccount. A null callback is tolerated when there
            // is no instance.
            mxSdkDelegate.queryUserIsOnline(imAccount, callBack);
        } else if (callBack != null) {
            callBack.onError(-1, "mxDelegate is null");
        }
    }

    public void soundMsgToText(long mxMsg, final WMKefuValueCallback<String> callBack) {
        if (null != mxSdkDelegate) {
            // The sound message is identified by a long handle. The SDK's callbacks are forwarded
            // directly, mapping onError to onFail.
            mxSdkDelegate.soundMessageToText(mxMsg, new MXValueCallBack<String>() {
                @Override
                public void onSuccess(String text) {
                    callBack.onSuccess(text);
                }

                @Override
                public void onError(int i, String s) {
                    callBack.onFail(i, s);
                }
            });
        } else {
            callBack.onFail(20001, "你还没有登录成功哟,不能进行该操作");
        }
    }

}
