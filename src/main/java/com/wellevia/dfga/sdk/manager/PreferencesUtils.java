/*
 * Static helpers that read and write typed values in the "PreferencesTools" SharedPreferences
 * file. The preferences handle is fetched from the first Context passed in and then kept. All
 * writers go through putValue, which picks the typed setter from the runtime type of the value and
 * saves with apply. Readers return the given default, or "" for getString, when the key is absent.
 */
package com.wellevia.dfga.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

/**
 * SP工具类
 */
public abstract class PreferencesUtils {
    private static SharedPreferences prefs;

    /**
     * Every later call reuses the cached handle and ignores the Context it is given.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Mode 0 is Context.MODE_PRIVATE.
            prefs = context.getSharedPreferences("PreferencesTools", 0);
        }

        return prefs;
    }

    public static void putString(Context context, String key, String value) {
     putValue(context, key, value);
    }

    public static String getString(Context context, String key) {
        // A missing key gives "" rather than null.
        return getPrefs(context).getString(key, "");
    }

    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    /**
     * A null Integer matches no branch in putValue, so nothing is written and any old value stays.
     */
    public static void putInteger(Context context, String key, Integer value) {

        putValue(context, key, value);
    }

    /**
     * SharedPreferences.getInt throws ClassCastException if the key holds a value of another type.
     */
    public static Integer getInteger(Context context, String key, int defVal) {
        return getPrefs(context).getInt(key, defVal);
    }


    public static void putBoolean(Context context, String key, Boolean value) {

        putValue(context, key, value);
    }


    public static Boolean getBoolean(Context context, String key, boolean defVal) {
        return getPrefs(context).getBoolean(key, defVal);
    }

    /**
     * Chooses the setter by instanceof. Null and unsupported types match no branch and are
     * silently ignored. Each call opens its own editor. apply updates the in-memory map at once
     * and writes to disk in the background, so a get right after a put already sees the new value.
     */
    private static void putValue(Context context, String key, Object value) {
        if (value instanceof String) {
            getPrefs(context).edit().putString(key, (String) value).apply();
        } else if (value instanceof Integer) {
            getPrefs(context).edit().putInt(key, (Integer) value).apply();
        } else if (value instanceof Long) {
            getPrefs(context).edit().putLong(key, (Long) value).apply();
        } else if (value instanceof Float) {
            getPrefs(context).edit().putFloat(key, (Float) value).apply();
        } else if (value instanceof Boolean) {
            getPrefs(context).edit().putBoolean(key, (Boolean) value).apply();
        } else if (value instanceof Set) {
            getPrefs(context).edit().putStringSet(key, (Set<String>) value).apply();
        }
    }
    
    
}
