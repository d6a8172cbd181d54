package com.wellevia.push.client;

import android.content.Intent;

import com.wellevia.push.message.WPMessage;

/**
 * 自定义消息解析
 */
public interface MessageParser {

    /**
     * 解析消息
     */
    WPMessage parseMessage(Intent intent);

}
