/*
 * Handles a tapped push notification. attachIntent resolves a MessageParser for the first intent.
 * Each intent is then parsed into a WPMessage, acknowledged to the server through
 * PushRequestManager and offered to the listener via ReceiveMsgDispatcher. When no listener takes
 * it, the extSdk JSON becomes a JumpEvent, and an activity in this app, a web page or the launch
 * screen is started. Subclasses get onIntentProcessed after each intent so they can close their
 * host.
 */
package com.wellevia.push.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.wellevia.google.gson.Gson;
import com.wellevia.google.gson.JsonSyntaxException;
import com.wellevia.push.client.MessageParser;
import com.wellevia.push.client.MessageParserFactory;
import com.wellevia.push.manager.PushRequestManager;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.utils.LogUtils;

import java.net.URISyntaxException;
import java.net.URL;

/**
 * 推送点击处理助手类，处理点击之后的流程
 */
abstract class NotifyClickHelper {

    /**
     * Chosen once in attachIntent from the first intent; handleNewIntent keeps using it for later
     * intents.
     */
    private MessageParser messageParser;
    private Context appContext;

    private void dispatchToManager(WPMessage msg) {
        // 服务器ACK
        PushRequestManager.getInstance().ackMessage(appContext, msg);
    }

    /**
     * 解析Intent 消息
     */
    private WPMessage parseMessage(Intent activityIntent) {
        // Null until attachIntent runs, so such an intent gives no message but still reaches
        // onIntentProcessed.
        if (messageParser == null) {
            return null;
        }
        return messageParser.parseMessage(activityIntent);
    }

    public void attachIntent(Context context, Intent intent) {
        // jumpToTarget starts its activities from this application context, not from the hosting
        // activity.
        appContext = context.getApplicationContext();
        messageParser = MessageParserFactory.resolveParser(intent);
        processIntent(intent);
    }

    public void handleNewIntent(Intent intent1) {
        processIntent(intent1);
    }

    private void processIntent(Intent intent) {
        try {
            LogUtils.debug("ClickHelper:buildMessage");
            WPMessage parsedMsg = parseMessage(intent);
            if (null != parsedMsg) {
                LogUtils.info("PushSdk:WPNotifyClickActivity msg -> " + parsedMsg.toString());
                // ack
                dispatchToManager(parsedMsg);
                // A false result, including the case with no listener, means the app did not take
                // the message, so the SDK performs the jump itself.
                if (!ReceiveMsgDispatcher.getInstance().onMessageReceived(appContext, parsedMsg)) {
                    jumpToTarget(parsedMsg);
                }
            }
            // Runs for unparsed intents too, but an exception earlier in the try skips it, so the
            // host is not told.
            onIntentProcessed(intent);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.info("PushSdk:WPNotifyClickActivity msg处理异常 -> " + e.getMessage());
        }
    }

    public abstract void onIntentProcessed(Intent resultIntent);

    private void jumpToTarget(WPMessage msg) {
        LogUtils.debug("ClickHelper:disPatcherJump");
        JumpEvent jumpEvent = null;

        try {
            Gson gson = new Gson();
            // A JSON syntax error leaves jumpEvent null, which selects the launch intent below.
            jumpEvent = gson.fromJson(msg.getExtSdk(), JumpEvent.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        Intent intent;
        // 跳转事件解析失败时，默认跳转到应用的首页
        if (jumpEvent != null) {
            // buildJumpIntent can return null here, and then no activity is started at all.
            intent = buildJumpIntent(jumpEvent);
        } else {
            intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        }
        if (intent != null) {
            try {
                intent.putExtra("wp_intent_key_data", msg.getExt());
                // Starting an activity from an application context needs a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(intent);
                LogUtils.debug("ClickHelper:跳转成功");
            } catch (Exception e) {
                LogUtils.debug("ClickHelper:跳转异常" + e.getMessage());
                // If the built intent fails to start, the app's launch intent is started instead
                // with the same extra.
                Intent launchIntent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                launchIntent.putExtra("wp_intent_key_data", msg.getExt());
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                appContext.startActivity(launchIntent);
            }
        }
    }

    private Intent buildJumpIntent(JumpEvent jumpEvent) {
        Intent intent = null;
        // 1 opens the launch screen, 2 a web page, and 3 an intent URI or a class in this app; any
        // other value falls through and returns null.
        switch (jumpEvent.getNotify_effect()) {
            case 3: //Intent
                if (!TextUtils.isEmpty(jumpEvent.getIntent_uri())) {
                    try {
                        // 限定在本应用内打开
                        intent = Intent.parseUri(jumpEvent.getIntent_uri(), Intent.URI_INTENT_SCHEME);
                        // Setting the package and component, clearing the selector and dropping
                        // URI grant flags keeps the parsed intent inside this app, whatever the URI names.
                        intent.setSelector(null);
                        ComponentName uriComponent = intent.getComponent();
                        if (uriComponent != null) {
                            intent.setComponent(new ComponentName(appContext.getPackageName(), uriComponent.getClassName()));
                        }
                        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
                        intent.setPackage(appContext.getPackageName());
                    } catch (URISyntaxException e1) {
                        LogUtils.error(e1.getMessage());
                    }
                } else if (!TextUtils.isEmpty(jumpEvent.getClass_name())) {
                    // Used only when intent_uri is empty; the class name is resolved inside this
                    // app's package.
                    intent = new Intent();
                    intent.setComponent(new ComponentName(appContext.getPackageName(), jumpEvent.getClass_name()));
                }
                break;
            case 2: //Web
                String url = jumpEvent.getWeb_uri();
                if (!TextUtils.isEmpty(url)) {
                    String trimUrl = url.trim();
                    if (!trimUrl.startsWith("http://") && !trimUrl.startsWith("https://")) {
                        trimUrl = "http://" + trimUrl;
                    }
                    try {
                        URL realUrl = new URL(trimUrl);
                        String protocol = realUrl.getProtocol();
                        // A URL that fails to parse or uses another protocol leaves intent null.
                        // This case returns before the resolveActivity check either way.
                        if ("http".equals(protocol) || "https".equals(protocol)) {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(trimUrl));
                        }
                        // 网页跳转不做resolveActivity检查
                        return intent;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
            case 1: //launch
                try {
                    intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                } catch (Exception e) {
                    LogUtils.error(e.getMessage());
                }
                break;
        }
        if (null != intent) {
            try {
                // Only an intent that some activity can handle is returned; otherwise the result
                // is null, and jumpToTarget starts nothing.
                if (appContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    return intent;
                }
            } catch (Exception e) {
                LogUtils.error(e.getMessage());
            }
        }
        return null;
    }
}
