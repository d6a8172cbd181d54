package com.wellevia.push.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's envelope {"code":0,"message":"...","result":...}. Parsed from the text, result holds
 * the raw JSON of its value, which BaseHttpClient parses again into T.
 */
public class StandardBaseResult<T> {
    private int code;
    private String message;
    private T result;

    public StandardBaseResult() {
    }

    /**
     * An envelope holding only a code; message and result stay null.
     */
    public StandardBaseResult(int code) {
        this.code = code;
    }

    @SuppressWarnings("unchecked")
    public StandardBaseResult(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        // getInt throws JSONException when code is missing or not a number; message and result are
        // optional.
        code = object.getInt("code");
        message = object.optString("message");
        Object value = object.opt("result");
        // Any value becomes its JSON text, e.g. {"a":1} or 5, and JSON null gives null. The cast
        // is unchecked, so result holds a String whatever T is.
        result = value == null || value == JSONObject.NULL ? null : (T) String.valueOf(value);
    }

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
}
