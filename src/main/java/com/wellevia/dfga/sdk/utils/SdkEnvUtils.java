package com.wellevia.dfga.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SdkEnvUtils {
    private static SdkEnvUtils instance;
    private SharedPreferences preferences;

    /**
     * Constructor to initialize SharedPreferences with the provided context.
     *
     * @param context The context used to access SharedPreferences.
     */
    private SdkEnvUtils(Context context) {
        preferences = context.getSharedPreferences("down_converter", Context.MODE_PRIVATE);
        editor().apply();
    }

    public static synchronized SdkEnvUtils getInstance(Context context) {
        if (instance == null) {
            // The first context passed is kept, and later calls ignore their argument.
            instance = new SdkEnvUtils(context);
        }
        return instance;
    }

    /**
     * Returns the last reset date from SharedPreferences.
     *
     * @return The last reset date in milliseconds since January 1, 1970, or -1 if none is stored.
     */
    private synchronized long getLastResetDate() {
        return preferences.getLong("dc_date", -1L);
    }

    /**
     * Returns whether the reset date exists in SharedPreferences or not.
     */
    private synchronized boolean hasResetDate() {
        return preferences.contains("dc_date");
    }

    /**
     * Clears all stored counts when the day has changed and stores the current date.
     */
    private synchronized void rollDateIfNeeded() {
        long now = System.currentTimeMillis();
        if (hasResetDate()) {
            if (!DateUtils.isSameDay(getLastResetDate(), now)) {
                // clear() removes every key in "down_converter", including all counts and dc_date
                // itself, so the date is written again on the next line.
                editor().clear().commit();
                editor().putLong("dc_date", now).commit();
            }
        } else {
            //save now date
            editor().putLong("dc_date", now).commit();
        }
    }

    /**
     * Save the incremented count to SharedPreferences.
     *
     * @param key   The key used to store the count.
     * @param count The incremented count to be stored.
     */
    private synchronized void saveCount(String key, int count) {
        editor().putInt(key, count).commit();
    }

    /**
     * Determines whether the count associated with the given key is within a limit or is a multiple of 100.
     *
     * @param key The key used to retrieve the count value.
     * @return True if the count is within the limit or a multiple of 100; false otherwise.
     */
    public synchronized boolean isWithinLimit(String key) {
        //update date
        rollDateIfNeeded();
        //plus 1
        int newCount = getCount(key) + 1;
        saveCount(key, newCount);
        // The count is saved even when false. Counts 1 to 100 pass, then only multiples of 100 do:
        // 101 to 199 fail, 200 and 300 pass. The date roll happens first, so a new day starts
        // again at 1.
        return newCount <= 100 || newCount % 100 == 0;
    }

    /**
     * buildKey("event", 3) gives "event_3".
     */
    public static String buildKey(String key, int code) {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("_").append(code);
        return sb.toString();
    }

    private SharedPreferences.Editor editor() {
        return preferences.edit();
    }

    /**
     * Retrieves the stored count from SharedPreferences.
     *
     * @return The stored count.
     */
    public synchronized int getCount(String key) {
        // Does not roll the date, so it can return the previous day's count until isWithinLimit
        // runs.
        return preferences.getInt(key, 0);
    }
}
