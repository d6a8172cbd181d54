package com.wellevia.dfga.sdk.utils.easyprotector;

import android.content.Context;

import com.wellevia.dfga.sdk.manager.PreferencesUtils;
import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * The last local emulator scan, kept in the SDK's preferences.
 */
public abstract class EmulatorUtils {

    private static final String EMULATOR_INFO_KEY = "preference_emulator_info";

    /**
     * Number of emulator signs the local scan finds now.
     */
    public static int getEmulatorIndex(Context context) {
        // collect already stores this count under emn. This runs a full scan again and saves
        // nothing.
        return EmulatorInfoCollector.countSigns(EmulatorInfoCollector.collect(context));
    }

    public static void saveEmulatorInfo(Context context, Map info) {
        PreferencesUtils.putString(context, EMULATOR_INFO_KEY, JsonUtils.mapToJson(info));
    }

    /**
     * An empty map when nothing is saved.
     */
    public static Map<String, String> getSavedEmulatorInfo(Context context) {
        String json = PreferencesUtils.getString(context, EMULATOR_INFO_KEY);
        Map<String, String> info = JsonUtils.fromJson(json, new TypeToken<Map<String, String>>() {
        });
        // A null parse result becomes an empty map, so callers need no null check.
        return info != null ? info : new HashMap<String, String>();
    }

    public static void clearEmulatorInfo(Context context) {
        // Clears by writing empty text rather than removing the key.
        PreferencesUtils.putString(context, EMULATOR_INFO_KEY, "");
    }
}
