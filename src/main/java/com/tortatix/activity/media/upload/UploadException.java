package com.tortatix.activity.media.upload;

/**
 * Why a media upload failed: the upload's error code and message.
 */
public class UploadException extends Exception {
    private final int code;
    private final String errorMessage;

    public UploadException(int code, String errorMessage, Throwable cause) {
        // The message also goes to Exception, so getMessage() and getErrorMessage() return the
        // same text. The code is kept only here.
        super(errorMessage, cause);
        this.code = code;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
