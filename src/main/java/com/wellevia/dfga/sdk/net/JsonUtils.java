package com.wellevia.dfga.sdk.net;

import com.wellevia.dfga.sdk.gson.AnnotationExclusionStrategy;
import com.wellevia.google.gson.Gson;
import com.wellevia.google.gson.GsonBuilder;
import com.wellevia.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonUtils {

    /**
     * Reads only fields marked with Expose. Returns null for malformed JSON rather than throwing.
     */
    public static <T> T fromJson(String json, TypeToken<T> token) {
        try {
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, token.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns null for malformed JSON rather than throwing.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            // Unlike the TypeToken form, every field is read, marked with Expose or not.
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes only fields marked with Expose and leaves out those marked with ExcludeField. A null
     * model gives "".
     */
    public static String toJson(Object model) {
        if (model == null) {
            return "";
        }
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .setExclusionStrategies(new AnnotationExclusionStrategy()).create().toJson(model);
    }

    public static String mapToJson(Map map) {
        // A null or empty map gives "{}", not "".
        if (map == null || map.size() < 1) {
            return "{}";
        }
        // Values are written by JSONObject's rules, not by the Expose settings used elsewhere.
        return new JSONObject(map).toString();
    }

    /**
     * Returns "" when data is not valid JSON or the key is missing.
     */
    public static String getJsonString(String data, String key) {
        String value = "";
        try {
            value = new JSONObject(data).getString(key);
        } catch (JSONException e) {
            // value stays ""
        }
        return value;
    }
}
