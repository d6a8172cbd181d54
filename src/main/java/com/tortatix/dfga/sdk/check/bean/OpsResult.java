/*
 * Generic envelope for ops responses: Gson fills the status code, message and a payload of type T
 * from the code, message and result keys. Code stays 0 when its key is absent, and result stays
 * null when its key is absent.
 */
package com.tortatix.dfga.sdk.check.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * ops 接口返回结果类，包括状态码，返回信息，返回数据
 *
 * @param <T> result 中的内容类型
 */
public class OpsResult<T> {

    @Expose
    @SerializedName("code")
    private int code = 0;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("result")
    private T result;

    public T getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }


    @Override
    public String toString() {
        return "OpsResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }
}
