/*
 * Converts between JSON text and Java objects with Gson and org.json, returning null, "" or "{}"
 * instead of throwing on bad input. toJson4 serializes a model and then passes it through
 * unescapeJson, which turns string fields holding JSON objects into real nested objects.
 */
package com.tortatix.dfga.sdk.http;

import android.text.TextUtils;

import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.GsonBuilder;
import com.brimemex.google.gson.JsonArray;
import com.brimemex.google.gson.JsonElement;
import com.brimemex.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.tortatix.dfga.sdk.annotation.SkipAnnotationExclusion;

public class JsonUtils {

    public static <T> T fromJsonWithType(String json, TypeToken<T> token) {
        try {
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, token.getType());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike fromJsonWithType, all fields are mapped.
     */
    public static <T> T fromJson4(String json, Class<T> clazz) {
        try {
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> String toJson4(T model) {
        if (model == null)
            return "";
        SkipAnnotationExclusion exclusion = new SkipAnnotationExclusion();
        return unescapeJson(new GsonBuilder().setExclusionStrategies(exclusion).create().toJson(model));
    }

    @Deprecated
    public static String unescapeJson(String escapedJSON) {
        if (TextUtils.isEmpty(escapedJSON)) {
            return "{}";
        } else {
            try {
                // serializeNulls keeps null members from the input when re-serializing. For
                // example {"a":"{\"b\":1}"} is parsed, its string value starts with "{", is parsed
                // to an object and substituted, giving {"a":{"b":1}}.
                Gson gson = new GsonBuilder().serializeNulls().create();
                return gson.toJson(expandJsonStrings(gson.fromJson(escapedJSON, JsonElement.class)));
            } catch (Exception e) {
                // When the text is not valid JSON, plain string replacements strip escapes and the
                // quotes around embedded objects and arrays instead.
                return escapedJSON.replace("\\\\", "")
                        .replace("\\\"", "\"")
                        .replace("\"[\"", "\"[")
                        .replace("\"]\"", "]\"")
                        .replace("\"{", "{")
                        .replace("}\"", "}");
            }
        }
    }

    /**
     * Objects and arrays are changed in place; a string is replaced only when, after trimming, it
     * starts with "{" and parses to a JSON object, so array strings and malformed text stay as
     * they are.
     */
    private static JsonElement expandJsonStrings(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                entry.setValue(expandJsonStrings(entry.getValue()));
            }
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                array.set(i, expandJsonStrings(array.get(i)));
            }
        } else if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString()) {
            String value = element.getAsString().trim();
            if (value.startsWith("{")) {
                try {
                    JsonElement nested = new Gson().fromJson(value, JsonElement.class);
                    if (nested != null && nested.isJsonObject()) {
                        return expandJsonStrings(nested);
                    }
                } catch (Exception e) {
                }
            }
        }
        return element;
    }

    public static String mapToJson(Map<String, String> map) {
        if (map == null || map.size() < 1) {
            return "{}";
        }
        return new JSONObject(map).toString();
    }

    /**
     * Returns "" when data is not a JSON object or the key is missing.
     */
    public static String getJsonString(String data, String key) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            value = jsonObject.getString(key);
        } catch (JSONException e) {
        }
        return value;
    }
}
