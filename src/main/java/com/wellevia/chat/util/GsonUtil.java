/*
 * Thin wrappers over Gson that turn failures into a logcat error plus a fallback value. The two
 * fromJson overloads return null, toJson returns an empty string, and formatJson returns an error
 * text in braces. Every call builds a fresh Gson, so no instance is shared between calls.
 */
package com.wellevia.chat.util;

import android.util.Log;

import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.GsonBuilder;
import com.brimemex.google.gson.JsonObject;
import com.brimemex.google.gson.JsonParser;

import java.lang.reflect.Type;

public class GsonUtil {

    public static final String TAG = "-GsonUtil-";

    /**
     * 格式化json
     */
    public static String formatJson(String json) {

        try {

            JsonParser parser = new JsonParser();
            // getAsJsonObject throws for a top-level array or primitive, so only a JSON object
            // pretty-prints. For example, "[1,2]" ends up in the catch.
            JsonObject jsonObject = parser.parse(json).getAsJsonObject();
            // serializeNulls keeps fields whose value is null in the printed output instead of
            // dropping them.
            Gson gson = new GsonBuilder().serializeNulls()
                    .setPrettyPrinting()
                    .create();
            return gson.toJson(jsonObject);
        } catch (Exception e) {
            Log.e(TAG, "" + json);
            // This fallback text is not itself valid JSON.
            return "{json异常:" + e.getMessage() + "}";
        }
    }


    public static <T> T fromJson(String json, Class<T> classOfT) {
        try {
            Gson gson = new Gson();
            return gson.fromJson(json, classOfT);
        } catch (Exception e) {
            Log.e(TAG, " clazz fromJson error : " + e.getMessage());
        }
        return null;
    }

    /**
     * Type overload for generic targets, such as a list of beans, which the Class overload cannot
     * express.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        try {

            Gson gson = new Gson();
            return gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            Log.e(TAG, " fromJson error : " + e.getMessage());
        }
        return null;
    }

    public static <T> String toJson(T bean) {
        try {
            Gson gson = new Gson();
            return gson.toJson(bean);
        } catch (Exception e) {
            Log.e(TAG, " toJson error : " + e.getMessage());
        }
        return "";

    }
}
