package com.evdavan.sdk.common;

/**
 * The platforms LiteLoginManager can log in with; each value has its own login handler there.
 */
public enum ThirdPlatform {
    QQ, SINA, WEIXIN, TAPTAP
}
