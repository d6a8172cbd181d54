/*
 * Base shape of a server reply: a message under "msg" and an integer status under the capitalised
 * key "Result", where zero means success.
 */
package com.wellevia.dfga.sdk.bean;

import com.wellevia.dfga.sdk.utils.IProguard;
import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * 服务器返回结果
 */

public class ServerResult implements IProguard {

    @Expose
    @SerializedName("msg")
    protected String message;

    @Expose
    @SerializedName("Result")
    protected int result;



    public String getMessage() {
        return message;
    }

    public int getResult() {
        return result;
    }

    public boolean isSuccessful() {
        // Result is a primitive int that starts at 0, so a reply parsed without a "Result" key
        // also counts as successful.
        return result == 0;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "OpsResult{"
                + "result=" + result + ", message='" + message + '\''
                + '}';
    }
}
