/*
 * Turns a Xiaomi push payload into a WPMessage, either from an Intent extra or from a
 * MiPushMessage passed in directly. parseMessage pulls the serialized message out of the Intent
 * and hands it to parseMiPushMessage. That method copies the title and content, plus four entries
 * from the extra map, into a builder. One lazily created instance is shared through getInstance.
 */
package com.wellevia.push.core.xiaomi;

import android.content.Intent;

import com.wellevia.push.client.MessageParser;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Map;

public class XiaomiMessageParser implements MessageParser {

    /**
     * Marked volatile so that the double-checked lock in getInstance gives other threads a fully
     * constructed instance.
     */
    private static volatile XiaomiMessageParser instance;

    private XiaomiMessageParser() {
    }

    public static XiaomiMessageParser getInstance() {
        if (instance == null) {
            synchronized (XiaomiMessageParser.class) {
                if (instance == null) {
                    instance = new XiaomiMessageParser();
                }
            }
        }
        return instance;
    }

    @Override
    public WPMessage parseMessage(Intent intent) {
        // Any exception, such as a null intent or a missing extra that makes toString throw, gives
        // null instead of propagating.
        try {
            MiPushMessage miPushMessage = (MiPushMessage) intent.getSerializableExtra("key_message");
            LogUtils.log("PushSDK:parseMsgFromIntent 收到小米消息开始解析", miPushMessage.toString());
            return parseMiPushMessage(miPushMessage);
        } catch (Exception e) {
            return null;
        }
    }

    public WPMessage parseMiPushMessage(MiPushMessage miPushMessage) {
        WPMessage wpMessage;
        if (miPushMessage == null) {
            return null;
        }
        String ext = null;
        String extSdk = null;
        String appId = null;
        String msgId = null;
        // When the extra map is missing, msgId, appid, ext and extSdk stay null, but title and
        // content still come from the message itself.
        Map<String, String> extraMap = miPushMessage.getExtra();
        if (extraMap != null) {
            appId = extraMap.get("appid");
            ext = extraMap.get("ext");
            extSdk = extraMap.get("extSdk");
            msgId = extraMap.get("msgId");
        }

        WPMessage.WPMessageBuilder builder = new WPMessage.WPMessageBuilder();
        builder.setMessageId(msgId)
                .setTitle(miPushMessage.getTitle())
                .setContent(miPushMessage.getContent())
                .setAppId(appId)
                .setExt(ext)
                .setExtSdk(extSdk);
        wpMessage = builder.build();

        LogUtils.log("解析了小米消息:", wpMessage.toString());
        return wpMessage;
    }

}
