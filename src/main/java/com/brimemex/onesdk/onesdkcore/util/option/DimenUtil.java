package com.brimemex.onesdk.onesdkcore.util.option;

/**
 * Final subclass of BaseOption whose only behaviour is forwarding a message.
 */
public final class DimenUtil extends BaseOption {

    public DimenUtil(String message) {
        super(message);
    }
}
