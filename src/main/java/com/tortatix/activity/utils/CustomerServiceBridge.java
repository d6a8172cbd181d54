/*
 * Glue between a web page's JavaScript and the native customer-service chat. Handlers read
 * arguments from a message's "data" object or from the view host, hand the work to the ChatApi
 * singleton or the ActivityViewHost, and answer through a JsCallback. Replies share one envelope
 * of "code", "message" and an optional "result": most successes carry code 0 and "success", and
 * malformed input gets -501. Push events are {"type", "data"} objects sent to each registered page
 * id whose WebView is still reachable through WebViewManager's weak map. JSON errors are
 * swallowed, so a partly filled envelope may still be sent.
 */
package com.tortatix.activity.utils;

import android.webkit.WebView;

import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.bridge.WebViewManager;
import com.tortatix.activity.chat.ChatApi;
import com.tortatix.activity.chat.callback.ICustomerServiceJsonInfoCallback;
import com.tortatix.activity.jsbridge.WebViewBridgeManager;
import com.tortatix.activity.models.AudioFileInfo;
import com.tortatix.activity.models.BaseInfo;
import com.tortatix.activity.models.ChatPageRenderInfo;
import com.tortatix.activity.models.PicWidthInfo;
import com.tortatix.jsbridge.JsCallback;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客服相关的js桥接工具类
 */
public class CustomerServiceBridge {

    /**
     * Builds the push event for a finished send: the outcome code and message plus the client id,
     * server id and sequence of the message, all nested under "data".
     */
    private static String buildCompleteMsgJson(int code, String message, String clientMsgId, long msgId, String msgSeq) {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            json.put("type", "vipCustomerServiceCompleteMsg");
            data.put("code", code);
            data.put("message", message);
            data.put("clientMsgId", clientMsgId);
            data.put("msgId", msgId);
            data.put("msgSeq", msgSeq);
            json.put("data", data);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Puts the caller's data object under "data" as it is, with the send-message event type.
     */
    private static String buildSendMsgJson(JSONObject data) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "vipCustomerServiceSendMsg");
            json.put("data", data);

        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Event telling pages whether a support agent is online, as a single boolean under "data".
     */
    private static String buildOnlineUpdateJson(boolean online) {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            json.put("type", "vipCustomerServiceKeFuOnlineUpdate");
            data.put("online", online);
            json.put("data", data);

        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Status or error reply with no result; with a null callback the reply is built and then
     * dropped.
     */
    public static void respondWithCode(int code, String message, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
    }

    /**
     * Reply that echoes the client message id under "result", so the page can match it to its
     * pending message.
     */
    public static void respondWithClientMsgId(int code, String message, String clientMsgId, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
            JSONObject result = new JSONObject();
            result.put("clientMsgId", clientMsgId);
            json.put("result", result);
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
    }

    /**
     * The width is stored on the host before the success fields are added. If that call throws,
     * even for a null host, the catch skips them and the page receives "{}".
     */
    public static void setLeftPicWidth(ActivityViewHost activityViewHost, PicWidthInfo picWidthInfo, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            activityViewHost.setChatPageLeftPicWidth(picWidthInfo);

            json.put("code", 0);
            json.put("message", "success");
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
    }

    /**
     * Passes the callback to the host, which is then responsible for any reply to the page.
     */
    public static void playAudio(ActivityViewHost activityViewHost, AudioFileInfo audioFileInfo, JsCallback jsCallback) {
        activityViewHost.customPlayAudioFile(audioFileInfo, jsCallback);

        // 点击播放之后设置已读状态。
        ChatApi.getInstance().setLocalAudioPlayed(audioFileInfo.audioId);
    }

    /**
     * The page is acknowledged before the host is told that rendering is complete, so the callback
     * is answered even if the host's handling throws afterwards.
     */
    public static void renderCustomerServicePage(ActivityViewHost activityViewHost, ChatPageRenderInfo chatPageRenderInfo, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "success");
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
        activityViewHost.renderCustomerServicePageComplete(chatPageRenderInfo);
    }

    public static void stopPlayingAudio(ActivityViewHost activityViewHost, JsCallback jsCallback) {
        activityViewHost.customStopPlayingAudio();
    }

    /**
     * web下载资源
     */
    public static void downloadResource(BaseInfo msg, JsCallback jsCallback) {
        // A missing message, a missing JSON body or a missing "data" object gets code -501 before
        // any field is read; the three handlers below use the same guard.
        if (msg == null || msg.getJsonObject() == null || msg.getJsonObject().optJSONObject("data") == null) {
            respondWithCode(-501, "wrong json string.", jsCallback);
            return;
        }
        JSONObject data = msg.getJsonObject().optJSONObject("data");

        // optString and optInt fill absent fields with "" and 0, so a request without them still
        // reaches ChatApi along with the callback.
        String uuid = data.optString("uuid");
        int resourceType = data.optInt("resourceType");

        ChatApi.getInstance().downloadResource(uuid, resourceType, jsCallback);
    }

