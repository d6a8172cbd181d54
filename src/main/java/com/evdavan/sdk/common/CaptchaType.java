package com.evdavan.sdk.common;

/**
 * How a verification code reaches the user: text message or voice call.
 */
public enum CaptchaType {
    SMS, VOICE
}
