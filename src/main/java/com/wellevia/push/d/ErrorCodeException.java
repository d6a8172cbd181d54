/*
 * Checked exception that carries a numeric error code alongside its message; the one-argument
 * constructor keeps the default code 10005.
 */
package com.wellevia.push.d;

public class ErrorCodeException extends Exception {

    private int code = 10005;

    public ErrorCodeException(String detailMessage) {
        super(detailMessage);
    }

    public int getCode() {
        return code;
    }

    public ErrorCodeException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }

}
