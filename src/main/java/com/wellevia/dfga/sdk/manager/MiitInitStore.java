package com.wellevia.dfga.sdk.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.utils.CommonUtils;
import com.wellevia.dfga.sdk.utils.DateUtils;

/**
 * Keeps per-day counts of initialization attempts.
 */
public class MiitInitStore {

    /**
     * Created on the first getInstance call; later context arguments are ignored.
     */
    private static MiitInitStore instance = null;
    private SharedPreferences prefs;
    private final Context context;

    /**
     * Creates the store backed by the "miit_init_utils" preferences.
     *
     * @param contextNew The application context.
     */
    MiitInitStore(Context contextNew) {
        context = contextNew;
        // Only the context passed on first use backs the preferences, so pass an application
        // context to avoid holding an activity.
        prefs = context.getSharedPreferences("miit_init_utils", Context.MODE_PRIVATE);
    }

    /**
     * Gets the singleton instance of MiitInitStore.
     *
     * @param contextNew The application context.
     * @return The singleton instance of MiitInitStore.
     */
    public static synchronized MiitInitStore getInstance(Context contextNew) {
        if (instance == null) {
            instance = new MiitInitStore(contextNew);
        }
        return instance;
    }

    /**
     * Refreshes the initialization date. If the stored date is not the same day as now,
     * clears the preferences and sets the initialization date to the current date.
     */
    private void refreshInitDate() {
        // Runs before every read or count so yesterday's counters never apply today.
        long currentTime = System.currentTimeMillis();

        if (prefs.contains("inited_date")) {
            long saved = prefs.getLong("inited_date", -1);
            if (!DateUtils.isSameDay(saved, currentTime)) {
                // Clearing drops both counters, so each day starts from zero attempts.
                editor().clear().commit();
                // The date is rewritten after the clear because clear removed it as well.
                editor().putLong("inited_date", currentTime).commit();
            }
        } else {
            editor().putLong("inited_date", currentTime).commit();
        }
    }

    /**
     * Returns true once today's attempts reach the limit: one attempt when a value
     * is cached, three attempts otherwise.
     * @return True if the attempt limit has been reached, false otherwise.
     */
    public synchronized boolean shouldInit() {
        boolean result = true;
        refreshInitDate();

        // An empty or "NULL" stored value counts as not cached, giving three attempts per day
        // instead of one.
        String storedOAID = CommonUtils.getOaid(context);

        if (TextUtils.isEmpty(storedOAID) || "NULL".equals(storedOAID)) {
            int startupTriesNoCached = prefs.getInt("times_no_cached", 0);
            result = startupTriesNoCached >= 3;
        } else {
            int startupTriesCached = prefs.getInt("times_cached", 0);
            result = startupTriesCached >= 1;
        }

        return result;
    }

    /**
     * Increments the initialization attempt count based on whether an OAID has been cached.
     */
    public synchronized void incrementAttemptCount() {
        refreshInitDate();

        String storedOAID = CommonUtils.getOaid(context);

        if (TextUtils.isEmpty(storedOAID) || "NULL".equals(storedOAID)) {
            int startupTriesNoCached = prefs.getInt("times_no_cached", 0);
            startupTriesNoCached++;
            // commit writes synchronously, so the new count is stored before the method returns.
            editor().putInt("times_no_cached", startupTriesNoCached).commit();
        } else {
            int startupTriesCached = prefs.getInt("times_cached", 0);
            startupTriesCached++;
            editor().putInt("times_cached", startupTriesCached).commit();
        }
    }

    /**
     * Gets the SharedPreferences editor.
     *
     * @return The SharedPreferences editor.
     */
    private SharedPreferences.Editor editor() {
        return prefs.edit();
    }


}
