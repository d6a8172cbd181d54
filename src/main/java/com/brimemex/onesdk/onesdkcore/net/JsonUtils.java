/*
 * Converts between JSON text and objects or flat string maps. The two Gson helpers build a fresh
 * Gson on each call that reads and writes only @Expose fields. jsonToMap uses org.json and turns
 * every top-level value into its text form.
 */
package com.brimemex.onesdk.onesdkcore.net;

import android.text.TextUtils;

import com.brimemex.google.gson.Gson;
import com.brimemex.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    // Only fields marked with @Expose are read; a null result falls back to a new instance
    public static <T> T fromJson7(String jsonStr, Class<T> clazz) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Gson returns null for null or empty input, which is the case the fallback covers. If the
        // class cannot be instantiated, the stack trace is printed and null is still returned.
        T result = gson.fromJson(jsonStr, (Type) clazz);
        if (result == null) {
            try {
                result = clazz.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static <T> String toJson7(Object src, Class<T> clazz) {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        // Serializes as the given class, so fields declared only in a subclass of src are not
        // written.
        String result =  gson.toJson(src, clazz);

        result =  null == result ? "" : result;
        return result;
    }

    public static Map<String, String> jsonToMap(String jsonStr) {
        Map<String,String> map;
        // Null and "" both give an empty map.
        if (TextUtils.isEmpty(jsonStr)) {
            map = new HashMap<>(0);
        } else {
            map = new HashMap<>();
            try {
                JSONObject jo = new JSONObject(jsonStr);
                Iterator it = jo.keys();
                while (it.hasNext()) {
                    String key = (String)it.next();
                    // Numbers and nested values become their JSON text, so {"a":1,"b":{"c":2}}
                    // gives a→"1" and b→"{\"c\":2}".
                    String value = jo.get(key) instanceof String ? (String) jo.get(key) : jo.get(key).toString();
                    map.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return map;
    }
}
