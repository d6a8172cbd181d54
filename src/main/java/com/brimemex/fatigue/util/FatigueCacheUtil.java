/*
 * Keeps two values in one private SharedPreferences file: a JSON list of user ids that have passed
 * the check, and a boolean switch for the assist domain. saveFatiguePass appends an id to that
 * list, capped at MAX_SIZE with the oldest dropped first, and isFatiguePassCached looks an id up
 * in the same list. Both convert the list through JsonUtil. Every method uses the application
 * context, logs and returns early on a null context, and prints rather than rethrows any
 * exception.
 */
package com.brimemex.fatigue.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.brimemex.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于保存防沉迷策略的缓存文件
 */

public class FatigueCacheUtil {

    private static final String SP_FATIGUE_SDK_CACHE_FILE = "sp_fatigue_sdk_cache_file";
    /**
     * 存ID的缓存key
     */
    private static final String SP_FATIGUE_CACHE_KEY_STATUS = "sp_fatigue_cache_key_status";
    /**
     * 最多保存的防沉迷Id个数
     */
    private static final int MAX_SIZE = 10;
    /**
     * 防沉迷控制不同域的开关
     */
    private static final String SP_FATIGUE_CACHE_KEY_ASSIST_DOMAIN = "sp_fatigue_cache_key_assist_domain";
    private static final String TAG = "FatiguePlatform";

    /**
     * 缓存通过的防沉迷策略信息
     */
    public static void saveFatiguePass(Context context, String userId) {
        // A null context or empty id is only logged; the stored list is left unchanged.
        if (context == null || TextUtils.isEmpty(userId)) {
            FatigueLog.logDebug(TAG, "saveFatiguePass " + "context=" + context + " userId=" + userId);
            return;
        }
        try {
            context = context.getApplicationContext();
            SharedPreferences modeSP = context.getSharedPreferences(SP_FATIGUE_SDK_CACHE_FILE, Context.MODE_PRIVATE);
            if (modeSP != null) {
                // The null default sends a first run down the empty-list path below.
                String fatigueStringCached = modeSP.getString(SP_FATIGUE_CACHE_KEY_STATUS, null);

                FatigueLog.logDebug(TAG, "saveFatiguePass fatigueStringCached=" + fatigueStringCached);

                List<String> idList;
                if (TextUtils.isEmpty(fatigueStringCached)) {
                    idList = new ArrayList<>();
                } else {

                    // This check runs on the raw JSON text, so it also matches when userId is only
                    // part of a stored id, e.g. "12" inside ["123"]; either way nothing is
                    // written.
                    if (fatigueStringCached.contains(userId)) {
                        FatigueLog.logDebug(TAG, "saveFatiguePass in cached userId=" + userId);
                        return;
                    }

                    // fromJson returns null on malformed JSON, which is handled like an empty
                    // list, so the stored text is replaced by a list holding only this id.
                    idList = JsonUtil.fromJson(fatigueStringCached, new TypeToken<List<String>>() {
                    }.getType());

                    if (idList == null || idList.isEmpty()) {
                        idList = new ArrayList<>();
                    } else {
                        // Only one entry is dropped per call; e.g. a full list [a..j] plus k
                        // becomes [b..k], still ten long.
                        if (idList.size() >= MAX_SIZE) {
                            FatigueLog.logDebug(TAG, "saveFatiguePass remove fatigueId=" + idList.get(0));
                            idList.remove(0);
                        }
                    }
                }

                idList.add(userId);
                String idListString = JsonUtil.toJson2(idList);
                FatigueLog.logDebug(TAG, "saveFatiguePass idListString=" + idListString);

                // apply() writes to disk asynchronously, but later reads through the prefs already
                // see the new list.
                modeSP.edit().putString(SP_FATIGUE_CACHE_KEY_STATUS, idListString).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断缓存的防沉迷策略信息
     */
    public static boolean isFatiguePassCached(Context context, String userId) {
        FatigueLog.logDebug(TAG, "icCacheFatiguePass userId=" + userId);
        if (context == null || TextUtils.isEmpty(userId)) {
            FatigueLog.logDebug(TAG, "icCacheFatiguePass userId=" + userId + " context=" + context);
            return false;
        }
        try {
            context = context.getApplicationContext();
            SharedPreferences modeSP = context.getSharedPreferences(SP_FATIGUE_SDK_CACHE_FILE, Context.MODE_PRIVATE);
            if (modeSP != null) {
                String fatigueStringCached = modeSP.getString(SP_FATIGUE_CACHE_KEY_STATUS, null);
                FatigueLog.logDebug(TAG, "icCacheFatiguePass fatigueStringCached=" + fatigueStringCached);

                // Unlike the save path, entries are compared whole with equals, so "12" does not
                // match a stored "123".
                if (!TextUtils.isEmpty(fatigueStringCached)) {
                    List<String> idList = JsonUtil.fromJson(fatigueStringCached, new TypeToken<List<String>>() {
                    }.getType());

                    if (idList != null && idList.size() > 0) {
                        for (String fatigueId : idList) {
                            if (userId.equals(fatigueId)) {
                                FatigueLog.logDebug(TAG, "icCacheFatiguePass match=" + fatigueId);
                                return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public static void saveAceAssistDomain(Context context, boolean assistDomain) {
        FatigueLog.logDebug(TAG, "saveAceAssistDomain");
        if (context == null) {
            FatigueLog.logDebug(TAG, "saveAceDomain context null assistDomain=" + assistDomain);
            return;
        }
        try {
            context = context.getApplicationContext();
            SharedPreferences modeSP = context.getSharedPreferences(SP_FATIGUE_SDK_CACHE_FILE, Context.MODE_PRIVATE);
            if (modeSP != null) {
                // Stored under its own key in the same file as the id list, so the two values do
                // not overwrite each other.
                modeSP.edit().putBoolean(SP_FATIGUE_CACHE_KEY_ASSIST_DOMAIN, assistDomain).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isAceAssistDomain(Context context) {
        boolean useAssistDomain = false;
        FatigueLog.logDebug(TAG, "isAceAssistDomain");
        if (context == null) {
            FatigueLog.logDebug(TAG, "isAceAssistDomain context null");
        } else {
            try {
                context = context.getApplicationContext();
                SharedPreferences modeSP = context.getSharedPreferences(SP_FATIGUE_SDK_CACHE_FILE, Context.MODE_PRIVATE);
                if (modeSP != null) {
                    // Defaults to false when the switch was never saved; a null context also gives
                    // false.
                    useAssistDomain = modeSP.getBoolean(SP_FATIGUE_CACHE_KEY_ASSIST_DOMAIN, false);
                    FatigueLog.logDebug(TAG, "isAceAssistDomain useAssistDomain=" + useAssistDomain);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return useAssistDomain;
    }

}