    /**
     * 获取客服用户信息并回调给js。
     */
    public static void registerMessageListener(JsCallback jsCallback) {
        // Asynchronous: the callback is answered later from whichever of onSuccess or onFail
        // ChatApi invokes. The user info goes out as "result", or the error code and message pass
        // through unchanged.
        ChatApi.getInstance().getKefuUserInfoJson(new ICustomerServiceJsonInfoCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                respondWithObject(json, jsCallback);
            }

            @Override
            public void onFail(int errorCode, String message) {
                respondWithCode(errorCode, message, jsCallback);
            }
        });

    }

    public static void evaluateSession(BaseInfo msg, JsCallback jsCallback) {
        if (msg == null || msg.getJsonObject() == null || msg.getJsonObject().optJSONObject("data") == null) {
            respondWithCode(-501, "wrong json string.", jsCallback);
            return;
        }
        JSONObject data = msg.getJsonObject().optJSONObject("data");

        String sessionId = data.optString("sessionId");
        // The page's "evaluate" field becomes the tags argument, and ChatApi takes the tags before
        // the session id.
        String tags = data.optString("evaluate");

        ChatApi.getInstance().evaluateService(tags, sessionId, new ICustomerServiceJsonInfoCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                respondWithObject(json, jsCallback);
            }

            @Override
            public void onFail(int errorCode, String message) {
                respondWithCode(errorCode, message, jsCallback);
            }
        });
    }

    public static void loadMessagesAfterSeq(BaseInfo msg, JsCallback jsCallback) {
        if (msg == null || msg.getJsonObject() == null || msg.getJsonObject().optJSONObject("data") == null) {
            respondWithCode(-501, "wrong json string.", jsCallback);
            return;
        }
        JSONObject data = msg.getJsonObject().optJSONObject("data");

        // The sequence is forwarded as a string, not parsed; for example
        // {"lastMsgSeq":"120","count":20} passes "120" and 20. A missing count becomes 0.
        String lastMsgSeq = data.optString("lastMsgSeq");
        int count = data.optInt("count");

        ChatApi.getInstance().getLocalMessages(lastMsgSeq, count, jsCallback);
    }

    public static void recallMessage(BaseInfo msg, JsCallback jsCallback) {
        if (msg == null || msg.getJsonObject() == null || msg.getJsonObject().optJSONObject("data") == null) {
            respondWithCode(-501, "wrong json string.", jsCallback);
            return;
        }

        // Only the client message id is read, and it goes to resendMessage together with the
        // callback.
        String clientMsgId = msg.getJsonObject().optJSONObject("data").optString("clientMsgId");

        ChatApi.getInstance().resendMessage(clientMsgId, jsCallback);
    }

    /**
     * Success reply that pairs a resource uuid with a file path.
     */
    public static void respondWithFilePath(String uuid, String filePath, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "success");
            JSONObject result = new JSONObject();
            result.put("uuid", uuid);
            result.put("filePath", filePath);
            json.put("result", result);
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
    }

    /**
     * Each registered id is looked up in WebViewManager's map, and the event JSON is rebuilt for
     * every page. Ids with no entry or with a collected WebView are skipped silently, and the set
     * itself is not changed. For ids {"a","b"} where b's view is gone, only a receives the event.
     */
    public static void broadcastCompleteMsg(HashSet<String> jsCallbackIds, int code, String message, String clientMsgId, long msgId, String msgSeq) {
        for (String registeredId : jsCallbackIds) {
            WeakReference<WebView> webViewWR = WebViewManager.getInstance().getWebViewMap().get(registeredId);
            if (webViewWR == null || webViewWR.get() == null) continue;
            WebViewBridgeManager.getInstance().nativeToJsWithWebView(buildCompleteMsgJson(code, message, clientMsgId, msgId, msgSeq), webViewWR.get());
        }
    }

    /**
     * Same delivery loop as broadcastCompleteMsg; each live page receives the caller's data object
     * under "data".
     */
    public static void broadcastSendMsg(HashSet<String> jsCallbackIds, JSONObject dataJson) {
        for (String registeredId : jsCallbackIds) {
            WeakReference<WebView> webViewWR = WebViewManager.getInstance().getWebViewMap().get(registeredId);
            if (webViewWR == null || webViewWR.get() == null) continue;
            WebViewBridgeManager.getInstance().nativeToJsWithWebView(buildSendMsgJson(dataJson), webViewWR.get());
        }
    }

    /**
     * Same loop again; an empty id set sends nothing.
     */
    public static void broadcastOnlineUpdate(HashSet<String> jsCallbackIds, boolean online) {
        for (String registeredId : jsCallbackIds) {
            WeakReference<WebView> webViewWR = WebViewManager.getInstance().getWebViewMap().get(registeredId);
            if (webViewWR == null || webViewWR.get() == null) continue;
            WebViewBridgeManager.getInstance().nativeToJsWithWebView(buildOnlineUpdateJson(online), webViewWR.get());
        }
    }

    /**
     * Success envelope around an array result.
     */
    public static void respondWithArray(JSONArray result, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "success");
            json.put("result", result);
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
    }

    /**
     * org.json's put removes the key for a null value, so a null result gives a reply with code
     * and message but no "result".
     */
    public static void respondWithObject(JSONObject result, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "success");
            json.put("result", result);
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
    }

    /**
     * Code and message are added first, so if the host call throws, the page still gets code 0 and
     * "success" but no "result".
     */
    public static void getLeftPicWidth(ActivityViewHost activityViewHost, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "success");
            JSONObject result = new JSONObject();
            result.put("leftPicWidth", activityViewHost.getChatPageLeftPicWidth());
            json.put("result", result);
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
    }

    /**
     * Same order as getLeftPicWidth: a failure in the host yields code 0 with no "result".
     */
    public static void getKeyboardInputHeight(ActivityViewHost activityViewHost, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "success");
            JSONObject result = new JSONObject();
            result.put("height", activityViewHost.getKeyboardInputHeight());
            json.put("result", result);
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
    }

    /**
     * Success reply that carries both the client message id and a message sequence.
     */
    public static void respondWithMsgSeq(String msgSeq, String clientMsgId, JsCallback jsCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "success");
            JSONObject result = new JSONObject();
            result.put("clientMsgId", clientMsgId);
            result.put("msgSeq", msgSeq);
            json.put("result", result);
        } catch (Exception e) {}

        if (jsCallback != null) {
            jsCallback.onResult(json.toString());
        }
    }

}
