package com.tortatix.vipimsdk.core.bean;

/**
 * A server reply: code (0 = success), message and the result.
 */
public class HttpResponse<T> {
    private int code;
    private String message;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Check getCode() == 0 before using it.
     */
    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "HttpResponse{code=" + code + ", message='" + message + "', result=" + result + '}';
    }
}
