package com.tortatix.activity.models;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A bridge error answer: {"code": ..., "message": ...}.
 */
public class ErrorResult {
    private final int code;
    private final String message;

    public ErrorResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            // A null message is sent as "", because a JSONObject.put with null would drop the key.
            json.put("message", message == null ? "" : message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
