/*
 * Pairs a key with a value through the static factory of, which is the only way to create one
 * because the constructor is private. The fields stay public and mutable afterwards.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class KeyValue {

    public String key;
    public String value;

    private KeyValue(String key, String value) {
        this.key = key;
        this.value = value;

    }


    public static KeyValue of(String key, String value) {
        return new KeyValue(key, value);
    }


    /**
     * Generic envelope with an int "code" and a typed "result". It has setters but no getters, so
     * it is filled in code and its values leave the object only through serialisation.
     */
    public static class ApiResult<T> {

        @SerializedName("code")
        @Expose
        private int code;

        @SerializedName("result")
        @Expose
        private T result;

        public void setCode(int code) {
            this.code = code;
        }

        public void setResult(T result) {
            this.result = result;
        }
    }

}
