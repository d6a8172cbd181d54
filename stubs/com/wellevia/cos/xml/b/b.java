package com.wellevia.cos.xml.b;

/**
 * STAND-IN for the COS XML SDK fork (closed, modified and obfuscated; not served): the service
 * exception: e() is the HTTP status, d() the server's error message.
 */
public class b extends Exception {
    private final int statusCode;
    private final String errorMessage;

    public b(int statusCode, String errorMessage) {
        super(errorMessage);
        this.statusCode = statusCode;
        this.errorMessage = errorMessage;
    }

    public int e() {
        return statusCode;
    }

    public String d() {
        return errorMessage;
    }
}
