package com.brimemex.onesdk.onesdkcore.util;

import com.brimemex.google.gson.Gson;

/**
 * JSON text of any object, for the log.
 */
public class JsonUtil {

    public static String toJson(Object object) {
        // A new Gson on every call; a null object gives the text "null".
        return new Gson().toJson(object);
    }
}
