/*
 * Exposes the customer-service chat as a lazily created singleton that gates its calls on the
 * result of one init. init uses reflection to check that WMKefuSDK and WMChatSDK can be loaded,
 * then initializes CustomerServiceManager. The flag is set only when both steps finish without an
 * exception. Every other public method checks that flag and, when it is set, forwards its
 * arguments unchanged to the matching CustomerServiceManager method. When the flag is clear, most
 * methods that take a callback report code -500 with "Init fail." and the rest do nothing.
 */
package com.tortatix.activity.chat;

import android.content.Context;

import com.sdk.mxsdk.bean.MXMessage;
import com.tortatix.activity.chat.callback.ICustomerServiceInfoBeanCallback;
import com.tortatix.activity.chat.callback.ICustomerServiceJsonInfoCallback;
import com.tortatix.activity.chat.callback.ICustomerServiceOnlineListener;
import com.tortatix.activity.chat.callback.ICustomerServiceReceiveMsgListener;
import com.tortatix.activity.chat.callback.ICustomerServiceSendMsgCallback;
import com.tortatix.activity.utils.CustomerServiceBridge;
import com.tortatix.activity.utils.Logger;
import com.tortatix.jsbridge.JsCallback;

public class ChatApi {

    /**
     * Written only by init; false until an init succeeds, and reset to false if a later init
     * throws.
     */
    private boolean initialized = false;

    private ChatApi() {}

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this nested
     * class.
     */
    private static class ChatApiHolder {
        public final static ChatApi instance = new ChatApi();
    }

    public static ChatApi getInstance() {
        return ChatApiHolder.instance;
    }

    /**
     * 初始化
     * @param context 上下文
     */
    public void init(Context context) {
        try {
            // Throws ClassNotFoundException if either class is missing, which skips the manager
            // init below and leaves the flag false.
            Class.forName("com.tortatix.vipimsdk.WMKefuSDK");
            Class.forName("com.wellevia.chat.WMChatSDK");
            CustomerServiceManager.getInstance().init(context);
            // Reached only after CustomerServiceManager.init returns without throwing.
            initialized = true;
        } catch (Exception e) {
            initialized = false;
        }
    }

    /**
     * 获取客服信息JSON
     * @param callback 回调
     */
    public void getKefuUserInfoJson(ICustomerServiceJsonInfoCallback callback) {
        // With no init and a null callback the call is dropped silently.
        if (initialized) {
            CustomerServiceManager.getInstance().getServiceInfoJson(callback);
        } else if (callback != null) {
            callback.onFail(-500, "Init fail.");
        }
    }

    /**
     * 添加sessionId
     * @param sessionId sessionId
     */
    public void addSessionId(String sessionId) {
        if (initialized) {
            // Session ids name the pages that CustomerServiceManager broadcasts to; before init
            // they are not recorded at all.
            CustomerServiceManager.getInstance().addSessionId(sessionId);
        }
    }

    /**
     * 发送语音消息
     * @param audioPath 语音消息本地路径
     * @param duration 语音时长
     * @param callback 回调
     */
    public void sendSoundMessage(String audioPath, int duration, ICustomerServiceSendMsgCallback callback) {
        if (initialized) {
            CustomerServiceManager.getInstance().sendSoundMessage(audioPath, duration, callback);
        } else if (callback != null) {
            callback.onFail(-500, "Init fail.");
        }
    }

    /**
     * 下载文件
     *
     * @param url 资源地址
     * @param type 资源类型
     * @param jsCallback 回调
     */
    public void downloadResource(String url, int type, JsCallback jsCallback) {
        if (initialized) {
            CustomerServiceManager.getInstance().downloadResource(url, type, jsCallback);
        } else {
            // JsCallback callers get the -500 failure through the bridge helper instead of a
            // direct callback method, so no null check is made here.
            CustomerServiceBridge.respondWithCode(-500, "Init fail.", jsCallback);
        }
    }

    /**
     * 发送图片消息
     * @param imagePath 图片路径
     * @param callback 回调
     */
    public void sendImageMessage(String imagePath, ICustomerServiceSendMsgCallback callback) {
        if (initialized) {
            CustomerServiceManager.getInstance().sendImageMessage(imagePath, callback);
        }
    }

