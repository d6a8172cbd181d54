/*
 * Converts objects to and from JSON through one shared Gson instance.
 */
package com.evdavan.sdk.net;

import com.evdavan.sdk.util.LogUtil2;
import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.GsonBuilder;
import com.brimemex.google.gson.reflect.TypeToken;

import org.json.JSONException;

public class JsonHelper {

    private static final Gson gson;

    static {
        // Only fields marked with @Expose are written or read; fields without the mark are skipped
        // in both directions.
        gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation()
                .create();
    }

    /**
     * Data to Json String.
     *
     * <br/>
     * 在需要反序列化的类上面标记
     */
    public static String toJson(Object o) {
        return gson.toJson(o);
    }

    /**
     * Json String to Data.
     *
     * <br/>
     * 在需要反序列化的类上面标记
     */
    public static <T> T fromJson(String jsonString, Class<T> claz) {
        // Any parse failure is logged and yields null, so a null return can mean bad input as well
        // as a JSON null.
        T data = null;

        try {
            data = gson.fromJson(jsonString, claz);
        } catch (Exception e) {
            LogUtil2.debug("JsonHelper", "fromJson fail", e);
        }

        return data;
    }

    public static <T> T fromJsonType(String jsonString, TypeToken<T> typeToken)
            throws JSONException {
        // Unlike fromJson, nothing is caught here, so Gson's exceptions reach the caller.
        T t = gson.fromJson(jsonString, typeToken.getType());
        return t;
    }

}
