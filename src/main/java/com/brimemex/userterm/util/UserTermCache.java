/*
 * Persists the user's agreement as one boolean in a private SharedPreferences file, read and
 * written through the application context. saveAgreed only ever writes true, so once stored the
 * flag stays set until the file is cleared. isAgreed treats a null context, a missing file or an
 * absent key as not agreed.
 */
package com.brimemex.userterm.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.brimemex.fatigue.util.FatigueLog;

public class UserTermCache {
    private static final String SP_FATIGUE_USER_TERM_CACHE_FILE = "sp_fatigue_user_term_cache_file";
    private static final String SP_FATIGUE_USER_TERM_AGREE_KEY = "sp_fatigue_user_term_agree_key";

    /**
     * 检测本地缓存中用户隐私政策是否同意
     */
    public static boolean isAgreed(Context ctx) {
        // A null context is logged and reported as not agreed instead of throwing.
        if (ctx == null) {
            FatigueLog.logError(
                "UserTerm", "isUserTermCacheAgree context null!");
            return false;
        }
        FatigueLog.logDebug("UserTerm", "isUserTermCacheAgree");
        SharedPreferences cache = ctx.getApplicationContext()
            .getSharedPreferences(SP_FATIGUE_USER_TERM_CACHE_FILE,
                Context.MODE_PRIVATE);
        if (cache != null) {
            boolean isLocalAgree = cache.getBoolean(SP_FATIGUE_USER_TERM_AGREE_KEY, false);
            FatigueLog.logDebug(
                "UserTerm", "isUserTermCacheAgree isLocalAgree=" + isLocalAgree);
            return isLocalAgree;
        } else {
            FatigueLog.logDebug("UserTerm", "isUserTermCacheAgree sharedPreferences null.");
        }
        return false;
    }

    /**
     * 缓存同意勾选部分
     */
    public static void saveAgreed(Context ctx) {
        if (ctx == null) {
            FatigueLog.logError(
                "UserTerm", "saveUserTermCacheAgree context null!");
            return;
        }
        FatigueLog.logDebug("UserTerm", "saveUserTermCacheAgree");
        SharedPreferences cache = ctx.getApplicationContext()
            .getSharedPreferences(SP_FATIGUE_USER_TERM_CACHE_FILE,
                Context.MODE_PRIVATE);
        if (cache != null) {
            // commit writes synchronously, so the flag is on disk before this method returns.
            cache.edit().putBoolean(SP_FATIGUE_USER_TERM_AGREE_KEY, true).commit();
            FatigueLog.logDebug("UserTerm", "saveUserTermCacheAgree isLocalAgree=true");
        }
    }
}
