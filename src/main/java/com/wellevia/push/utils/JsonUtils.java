package com.wellevia.push.utils;

import com.wellevia.google.gson.Gson;

public class JsonUtils {

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A new Gson is made on each call. Null or empty json gives null.
        return new Gson().fromJson(json, clazz);
    }
}
