package com.tortatix.activity.bean;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * The envelope of the SDK server's answers: {"code": 0, "message": ..., "result": ...}.
 */
public class BaseHttpResponse<T> {
    /**
     * Gson fills these fields through reflection, and there are no setters. A missing key leaves
     * code at 0 and the other fields null.
     */
    @SerializedName("code")
    @Expose
    private int code;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * T is erased at runtime, so parsing needs the full generic type (for example through a
     * TypeToken). Otherwise result comes back as Gson's default map form.
     */
    @SerializedName("result")
    @Expose
    private T result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }

    @Override
    public String toString() {
        return "BaseHttpResponse{code=" + code + ", message='" + message + "', result=" + result + "}";
    }
}
