package com.evdavan.pay.bean;

import com.brimemex.google.gson.annotations.Expose;

/**
 * A pay server reply {code, message, data}: 0 ok, 1 failed, 10004 invalid token. A request that got
 * no reply keeps code -1, which the task runner treats as a network error.
 */
public class ApiResponse<T> {
    /**
     * The -1 default stays when no reply was parsed into this object, which marks a network error
     * rather than a server code.
     */
    @Expose
    private int code = -1;
    @Expose
    private String message;
    @Expose
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
