package com.wellevia.push.core.huawei;

import android.content.Intent;
import android.os.Bundle;

import com.wellevia.push.client.MessageParser;
import com.wellevia.push.message.WPMessage;

/**
 * Reads a Huawei notification click: the message travels in the intent's extras.
 */
public class HuaweiPlatform implements MessageParser {

    /**
     * The parser is stateless, so one shared instance serves every caller.
     */
    private static final HuaweiPlatform instance = new HuaweiPlatform();

    public static HuaweiPlatform getInstance() {
        return instance;
    }

    @Override
    public WPMessage parseMessage(Intent intent) {
        // A null intent, or an intent without extras, gives no message.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        // Missing keys come through as null fields. The id key differs from the one the Oppo and
        // Vivo parsers read.
        return new WPMessage.WPMessageBuilder()
                .setMessageId(extras.getString("_push_msgid"))
                .setTitle(extras.getString("title"))
                .setContent(extras.getString("content"))
                .setAppId(extras.getString("appid"))
                .setExt(extras.getString("ext"))
                .setExtSdk(extras.getString("extSdk"))
                .build();
    }
}
