package com.tortatix.vipimsdk;

/**
 * 消息类型
 */
public enum MsgType {

    /**
     * The numbers are the wire type codes, not ordinals; 4 is skipped, so look values up by the
     * msgType field.
     */
    TEXT(1), //文本消息
    EMOTION(2),//表情消息
    IMAGE(3),//图片消息
    AUDIO(5),//语音消息
    VIDEO(6),//视频消息
    CUSTOM(100),//自定义消息
    RICH_TEXT(200);//富文本消息

    /**
     * This field is public and not final, so callers can reassign a constant's code at runtime.
     */
    public int msgType;

    MsgType(int msgType) {
        this.msgType = msgType;
    }
}
