package com.brimemex.onesdk.onesdkcore.util.exception;

/**
 * Base of the SDK's unchecked exceptions; each carries only its message.
 */
public class BaseOption extends RuntimeException {
    public BaseOption(String message) {
        // Unchecked, so callers need not declare or catch it.
        super(message);
    }
}
