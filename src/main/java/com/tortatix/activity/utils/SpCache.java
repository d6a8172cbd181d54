/*
 * A singleton wrapper over one private SharedPreferences file, with a shared editor whose writes
 * are committed synchronously.
 */
package com.tortatix.activity.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地缓存管理类
 */
public class SpCache {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;
    private static SpCache instance = new SpCache();

    private SpCache() {

    }

    /**
     * The preferences are opened only on the first call with a non-null context. Until then
     * preferences and editor are null, and every accessor dereferences null.
     */
    public static SpCache getInstance(Context context) {
        if (preferences == null) {
            if (context != null) {
                preferences = context.getSharedPreferences("activity_sdk_cache_sp", Context.MODE_PRIVATE);
                editor = preferences.edit();
            }
        }

        return instance;
    }

    public int getInt(String key, int defaultValue){
        return preferences.getInt(key, defaultValue);
    }

    void remove(String key) {
        editor.remove(key);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public int getIntOrZero(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public String getString(String key) {
        // Missing keys read as an empty string, just as getIntOrZero reads them as 0.
        return preferences.getString(key, "");
    }
}
