/*
 * Message-only exception type whose constructor passes its text to BaseOption.
 */
package com.brimemex.onesdk.onesdkcore.util.exception;

/**
 * SDK异常
 */
public final class OneSDKException extends BaseOption {
    public OneSDKException(String message) {
        super(message);
    }
}
