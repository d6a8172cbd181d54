package com.evdavan.sdk.lite.params;

/**
 * The kind of identity check; each constant carries no data of its own.
 */
public enum AuthIdentityType {
    WM, TENCENT, ENTERPRISE_CHECK
}
