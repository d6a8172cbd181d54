package com.brimemex.onesdk.onesdkcore.util.exception;

/**
 * Final subclass of BaseOption whose only behaviour is forwarding a message.
 */
public final class InvalidParamsException extends BaseOption {

    /**
     * Only the message is kept; no cause is attached.
     */
    public InvalidParamsException(String message) {
        super(message);
    }
}
