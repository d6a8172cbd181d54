/*
 * Wraps Gson to turn objects into JSON and back, building a new Gson instance on every call.
 */
package com.brimemex.fatigue.util;

import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * Json工具类
 */

public class JsonUtil {
    /**
     * 转为Json字符串
     */
    public static String toJson2(Object obj) {
        Gson gson = new GsonBuilder().create();
        String json = gson.toJson(obj);
        return json;
    }

    /**
     * 转为Json字符串（只导出@Expose的字段）
     */
    public static <T> String toExposedJson(Object obj, Class<T> type) {
        // Only fields marked @Expose are written; a null result from Gson becomes "".
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String json = gson.toJson(obj, type);
        return json == null ? "" : json;
    }

    /**
     * 从Json字符串转为对象
     */
    public static <T> T fromJson(String json, Type type) {
        T result = null;
        // With the @Expose filter on, fields of a target class that lack @Expose stay unset. Any
        // parse error is printed and the method returns null.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        try {
            result = gson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
