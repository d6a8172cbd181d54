package com.sdk.mxsdk.im.core.helpler;

import android.text.TextUtils;

import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.reflect.TypeToken;
import com.sdk.mxsdk.im.core.util.Logger;

/**
 * JSON to beans and back for the native core's strings. A null, empty or unreadable string gives
 * null.
 */
public class JsonHelper {
    private static final String TAG = JsonHelper.class.getSimpleName();
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Gson reports bad JSON with RuntimeExceptions such as JsonSyntaxException, so the caller
        // gets null instead of a crash.
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            Logger.e(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Use this overload for generic types such as StandardBaseResult<List<X>>, because a Class
     * loses the element type.
     */
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, typeToken.getType());
        } catch (RuntimeException e) {
            Logger.e(TAG, "fromJson failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Unlike fromJson, a null object gives the text "null" here, not a null reference.
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static String toJson(Object object, Class<?> clazz) {
        return GSON.toJson(object, clazz);
    }
}
