package com.tortatix.vipimsdk.core.bean;

/**
 * Generic envelope for custom message payloads; the caller picks T from type, and LogInfo reads it
 * raw only to check whether type is 1.
 */
public class CustomMsgExt<T> {
    // 消息类型，1 为富文本
    public int type;
    // 按type解析为相应的结构体
    public T data;
}
