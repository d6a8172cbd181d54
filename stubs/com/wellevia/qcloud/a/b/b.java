package com.wellevia.qcloud.a.b;

/**
 * STAND-IN for the qcloud foundation (closed, obfuscated fork; not served): the client exception.
 */
public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
