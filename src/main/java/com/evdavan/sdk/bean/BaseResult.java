/*
 * Generic response envelope in which an int code, a message and a payload of type T map to the
 * JSON keys code, message and result, each with a getter and setter. It also has two text forms,
 * one for logging and one as a small JSON string.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class BaseResult<T> {

    /**
     * Starts at -1, so a parsed response that lacks a code key keeps -1.
     */
    @SerializedName("code")
    @Expose
    protected int code = -1;

    @SerializedName("message")
    @Expose
    protected String message;

    @SerializedName("result")
    @Expose
    protected T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "StandardBaseResult{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", result=" + result +
                '}';
    }

    /**
     * 编码为json格式的string
     */
    public String toJsonString(){
        // Concatenates only code and message and leaves result out; for code 0 and message ok the
        // output is {"code":0,"message":"ok"}.
        return "{" +
                "\"code\":" + code +
                ",\"message\":" + "\"" + message+ "\"" +
                '}';
    }
}
