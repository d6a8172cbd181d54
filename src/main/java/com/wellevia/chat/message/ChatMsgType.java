/*
 * Int codes for message kinds. Custom is 100 and the rest run from 1 to 9. Since these are plain
 * ints rather than an enum, any int compiles wherever a code is expected.
 */
package com.wellevia.chat.message;

public class ChatMsgType {
    /**
     * 自定义消息
     */
    public static final int MESSAGE_CUSTOM = 100;
    /**
     * 文字消息
     */
    public static final int MESSAGE_TEXT = 1;
    /**
     * 表情消息
     */
    public static final int MESSAGE_FACE = 2;
    /**
     * 图片消息
     */
    public static final int MESSAGE_IMAGE = 3;
    /**
     * 地理位置消息
     */
    public static final int MESSAGE_LOCATION = 4;
    /**
     * 语音消息
     */
    public static final int MESSAGE_SOUND = 5;
    /**
     * 视频消息
     */
    public static final int MESSAGE_VIDEO = 6;
    /**
     * 文件消息
     */
    public static final int MESSAGE_FILE = 7;
    /**
     * 入群、踢人等事件消息
     */
    public static final int MESSAGE_EVENT = 8;
    /**
     * 透传消息
     */
    public static final int MESSAGE_PASS = 9;

}
