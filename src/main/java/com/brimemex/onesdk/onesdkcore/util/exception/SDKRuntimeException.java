/*
 * Message-only exception that hands its message to the BaseOption constructor unchanged.
 */
package com.brimemex.onesdk.onesdkcore.util.exception;

public final class SDKRuntimeException extends BaseOption {
    public SDKRuntimeException(String message) {
        super(message);
    }
}
