package com.evdavan.sdk.lite.params;

/**
 * The kind of check to run; each constant carries no data of its own.
 */
public enum AuthType {
    IDENTITY, MOBILE, AUTH_GAME_PUBLISH
}