    /**
     * 重发消息
     * @param clientMsgId 客户端消息ID
     * @param jsCallback 回调
     */
    public void resendMessage(String clientMsgId, JsCallback jsCallback) {
        if (initialized) {
            // Callers taking a JsCallback receive their outcome through CustomerServiceBridge,
            // both here and inside the manager.
            CustomerServiceManager.getInstance().resendMessage(clientMsgId, jsCallback);
        } else {
            CustomerServiceBridge.respondWithCode(-500, "Init fail.", jsCallback);
        }
    }

    /**
     * 发送视频消息
     * @param duration 视频时长
     * @param width 视频截图宽度
     * @param height 视频截图高度
     * @param callback 回调
     */
    public void sendVideoMessage(String snapshotPath, String videoPath, int duration, int width, int height, String from, ICustomerServiceSendMsgCallback callback) {
        if (initialized) {
            CustomerServiceManager.getInstance().sendVideoMessage(snapshotPath, videoPath, duration, width, height, from, callback);
        }
    }

    /**
     * 服务评价
     * @param score 评分
     * @param remark 评语
     * @param callback 回调
     */
    public void evaluateService(String score, String remark, final ICustomerServiceJsonInfoCallback callback) {
        if (initialized) {
            CustomerServiceManager.getInstance().evaluateService(score, remark, callback);
        } else if (callback != null) {
            callback.onFail(-500, "Init fail.");
        }
    }

    /**
     * 标记语音消息已播放
     * @param clientMsgId 客户端消息ID
     */
    public void setLocalAudioPlayed(String clientMsgId) {
        if (initialized) {
            // Marks the message locally in the SDK; no outcome is reported back to the caller.
            CustomerServiceManager.getInstance().setLocalAudioPlayed(clientMsgId);
        }
    }

    /**
     * 获取本地聊天数据
     * @param limit 消息条数
     * @param jsCallback 回调
     */
    public void getLocalMessages(String from, int limit, JsCallback jsCallback) {
        if (initialized) {
            // from and limit pass straight through to the SDK's local message query.
            CustomerServiceManager.getInstance().getLocalMessages(from, limit, jsCallback);
        } else {
            CustomerServiceBridge.respondWithCode(-500, "Init fail.", jsCallback);
        }
    }

    /**
     * 发送文字类消息
     * @param msgBody 消息内容
     * @param callback 回调
     */
    public void sendTextMessage(String msgBody, ICustomerServiceSendMsgCallback callback) {
        if (initialized) {
            CustomerServiceManager.getInstance().sendTextMessage(msgBody, callback);
        } else if (callback != null) {
            callback.onFail(-500, "Init fail.");
        }
    }

    /**
     * 移除sessionId
     * @param sessionId sessionId
     */
    public void removeSessionId(String sessionId) {
        if (initialized) {
            CustomerServiceManager.getInstance().removeSessionId(sessionId);
        }
    }

    /**
     * 获取用户信息BEAN
     *
     * @param callback 回调
     */
    public void getServiceUserInfoWithSuccess(ICustomerServiceInfoBeanCallback callback) {
        if (initialized) {
            CustomerServiceManager.getInstance().getServiceUserInfo(callback);
        } else if (callback != null) {
            callback.onFail(-500, "Init fail.");
        }
    }

    /**
     * 设置单条消息接收监听
     */
    public void receiveServiceSingleMessage(ICustomerServiceReceiveMsgListener<MXMessage> listener) {
        // The flag is logged first, so registrations made before init show up in the log as false.
        Logger.d("receiveServiceSingleMessage mIsInit = " + initialized);
        if (initialized) {
            // The manager holds a single receive listener, so this replaces any listener
            // registered earlier.
            CustomerServiceManager.getInstance().setReceiveMsgListener(listener);
        }
    }

    /**
     * 监听在线状态变更
     */
    public void serviceOnlineStatusUpdateHandler(ICustomerServiceOnlineListener listener) {
        Logger.d("serviceOnlineStatusUpdateHandler mIsInit = " + initialized);
        if (initialized) {
            // Replaces any online listener registered earlier; pages in the session-id set are
            // notified separately by the manager.
            CustomerServiceManager.getInstance().setOnlineListener(listener);
        }
    }
}
