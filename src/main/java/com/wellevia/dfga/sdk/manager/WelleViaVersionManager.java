/*
 * Reads SDK version and game-engine markers from text entries packaged inside the app's own APK.
 * The first getter call finds the shared map empty, scans every zip entry, and stores an engine
 * name plus the version names parsed from known version files; later calls read the cached map.
 * Version files are parsed as JSON into WelleViaVersion, and only non-empty versionName values are
 * stored. If a scan stores nothing, the map stays empty and the next getter call scans again.
 */
package com.wellevia.dfga.sdk.manager;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.dfga.sdk.net.JsonUtils;
import com.wellevia.dfga.sdk.utils.IProguard;
import com.wellevia.dfga.sdk.utils.Logger;
import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public abstract class WelleViaVersionManager {
    /**
     * Keys are engine, activity, one, chat and global; whether the map is empty is the only sign
     * that it has been loaded.
     */
    private static Map<String, String> versions = new HashMap<>();

    private static void loadVersions(Context context) {
        try {
            // publicSourceDir is the path of the installed APK, which is opened here as a zip
            // archive.
            String apkPath = context.getApplicationInfo().publicSourceDir;
            try (ZipFile zipFile = new ZipFile(apkPath)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Entry names that contain parent-directory segments are logged and skipped.
                if(entryName.contains("../") || entryName.contains("..\\")){
                    Logger.w(" entryName: " + entryName +" contains illegal path traversal characters!");
                    continue;
                }

                if (entryName.startsWith("") && entryName.endsWith("txt")) {

                    // Runs for every matching entry, so a later entry can overwrite the engine
                    // value set by an earlier one.
                    if (entryName.contains("unity")) {
                        versions.put("engine", "unity");
                    } else if (entryName.contains("")) {
                        versions.put("engine", "");
                    }
                    if (!versions.containsKey("engine")) {
                        versions.put("engine", "native");
                    }
                    // Names are matched with contains, so a path at any depth that includes this
                    // file name matches; each version file fills its own key.
                    if (entryName.contains("ver_activity.txt")) {
                        WelleViaVersion welleviaVersion = readVersion(zipFile, entry);
                        if (welleviaVersion != null && !TextUtils.isEmpty(welleviaVersion.getVersionName())) {
                            versions.put("activity", welleviaVersion.getVersionName());
                        }
                    }
                    if (entryName.contains("ver_onesdk_native.txt")) {
                        WelleViaVersion welleviaVersion = readVersion(zipFile, entry);
                        if (welleviaVersion != null && !TextUtils.isEmpty(welleviaVersion.getVersionName())) {
                            versions.put("one", welleviaVersion.getVersionName());
                        }
                    }
                    if (entryName.contains("ver_chat_native.txt")) {
                        WelleViaVersion welleviaVersion = readVersion(zipFile, entry);
                        if (welleviaVersion != null && !TextUtils.isEmpty(welleviaVersion.getVersionName())) {
                            versions.put("chat", welleviaVersion.getVersionName());
                        }
                    }
                    if (entryName.contains("ver_overseas.txt")) {
                        WelleViaVersion welleviaVersion = readVersion(zipFile, entry);
                        if (welleviaVersion != null && !TextUtils.isEmpty(welleviaVersion.getVersionName())) {
                            versions.put("global", welleviaVersion.getVersionName());
                        }
                    }
                }
            }
            }
        } catch (IOException e) {
            // A failure while opening or listing the archive is only logged, and any versions
            // stored before it stay in the map.
            Logger.w(e.getMessage());
        }

    }

    /**
     * 获取activity版本
     */
    public static String getActivityVersion(Context context) {
        // Loads only when the whole map is empty; a loaded map that lacks this key returns null
        // without scanning again.
        String version;
        if (!versions.isEmpty()) {
            version = versions.get("activity");
        } else {
            loadVersions(context);
            version = versions.get("activity");
        }
        return version;
    }

    /**
     * 获取chat版本
     */
    public static String getChatVersion(Context context) {
        String version;
        if (!versions.isEmpty()) {
            version = versions.get("chat");
        } else {
            loadVersions(context);
            version = versions.get("chat");
        }
        return version;
    }

    /**
     * 获取游戏引擎
     */
    public static String getEngine(Context context) {
        String engine;
        if (!versions.isEmpty()) {
            engine = versions.get("engine");
        } else {
            loadVersions(context);
            engine = versions.get("engine");
        }
        return engine;
    }

    /**
     * 获取海外SDK版本
     */
    public static String getGlobalVersion(Context context) {
        String version;
        if (!versions.isEmpty()) {
            version = versions.get("global");
        } else {
            loadVersions(context);
            version = versions.get("global");
        }
        return version;
    }

    /**
     * 获取OneSDK版本
     */
    public static String getOneVersion(Context context) {
        String version;
        if (!versions.isEmpty()) {
            version = versions.get("one");
        } else {
            loadVersions(context);
            version = versions.get("one");
        }
        return version;
    }

    /**
     * Joins the lines without separators and parses the result with Gson, using the platform's
     * default charset; returns null when reading fails.
     */
    private static WelleViaVersion readVersion(ZipFile zipFile, ZipEntry entry) {

        try (InputStream is = zipFile.getInputStream(entry)) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return JsonUtils.fromJson(sb.toString(), WelleViaVersion.class);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Gson target for a version file; of its fields, only versionName is read here.
     */
    public static class WelleViaVersion implements IProguard{
        //SDK名称
        @Expose
        @SerializedName("sdkName")
        private String sdkName;
        //版本号
        @Expose
        @SerializedName("versionName")
        private String versionName;

        public String getVersionName() {
            return versionName;
        }
    }
}
