package com.tortatix.dfga.sdk.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tortatix.dfga.sdk.DfgaConfig;
import com.tortatix.dfga.sdk.bean.TaskInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The v1 engine's settings in the SDK's preference file: the task of the last initAppInfo, each
 * task's app id, channel and version, the server's upload settings, the ad ids (same keys as the
 * facade) and the last app scan.
 */
public final class PreferenceStore {

    private PreferenceStore() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("PreferencesTools", Context.MODE_PRIVATE);
    }

    public static void saveConfig(Context context, DfgaConfig dc) {
        // Per-task values are keyed by the task id, e.g. taskId 7 writes "dfga_app_id_7".
        // dfga_task_id, the one-app id, media id and platform are shared by all tasks, so the last
        // call wins. apply updates memory at once and writes the file later.
        prefs(context).edit()
                .putInt("dfga_task_id", dc.taskId)
                .putInt("dfga_app_id_" + dc.taskId, dc.appId)
                .putInt("dfga_channel_id_" + dc.taskId, dc.channelId)
                .putString("dfga_task_version_" + dc.taskId, dc.taskVersion)
                .putInt("dfga_one_app_id", dc.oneAppId)
                .putInt("dfga_media_id", dc.mediaId)
                .putString("dfga_platform", dc.platform)
                .apply();
    }

    public static int getTaskId(Context context) {
        // 0 before any saveConfig; task ids below 1 count as invalid.
        return prefs(context).getInt("dfga_task_id", 0);
    }

    public static int getTaskAppId(Context context, int taskId) {
        return prefs(context).getInt("dfga_app_id_" + taskId, 0);
    }

    public static TaskInfo loadTaskInfo(Context context, int taskId) {
        SharedPreferences prefs = prefs(context);
        // Missing keys give app id 0, channel 0 and a null version, so an unknown task is still a
        // TaskInfo.
        return new TaskInfo(taskId, getTaskAppId(context, taskId),
                prefs.getInt("dfga_channel_id_" + taskId, 0),
                prefs.getString("dfga_task_version_" + taskId, null));
    }

    public static int getOneAppId(Context context) {
        return prefs(context).getInt("dfga_one_app_id", 0);
    }

    public static int getOneMediaId(Context context) {
        return prefs(context).getInt("dfga_media_id", 0);
    }

    public static String getOnePlatform(Context context) {
        return prefs(context).getString("dfga_platform", null);
    }

    public static String getAdId(Context context) {
        return prefs(context).getString("preference_ad_id", "");
    }

    public static void setAdId(Context context, String adId) {
        // Null and empty are both stored as "", matching the getter's default.
        prefs(context).edit().putString("preference_ad_id", TextUtils.isEmpty(adId) ? "" : adId).apply();
    }

    public static String getAfId(Context context) {
        return prefs(context).getString("preference_af_id", "");
    }

    public static void setAfId(Context context, String afId) {
        prefs(context).edit().putString("preference_af_id", TextUtils.isEmpty(afId) ? "" : afId).apply();
    }

    public static int getIntervalTime(Context context) {
        return prefs(context).getInt("dfga_interval_time", 0);
    }

    public static void setIntervalTime(Context context, int seconds) {
        prefs(context).edit().putInt("dfga_interval_time", seconds).apply();
    }

    public static int getPiece(Context context) {
        return prefs(context).getInt("dfga_piece", 0);
    }

    public static void setPiece(Context context, int piece) {
        prefs(context).edit().putInt("dfga_piece", piece).apply();
    }

    public static int getMonitorIntervalTime(Context context) {
        return prefs(context).getInt("dfga_monitor_interval_time", 0);
    }

    public static void setMonitorIntervalTime(Context context, int seconds) {
        prefs(context).edit().putInt("dfga_monitor_interval_time", seconds).apply();
    }

    public static int getMonitorPiece(Context context) {
        return prefs(context).getInt("dfga_monitor_piece", 0);
    }

    public static void setMonitorPiece(Context context, int piece) {
        prefs(context).edit().putInt("dfga_monitor_piece", piece).apply();
    }

    /**
     * Package names, in the order saved; empty before the first scan.
     */
    public static List<String> getAppScanList(Context context) {
        String apps = prefs(context).getString("dfga_app_scan_list", "");
        // String.split drops trailing empty parts, e.g. "a,b," gives [a, b]. A name containing a
        // comma would come back split in two. The list is a fresh mutable copy.
        return TextUtils.isEmpty(apps) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(apps.split(",")));
    }

    public static void setAppScanList(Context context, List<String> apps) {
        // A null list is stored as "", which reads back as an empty list.
        prefs(context).edit().putString("dfga_app_scan_list", apps == null ? "" : TextUtils.join(",", apps)).apply();
    }
}
