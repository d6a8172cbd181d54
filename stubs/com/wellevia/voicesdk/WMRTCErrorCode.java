/*
 * STAND-IN, not part of the product: the voice SDK over GME (closed, native): rooms and push-to-talk in process; a recording is a file holding its length in ms; nothing is sent or heard.
 */
package com.wellevia.voicesdk;

/**
 * Stand-in (the maker's voice SDK is closed): result codes of the voice calls.
 */
public enum WMRTCErrorCode {
    Success(0),
    NotInit(1001),
    InvalidParam(1004),
    NotInRoom(1201),
    FileError(4098);

    private final int errorType;

    WMRTCErrorCode(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorType() {
        return errorType;
    }
}
