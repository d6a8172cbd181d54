package com.brimemex.tzyxmznew;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.brimemex.onesdk.onesdkcore.openonesdk.SDKMultidexApplication;
import com.evdavan.sdk.EvdavanPlatform;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's Application. It keeps its start light; crash capture starts only after the user
 * agrees to the terms (initXCrash), and crash files are uploaded to the endpoint that the
 * manifest meta-data CRASH_REPORT_URL names.
 */
public class ZXApplication extends SDKMultidexApplication {
    private static final String TAG = "ZXApplication";
    private static final String CRASH_REPORT_URL = "CRASH_REPORT_URL";

    private static ZXApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // initXCrash does nothing until this is set, so a call before onCreate is ignored.
        sInstance = this;
        NativeUtil.setPackageName(getPackageName());
        // Analytics counts started activities to tell foreground from background: register its
        // lifecycle callbacks before any activity starts.
        EvdavanPlatform.getInstance().setApplication(this);
    }

    /**
     * Starts crash capture through TZ_CrashHandler (once per process), then uploads the crash files
     * that earlier runs left, off the main thread.
     */
    public static void initXCrash() {
        if (sInstance == null) {
            return;
        }
        TZ_CrashHandler handler = TZ_CrashHandler.getInstance();
        // A second init would make the handler its own previous handler.
        if (Thread.getDefaultUncaughtExceptionHandler() != handler) {
            handler.init(sInstance);
        }
        // A named thread, so the blocking upload and join stay off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                postCrashFiles();
            }
        }, "PostCrashFiles").start();
    }

    /**
     * Sends the crash files in TZ_CrashHandler's directory and deletes them once all are taken.
     */
    private static void postCrashFiles() {
        // The path is built by hand, e.g. /storage/emulated/0/Android/data/<package>/files/crash/,
        // and must match where TZ_CrashHandler writes.
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                + NativeUtil.getPackageName() + "/files/crash/");
        // listFiles is null when the directory is missing or unreadable, and both cases end here.
        File[] list = dir.listFiles();
        if (list == null || list.length == 0) {
            return;
        }
        HashMap<String, byte[]> files = new HashMap<String, byte[]>();
        try {
            for (File file : list) {
                files.put(file.getName(), readFile(file));
            }
            PostCrashReportFiles post = new PostCrashReportFiles(files);
            post.start();
            // join waits for the upload, so deletion always follows a finished result.
            post.join();
            // If any upload fails, all files are kept, so the whole set, including those already
            // accepted, is sent again on the next call.
            if (post.getResult()) {
                for (File file : list) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "postCrashFiles failed: " + e);
        }
    }

    /**
     * Uploads each crash file (name to content) with one POST to the crash endpoint; blocks, so it
     * runs off the main thread. True only when the server took every file.
     */
    static boolean postCrashReport(HashMap<String, byte[]> files) {
        String endpoint = crashReportUrl();
        if (endpoint == null || files == null) {
            Log.e(TAG, "postCrashReport: no " + CRASH_REPORT_URL);
            return false;
        }
        for (Map.Entry<String, byte[]> file : files.entrySet()) {
            HttpURLConnection conn = null;
            try {
                // The file name goes URL-encoded into the query, and the body is the raw bytes.
                conn = (HttpURLConnection) new URL(endpoint + "?name="
                        + URLEncoder.encode(file.getKey(), "UTF-8")).openConnection();
                conn.setRequestMethod("POST");
                // 10-second connect and read limits per file, so a stalled server costs at most
                // about 20 seconds per file.
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                OutputStream out = conn.getOutputStream();
                out.write(file.getValue());
                out.close();
                // Any status other than 200 stops the loop, so the remaining files are not sent.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Log.e(TAG, "postCrashReport " + file.getKey() + ": HTTP " + conn.getResponseCode());
                    return false;
                }
            } catch (Exception e) {
                Log.e(TAG, "postCrashReport " + file.getKey() + ": " + e);
                return false;
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        return true;
    }

    private static String crashReportUrl() {
        try {
            ApplicationInfo info = sInstance.getPackageManager()
                    .getApplicationInfo(sInstance.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // getString gives null when the entry is missing or is not a string.
            return metaData == null ? null : metaData.getString(CRASH_REPORT_URL);
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] readFile(File file) throws java.io.IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is read in 8 KB chunks into memory, because the whole content is sent as
            // one body.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
