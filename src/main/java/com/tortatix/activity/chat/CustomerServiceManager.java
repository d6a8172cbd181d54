/*
 * Bridges the WMKefuSDK customer-service chat to JavaScript pages and to native listeners. It
 * keeps one online listener, one message listener and a set of session ids. Pages whose ids are in
 * that set receive CustomerServiceBridge broadcasts of sent messages, incoming messages, send
 * results and online changes. init must run first: it initializes the SDK, restricts message types
 * and installs the incoming-message and state listeners that read this shared state. Outgoing
 * messages are built with the SDK's MX API and all go through sendMessage. Results for JsCallback
 * callers return through CustomerServiceBridge respond methods; other results go to the callback
 * interfaces.
 */
package com.tortatix.activity.chat;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.mxsdk.MXCallBack;
import com.sdk.mxsdk.MXValueCallBack;
import com.sdk.mxsdk.bean.MXMessage;
import com.sdk.mxsdk.bean.MXMessageCallbackResult;
import com.sdk.mxsdk.bean.MXMessageResult;
import com.sdk.mxsdk.bean.MXProgressInfo;
import com.sdk.mxsdk.bean.body.MXCustomMsg;
import com.tortatix.activity.chat.callback.ICustomerServiceInfoBeanCallback;
import com.tortatix.activity.chat.callback.ICustomerServiceJsonInfoCallback;
import com.tortatix.activity.chat.callback.ICustomerServiceOnlineListener;
import com.tortatix.activity.chat.callback.ICustomerServiceReceiveMsgListener;
import com.tortatix.activity.chat.callback.ICustomerServiceSendMsgCallback;
import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.models.GameUserInfo;
import com.tortatix.activity.models.GameUserInfoHolder;
import com.tortatix.activity.utils.CustomerServiceBridge;
import com.tortatix.activity.utils.JsonUtils;
import com.tortatix.activity.utils.Logger;
import com.tortatix.jsbridge.JsCallback;
import com.tortatix.vipimsdk.GameRoleInfo;
import com.tortatix.vipimsdk.MsgType;
import com.tortatix.vipimsdk.SingleMessageListener;
import com.tortatix.vipimsdk.WMKefuCallback;
import com.tortatix.vipimsdk.WMKefuCusStateChangeListener;
import com.tortatix.vipimsdk.WMKefuDownloadCallback;
import com.tortatix.vipimsdk.WMKefuSDK;
import com.tortatix.vipimsdk.WMKefuServiceInfo;
import com.tortatix.vipimsdk.WMKefuValueCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerServiceManager {

    /**
     * Single listener replaced by setOnlineListener; while null, online changes reach only the
     * registered pages.
     */
    private ICustomerServiceOnlineListener onlineListener;
    private ICustomerServiceReceiveMsgListener<MXMessage> receiveMsgListener;
    /**
     * Ids of registered pages; as a set, repeated addSessionId calls keep one entry. Whether it is
     * empty also selects the unread-count path when a message arrives.
     */
    private HashSet<String> sessionIds = new HashSet<>();

    private CustomerServiceManager() {}

    private static class ManagerHolder {
        private final static CustomerServiceManager instance = new CustomerServiceManager();
    }

    public static CustomerServiceManager getInstance() {
        return ManagerHolder.instance;
    }

    /**
     * Serializes a message with JsonUtils.toJson3. For message types 200 and 100 it rewrites
     * customMsg.data from bytes to a String. Any exception is logged and yields null, so callers
     * can receive null instead of an object.
     */
    private JSONObject toJsonObject(MXMessage mxMessage) {
        JSONObject jsonObject = null;
        try {
            if (mxMessage.getMsgType() == 200 || mxMessage.getMsgType() == 100) {
                // 自定义消息的data为字节数组，转成字符串后写回JSON
                MXCustomMsg customMsg = mxMessage.getCustomMsg();
                Logger.e("getSendJsMessage customMsg = " + customMsg);
                // new String(byte[]) decodes with the platform default charset.
                String data = new String(customMsg.getData());
                jsonObject = new JSONObject(JsonUtils.toJson3(mxMessage));
                JSONObject customJsonObject = jsonObject.getJSONObject("customMsg");
                customJsonObject.put("data", data);
                jsonObject.put("customMsg", customJsonObject);
            } else {
                jsonObject = new JSONObject(JsonUtils.toJson3(mxMessage));
            }
            Logger.e("getSendJsMessage jsonObject = " + jsonObject.toString());
        } catch (Exception e0) {
            Logger.e("getSendJsMessage e = " + e0.getMessage());
        }
        return jsonObject;
    }

    /**
     * Looks up the kefu session id first and sends only when it is non-empty. It then stamps the
     * SDK's returned ids onto the message, broadcasts the message JSON to the pages and reports
     * success to the callback. The final delivery result reaches the pages later through
     * broadcastCompleteMsg.
     */
    private void sendMessage(final MXMessage message, final ICustomerServiceSendMsgCallback callback) {
        WMKefuSDK.getInstance().getKefuSessionId(new WMKefuValueCallback<String>() {

            @Override
            public void onSuccess(final String sessionId) {
                Logger.d("getKefuSessionId s = " + sessionId);
                // A null or empty session id fails with -502 and nothing is sent.
                if (!TextUtils.isEmpty(sessionId)) {
                   // sendSingleMessage returns the assigned ids synchronously; the delivery
                   // outcome arrives separately through the MXValueCallBack.
                   MXMessageResult mxMessageResult = WMKefuSDK.getInstance().sendSingleMessage(
                            message, 0, null, "", new MXValueCallBack<MXMessageCallbackResult>() {
                                @Override
                                public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                                    Logger.d("sendSingleMessage onSuccess mxMessageCallbackResult = " + mxMessageCallbackResult);

                                    // Success reports the server msgId from the callback result,
                                    // while the error path below can only report the message's own
                                    // msgId.
                                    CustomerServiceBridge.broadcastCompleteMsg(sessionIds, 0, "success",
                                            message.getClientMsgId(), mxMessageCallbackResult.getMsgId(), message.getMsgSeq());
                                }

                                @Override
                                public void onError(int errCode, String errMessage) {
                                    CustomerServiceBridge.broadcastCompleteMsg(sessionIds, errCode, errMessage,
                                            message.getClientMsgId(), message.getMsgId(), message.getMsgSeq());
                                }
                            });

                    // Copies the SDK-assigned clientMsgId, msgSeq and time, and marks the message
                    // fromMe, before it is serialized for the pages.
                    message.setClientMsgId(mxMessageResult.getClientMsgId());
                    message.setMsgSeq(mxMessageResult.getMsgSeq());
                    message.setMsgTime(mxMessageResult.getMsgTime());
                    message.setFromMe(true);
                    Logger.d("sendMessage message = " + message);

                    try {
                        // A JSON failure skips only this broadcast; the callback below still gets
                        // onSuccess.
                        CustomerServiceBridge.broadcastSendMsg(sessionIds, new JSONObject(JsonUtils.toJson3(message)));
                    } catch (JSONException e0) {}
                    if (callback != null) {
                        // Success here means the SDK accepted the message, not that it was
                        // delivered.
                        callback.onSuccess();
                    }
                } else if (callback != null) {
                    callback.onFail(-502, "sessionId is empty.");
                }
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                // Session-id lookup failures pass through with the SDK's own code and message.
                if (callback != null) {
                    callback.onFail(errCode, errMessage);
                }
            }
        });
    }

    public void init(Context context) {
        // The SDK must be initialized before the type array and listeners below are set on it.
        WMKefuSDK.getInstance().init(context);
        // Restricts the SDK to these six message types.
        WMKefuSDK.getInstance().setMessageTypeArray(MsgType.TEXT, MsgType.EMOTION, MsgType.IMAGE, MsgType.AUDIO, MsgType.VIDEO, MsgType.RICH_TEXT);
        WMKefuSDK.getInstance().setSingleMessageListener(new SingleMessageListener() {
            @Override
            public void onRecNewSingleMessage(final MXMessage mxMessage) {
                try {
                    Logger.d("setSingleMessageListener");
                    if (receiveMsgListener != null) {
                        // With no page registered, the native listener receives the total unread
                        // count. With pages registered it receives count 0, and the SDK is asked
                        // to mark messages as read.
                        if (sessionIds.isEmpty()) {
                            WMKefuSDK.getInstance().getTotalUnReadMessageCount(new WMKefuValueCallback<Integer>() {
                                @Override
                                public void onSuccess(Integer integer) {
                                    Logger.d("getTotalUnReadMessageCount integer = " + integer);
                                    // The first argument 0 marks a live incoming message;
                                    // getLocalMessages sends 1 instead.
                                    receiveMsgListener.onReceiveMsg(0, integer, mxMessage);
                                }

                                @Override
                                public void onFail(int errCode, String errMessage) {
                                    Logger.e("getTotalUnReadMessageCount i = " + errCode + ", s = " + errMessage);
                                    // If the count query fails, 0 is used so the message is still
                                    // delivered.
                                    receiveMsgListener.onReceiveMsg(0, 0, mxMessage);
                                }
                            });
                        } else {
                            receiveMsgListener.onReceiveMsg(0, 0, mxMessage);
                            WMKefuSDK.getInstance().markMessageAsRead(1, new MXCallBack() {
                                @Override
                                public void onError(int errCode, String errMessage) {
                                    Logger.e("markMessageAsRead i = " + errCode + ", s = " + errMessage);
                                }

                                @Override
                                public void onSuccess() {
                                    Logger.d("markMessageAsRead onSuccess");
                                }
                            });
                        }
                    }

                    // Pages get the message JSON whether or not a native listener is set.
                    if (!sessionIds.isEmpty()) {
                        CustomerServiceBridge.broadcastSendMsg(sessionIds, toJsonObject(mxMessage));
                    }
                } catch (Exception e0) {
                    // Any exception from a listener or the serialization is logged and not passed
                    // back into the SDK.
                    Logger.e("onRecNewSingleMessage e = " + e0.getMessage());
                }
            }
        });
        WMKefuSDK.getInstance().setVipCusStateChangedListener(new WMKefuCusStateChangeListener() {

            @Override
            public void onStateChanged(boolean isOnline) {
                // Pages are notified first, then the optional native listener.
                CustomerServiceBridge.broadcastOnlineUpdate(sessionIds, isOnline);
                if (onlineListener != null) {
                    onlineListener.onStatus(isOnline);
                }
            }
        });
    }

    /**
     * Builds the role from the stored GameUserInfo and queries account info through
     * setGameUserInfo. If the info is null or has an empty roleId, setGameUserInfo does nothing
     * and the callback is never invoked.
     */
    public void getServiceUserInfo(final ICustomerServiceInfoBeanCallback callback) {
        setGameUserInfo(GameUserInfoHolder.getInstance().getGameUserInfoBean(SdkContext.getInstance().getAppContext()), new GameInfoListener() {
            @Override
            public void onFail(int errCode, String errMessage) {
                Logger.e("getServiceUserInfoWithSuccess code = " + errCode + ", msg = " + errMessage);
                if (callback != null) {
                    callback.onFail(errCode, errMessage);
                }
            }

            @Override
            public void onSuccess(WMKefuServiceInfo serviceInfo) {
                Logger.d("getServiceUserInfoWithSuccess onSuccess serviceInfo = " + serviceInfo);
                if (callback != null) {
                    callback.onSuccess(serviceInfo);
                }
            }
        });
    }

    /**
     * Reads the SDK's current service info synchronously. It fails with -507 when none exists and
     * -502 when serialization fails, and does nothing for a null callback.
     */
    public void getServiceInfoJson(final ICustomerServiceJsonInfoCallback callback) {
        if (callback != null) {
            WMKefuServiceInfo serviceInfo = WMKefuSDK.getInstance().getWMKefuServiceInfo();
            Logger.d("getKeFuUserInfoJsonString serviceInfo = " + serviceInfo);
            if (serviceInfo != null) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(JsonUtils.toJson3(serviceInfo));
                    callback.onSuccess(jsonObject);
                } catch (JSONException e) {
                    callback.onFail(-502, "Get service info error. e = " + e.getMessage());
                }
            } else {
                callback.onFail(-507, "serviceInfo is null.");
            }
        }
    }

    public void setOnlineListener(ICustomerServiceOnlineListener onlineListener) {
        this.onlineListener = onlineListener;
    }

    public void setReceiveMsgListener(ICustomerServiceReceiveMsgListener<MXMessage> receiveMsgListener) {
        this.receiveMsgListener = receiveMsgListener;
    }

    /**
     * Runs only when a non-empty roleId exists. On a successful account query it notifies the
     * listener first, then starts the chat and fetches the session id; both of those results are
     * only logged.
     */
    public void setGameUserInfo(final GameUserInfo gameUserInfo, final GameInfoListener listener) {
        Logger.e("setGameUserInfo gameUserInfo = " + gameUserInfo + ", gameInfoListener = " + listener);
        if (gameUserInfo != null && !TextUtils.isEmpty(gameUserInfo.getRoleId())) {
            GameRoleInfo gameRoleInfo = new GameRoleInfo(gameUserInfo.getRoleId(), gameUserInfo.getServiceId(), gameUserInfo.getRoleName()
                    , gameUserInfo.getServiceName(), gameUserInfo.getRoleLevel(), gameUserInfo.getRoleVip(), gameUserInfo.getAvatar());

            WMKefuSDK.getInstance().queryAccountInfo(gameRoleInfo, new WMKefuValueCallback<WMKefuServiceInfo>() {
                @Override
                public void onSuccess(WMKefuServiceInfo wmKefuServiceInfo) {
                    Logger.d("queryAccountInfo setGameUserInfo onSuccess value = " + wmKefuServiceInfo);
                    if (listener != null) {
                        listener.onSuccess(wmKefuServiceInfo);
                    }
                    // Started only after queryAccountInfo succeeds, so the chat opens for the
                    // queried role.
                    WMKefuSDK.getInstance().onStartChat(new WMKefuCallback() {
                        @Override
                        public void onFail(int errCode, String errMessage) {
                            Logger.e("onStartChat code = " + errCode + ", msg = " + errMessage);
                        }

                        @Override
                        public void onSuccess() {
                            Logger.e("onStartChat onSuccess");
                        }
                    });
                    WMKefuSDK.getInstance().getKefuSessionId(new WMKefuValueCallback<String>() {

                        @Override
                        public void onSuccess(String s) {
                            Logger.d("getKefuSessionId onSuccess s = " + s);
                        }

                        @Override
                        public void onFail(int errCode, String errMessage) {
                            Logger.d("getKefuSessionId i = " + errCode + ", s = " + errMessage);
                        }
                    });
                }

                @Override
                public void onFail(int errCode, String errMessage) {
                    Logger.e("queryAccountInfo setGameUserInfo code = " + errCode + ", msg = " + errMessage);
                    if (listener != null) {
                        listener.onFail(errCode, errMessage);
                    }
                }
            });
        }
    }

    /**
     * Adds the page id, then asks the SDK for the kefu session id and only logs the answer.
     */
    public void addSessionId(String sessionId) {
        sessionIds.add(sessionId);
        WMKefuSDK.getInstance().getKefuSessionId(new WMKefuValueCallback<String>() {

            @Override
            public void onSuccess(String s) {
                Logger.d("getKefuSessionId onSuccess s = " + s);
            }

            @Override
            public void onFail(int errCode, String errMessage) {
                Logger.d("getKefuSessionId i = " + errCode + ", s = " + errMessage);
            }
        });
    }

    public void sendSoundMessage(String audioPath, int duration, ICustomerServiceSendMsgCallback callback) {
        MXMessage mxMessage = WMKefuSDK.getInstance().getMXSdkApi().createSoundMessage(audioPath, duration, null, "", "");
        sendMessage(mxMessage, callback);
    }

    /**
     * Maps caller types 0 to 3 onto SDK types 3, 5, 6 and 7; for example type 2 becomes 6, and any
     * other type stays 0. Progress events are ignored.
     */
    public void downloadResource(final String url, int type, final JsCallback jsCallback) {
        // 将传入的资源类型映射为SDK下载类型
        int resourceType = 0;
        if (type == 0) {
            resourceType = 3;
        } else if (type == 1) {
            resourceType = 5;
        } else if (type == 2) {
            resourceType = 6;
        } else if (type == 3) {
            resourceType = 7;
        }

        WMKefuSDK.getInstance().downloadCOSResource(url, resourceType, new WMKefuDownloadCallback() {
            @Override
            public void onProgress(MXProgressInfo mxProgressInfo) {
            }

            @Override
            public void onSuccess(String path) {
                // The url is returned with the local path so the page can match the file to its
                // request.
                CustomerServiceBridge.respondWithFilePath(url, path, jsCallback);
            }

            @Override
            public void onError(int errCode, String errMessage) {
                CustomerServiceBridge.respondWithCode(errCode, errMessage, jsCallback);
            }
        });
    }

    public void sendImageMessage(String imagePath, ICustomerServiceSendMsgCallback callback) {
        MXMessage mxMessage = WMKefuSDK.getInstance().getMXSdkApi().createImageMessage(imagePath);
        sendMessage(mxMessage, callback);
    }

    /**
     * message only carries ids for the callbacks: its clientMsgId is the one passed in, and its
     * msgSeq is copied from the synchronous result after resendMessage returns.
     */
    public void resendMessage(String clientMsgId, final JsCallback jsCallback) {
        final MXMessage message = new MXMessage();
        message.setClientMsgId(clientMsgId);
        MXMessageResult mxMessageResult = WMKefuSDK.getInstance().resendMessage(clientMsgId, new MXValueCallBack<MXMessageCallbackResult>() {
            @Override
            public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                CustomerServiceBridge.respondWithMsgSeq(message.getMsgSeq(), message.getClientMsgId(), jsCallback);
            }

            @Override
            public void onError(int errCode, String errMessage) {
                CustomerServiceBridge.respondWithClientMsgId(errCode, errMessage, message.getClientMsgId(), jsCallback);
            }
        });
        message.setMsgSeq(mxMessageResult.getMsgSeq());
    }

    public void sendVideoMessage(String snapshotPath, String video, int duration, int width, int height, String from, ICustomerServiceSendMsgCallback callback) {
        MXMessage mxMessage = WMKefuSDK.getInstance().getMXSdkApi().createVideoMessage(snapshotPath, video, duration, from);
        // Snapshot width and height go onto the video body before sending, since
        // createVideoMessage takes no size.
        mxMessage.getVideoMsg().setSnapshotWidth(width);
        mxMessage.getVideoMsg().setSnapshotHeight(height);

        sendMessage(mxMessage, callback);
    }

    public void evaluateService(String score, String remark, final ICustomerServiceJsonInfoCallback callback) {
        WMKefuSDK.getInstance().evaluateService(score, remark, new MXValueCallBack<MXMessageCallbackResult>() {
            @Override
            public void onSuccess(MXMessageCallbackResult mxMessageCallbackResult) {
                if (callback != null) {
                    try {
                        callback.onSuccess(new JSONObject(JsonUtils.toJson3(mxMessageCallbackResult)));
                    } catch (JSONException e0) {}
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                if (callback != null) {
                    callback.onFail(errCode, errMessage);
                }
            }
        });
    }

    public void setLocalAudioPlayed(String clientMsgId) {
        Logger.d("setLocalAudioFileExt clientMsgId = " + clientMsgId);
        ArrayList<String> args = new ArrayList<String>();
        args.add(clientMsgId);
        // Writes a local ext JSON onto the one message; success and failure are both ignored.
        WMKefuSDK.getInstance().setMessagesLocalExt(args, "{\"soundMsgHasPlay\":\"1\"}", new WMKefuCallback() {
            @Override
            public void onFail(int errCode, String errMessage) {}

            @Override
            public void onSuccess() {}
        });
    }

    /**
     * Loads local messages and returns them to the page as a JSON array. It then asks the SDK to
     * mark messages read and tells the native listener, with type 1 and count 0, that history was
     * loaded. Query errors return through respondWithCode.
     */
    public void getLocalMessages(final String from, int limit, final JsCallback jsCallback) {
        WMKefuSDK.getInstance().getLocalSingleMessageList(from, limit, new MXValueCallBack<List<MXMessage>>() {
            @Override
            public void onSuccess(List<MXMessage> l) {
                JSONArray jsonArray = new JSONArray();
                // A null list yields an empty array.
                if (l != null) {
                    for (MXMessage message: l) {
                        JSONObject jsonObject = toJsonObject(message);
                        jsonArray.put(jsonObject);
                    }
                }
                WMKefuSDK.getInstance().markMessageAsRead(1, new MXCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        Logger.e("getLocalMsg markMessageAsRead i = " + i + ", s = " + s);
                    }

                    @Override
                    public void onSuccess() {
                        Logger.d("getLocalMsg markMessageAsRead onSuccess");
                    }
                });

                // The page is answered without waiting for the mark-read result.
                CustomerServiceBridge.respondWithArray(jsonArray, jsCallback);

                if (receiveMsgListener != null) {
                    // An empty MXMessage is sent because type 1 signals a history load, not a
                    // specific message; listener exceptions are ignored.
                    MXMessage message = new MXMessage();
                    try {
                        receiveMsgListener.onReceiveMsg(1, 0, message);
                    } catch (Exception e0) {}
                }
            }

            @Override
            public void onError(int errCode, String errMessage) {
                CustomerServiceBridge.respondWithCode(errCode, errMessage, jsCallback);
            }
        });
    }

    public void sendTextMessage(String messageBody, ICustomerServiceSendMsgCallback callback) {
        MXMessage mxMessage = WMKefuSDK.getInstance().getMXSdkApi().createTextMessage(messageBody);
        sendMessage(mxMessage, callback);
    }

    public void removeSessionId(String sessionId) {
        // Removing an id that was never added leaves the set unchanged.
        sessionIds.remove(sessionId);
    }

    /**
     * Internal result channel from setGameUserInfo, used by getServiceUserInfo to reach its
     * callback.
     */
    private interface GameInfoListener {
        void onFail(int errCode, String errMessage);

        void onSuccess(WMKefuServiceInfo wmKefuServiceInfo);
    }
}
