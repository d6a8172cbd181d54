/*
 * Thin wrappers over Gson that create a new instance for each call and log errors instead of
 * throwing. A failed parse returns null, and a failed serialization returns an empty string.
 */
package com.tortatix.activity.utils;

import com.wellevia.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtils {

    public static<T> T fromJson3(String json, Type type) {
       try {
           Gson gson = new Gson();
           return gson.fromJson(json, type);
       } catch (Exception e){
           Logger.e(" fromJson error : " + e.getMessage());
       }
       return null;
    }

    public static<T> String toJson3(T t) {
        try {
            Gson gson = new Gson();
            return gson.toJson(t);
        } catch (Exception e){
            Logger.e(" toJson error : " + e.getMessage());
        }
        return "";
    }
}
