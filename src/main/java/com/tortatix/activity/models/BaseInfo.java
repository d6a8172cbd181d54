package com.tortatix.activity.models;

import org.json.JSONObject;

/**
 * A page call as the bridge receives it: {"funcname": ..., "data": {...}}. The typed models are
 * built from it and read their fields out of "data".
 */
public class BaseInfo {
    private final String originalJson;
    private final JSONObject jsonObject;
    private final String funcname;

    public BaseInfo(String json) {
        originalJson = json;
        JSONObject object = null;
        try {
            // Text that is not a JSON object leaves jsonObject null. data() then yields an empty
            // object, and every typed model reads defaults.
            object = new JSONObject(json);
        } catch (Exception e) {
            // not a JSON object: no funcname, no data
        }
        jsonObject = object;
        // This is null when the text did not parse, and "" when the object has no funcname.
        funcname = object == null ? null : object.optString("funcname");
    }

    /**
     * The typed models share the same JSONObject instead of parsing again.
     */
    protected BaseInfo(BaseInfo info) {
        originalJson = info.originalJson;
        jsonObject = info.jsonObject;
        funcname = info.funcname;
    }

    public String getFuncname() {
        return funcname;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /**
     * The "data" object of the call, or an empty one.
     */
    protected JSONObject data() {
        JSONObject data = jsonObject == null ? null : jsonObject.optJSONObject("data");
        // With no "data" object, each call returns a new empty object, so anything written to it
        // is lost.
        return data == null ? new JSONObject() : data;
    }

    @Override
    public String toString() {
        // A null input prints as "null".
        return String.valueOf(originalJson);
    }
}
