package com.tortatix.activity.utils;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Iterator;

/**
 * JSON for the bridge: native-to-page messages {"type": ..., "data": ...} and answers in the
 * result format {"code": ..., "message": ..., "result": ...}.
 */
public class JsonPayloadBuilder {

    /**
     * data is put as JSON when it parses as JSON, else as text.
     */
    public static String buildPayload(String type, String data) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            // Only objects and arrays are nested as JSON, so the page gets structure instead of a
            // quoted string. Text such as "123" or "true" stays a string.
            json.put("data", isJson(data) ? new JSONTokener(data).nextValue() : data);
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        return json.toString();
    }

    public static String buildPayload(String type, HashMap<String, Object> data) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            // Null data becomes {}, so the page always finds an object.
            json.put("data", data == null ? new JSONObject() : new JSONObject(data));
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        return json.toString();
    }

    /**
     * A JSON object or array.
     */
    public static boolean isJson(String s) {
        // Empty or null text is not JSON; the check happens before the tokener sees it.
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        try {
            Object value = new JSONTokener(s).nextValue();
            return value instanceof JSONObject || value instanceof JSONArray;
        } catch (JSONException e) {
            return false;
        }
    }

    public static boolean isJsonObject(String s) {
        try {
            return !TextUtils.isEmpty(s) && new JSONTokener(s).nextValue() instanceof JSONObject;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * An object that already carries a code.
     */
    public static boolean isResultFormat(String s) {
        try {
            // has runs only after isJsonObject has passed, so the constructor gets object text.
            return isJsonObject(s) && new JSONObject(s).has("code");
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * Wraps the JSON as the result of a successful answer.
     */
    public static String toResultFormat(String s) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", 0);
            json.put("message", "成功");
            // The value is nested as parsed, so a result object stays an object inside "result".
            json.put("result", new JSONTokener(s).nextValue());
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        return json.toString();
    }

    public static String mapToJson(HashMap<String, Object> map) {
        return new JSONObject(map).toString();
    }

    /**
     * The members of a JSON object as texts; empty for empty or invalid JSON.
     */
    public static HashMap<String, String> parseToMap(String json) {
        HashMap<String, String> map = new HashMap<>();
        // Arrays, plain text and null give an empty map rather than null.
        if (!isJsonObject(json)) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString gives nested objects and arrays as their JSON text, and numbers and
                // booleans as their text.
                map.put(key, object.optString(key));
            }
        } catch (JSONException e) {
            Logger.e(e.getMessage());
        }
        return map;
    }
}
