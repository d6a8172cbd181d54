package com.wellevia.component.gcode.util;

import com.wellevia.google.gson.Gson;

/**
 * JSON of the request's parts.
 */
public class JsonUtils {
    /**
     * One Gson is shared by all calls; Gson instances are thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
