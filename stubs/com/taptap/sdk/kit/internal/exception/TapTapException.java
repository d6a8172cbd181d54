/* STAND-IN for the TapTap SDK (closed, not served): the error that its callbacks receive. */
package com.taptap.sdk.kit.internal.exception;

public class TapTapException extends Exception {
    public TapTapException(String message) {
        super(message);
    }
}
