/*
 * Keeps four running counters, for generated events, SDK API calls, events saved to the database
 * and uploaded events, in their own SharedPreferences file. Each key ends with "_SDK_TYPE_GAME".
 * Every method locks on the class and first makes sure the preferences handle exists, taking it
 * from the first Context passed in. Each write reads the current value, adds to it and saves it
 * with commit, so the update is on disk before the lock is released.
 */
package com.wellevia.dfga.sdk.manager.cache;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class GameEventStats {
    private static SharedPreferences prefs;




    public static synchronized int getGeneratedCount(Context context) {
       ensurePrefs(context);
        return prefs.getInt("key_generated_events" + "_" + "SDK_TYPE_GAME", 0);
    }
    /**
     * No method in this class writes this key, so it returns 0 unless the key is already in the
     * file.
     */
    public static synchronized int getCalledApiCount(Context context) {
       ensurePrefs(context);
        return prefs.getInt("key_called_sdk_api" + "_" + "SDK_TYPE_GAME", 0);
    }
    public static synchronized int getSavedToDbCount(Context context) {
       ensurePrefs(context);
        return prefs.getInt("key_saved_to_db" + "_" + "SDK_TYPE_GAME", 0);
    }
    public static synchronized int getUploadedCount(Context context) {
       ensurePrefs(context);
        return prefs.getInt("key_events_uploaded_events" + "_" + "SDK_TYPE_GAME", 0);
    }


    public static synchronized void incrementGeneratedCount(Context context) {
       ensurePrefs(context);
        int currentCount = prefs.getInt("key_generated_events" + "_" + "SDK_TYPE_GAME", 0);
        // commit writes synchronously. Together with the class lock, this means two concurrent
        // increments cannot both read the same old value.
        prefs.edit().putInt("key_generated_events" + "_" + "SDK_TYPE_GAME", currentCount + 1).commit();
    }

    public static synchronized void incrementSavedToDbCount(Context context) {
       ensurePrefs(context);
        int currentCount = prefs.getInt("key_saved_to_db" + "_" + "SDK_TYPE_GAME", 0);
        prefs.edit().putInt("key_saved_to_db" + "_" + "SDK_TYPE_GAME", currentCount + 1).commit();
    }

    /**
     * Adds the given count as it is. For example, a stored 5 with count 3 becomes 8, and a
     * negative count lowers the total.
     */
    public static synchronized void addUploadedCount(Context context,int count) {
       ensurePrefs(context);
        int currentCount = prefs.getInt("key_events_uploaded_events" + "_" + "SDK_TYPE_GAME", 0);
        prefs.edit().putInt("key_events_uploaded_events" + "_" + "SDK_TYPE_GAME", currentCount + count).commit();
    }

    /**
     * Runs inside the caller's class lock, which Java allows to be taken again by the same thread.
     * Every later call ignores the Context it is given.
     */
    private static synchronized void ensurePrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("generated_keys" + "_" + "SDK_TYPE_GAME", Context.MODE_PRIVATE);
        }
    }
}
