package com.evdavan.sdk.ui.auth;

/**
 * 认证事件的标记接口
 */
public interface AuthEvent {
}
