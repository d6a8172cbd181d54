/*
 * Reads facts about the host app and its installed APK through the package manager and bundled
 * files: the version name, a channel id, whether an asset exists, the APK path, and a JSON object
 * built from text that ApkSignReader extracts from that APK. The channel id comes from a
 * properties resource first and from manifest meta-data second, with -1 meaning "not found"
 * between the two steps. Each method catches its own failures, logs them through LogUtil2 and
 * returns a fallback ("", 0, -1, false or null) instead of throwing, so callers must check for
 * those values.
 */
package com.evdavan.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.evdavan.sdk.util.apk.ApkSignReader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppUtil {
    public AppUtil() {
        super();
    }

    /**
     * Any failure to start the activity, such as no app handling the URI, is logged and swallowed,
     * so the caller gets no signal.
     */
    public static void openBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil2.logWarnWithThrowable("PackageUtil", "openBrowser ", e);
        }
    }

    public static String getAppVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            LogUtil2.logWarnWithThrowable("PackageUtil", "getAppVersionName ", e);
            return "";
        }
    }

    /**
     * The manifest is consulted only when the resource yields -1, so a resource value of -1 also
     * triggers it; the manifest path returns 0, not -1, when it fails.
     */
    public static int getChannelId(Context context) {
        int channelId = getChannelIdFromAssetFile();
        if (channelId == -1) {
            channelId = getChannelIdFromManifest(context);
        }

        return channelId;
    }

    private static int getChannelIdFromManifest(Context context) {
        int channelId;
        try {
            // Bundle.getInt returns 0 for a missing key, and a null metaData bundle (no meta-data
            // declared) throws and is caught, so both cases end as 0.
            channelId = context.getPackageManager()
                               .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .getInt("evdavan_channelId");
        } catch (Exception e) {
            LogUtil2.logWarnWithThrowable("PackageUtil", "getChannelIdFromManifest ", e);
            channelId = 0;
        }

        return channelId;
    }

    private static int getChannelIdFromAssetFile() {
        int result = -1;
        // Loaded through the class loader rather than AssetManager, so no Context is needed; a
        // null stream, meaning the resource is absent, leaves the result at -1.
        InputStream is = AppUtil.class.getResourceAsStream(
                "/assets/evdavan_game_sdk_opt.properties");
        Properties prop = new Properties();
        try {
            if (is != null) {
                prop.load(is);
                // A missing key makes getProperty return null and trim throw, and a non-numeric
                // value throws NumberFormatException; both are caught and keep -1.
                result = Integer.parseInt(prop.getProperty("evdavan_channelId")
                                              .trim());
            }
        } catch (Exception e) {
            LogUtil2.logWarnWithThrowable("PackageUtil", "getChannelIdFromAssetFile: can not get channelId from AssetFile !", e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    LogUtil2.logWarnWithThrowable("PackageUtil", "getChannelIdFromAssetFile is.close", e);
                }
            }
        }

        return result;
    }

    public static boolean isAssetsFileExists(Context context, String str, String str2) {
        boolean result = false;
        AssetManager assetManager = context.getAssets();
        try {
            // Only direct entries of folder str are checked, by exact match against the trimmed
            // name; a missing folder lists nothing and gives false.
            String[] list = assetManager.list(str);
            for (int i = 0; i < list.length; i++) {
                LogUtil2.logInfo("PackageUtil", "isFileExists fileName: " + list[i]);
                if (list[i].equals(str2.trim())) {
                    result = true;
                    LogUtil2.logInfo("PackageUtil", "isFileExists true" + str2);
                    break;
                }
            }
        } catch (Exception e) {
            LogUtil2.logWarnWithThrowable("PackageUtil", "isAssetsFileExists ", e);
        }

        return result;
    }

    public static org.json.JSONObject getApkSignJsonRaw(Context context) {
        org.json.JSONObject result;
        try {
            // Null comes back when the path is empty, when the reader returns null, or when the
            // text is not valid JSON.
            String path = AppUtil.getApkPath(context);
            if (TextUtils.isEmpty(path)) {
                result = null;
            } else {
                File rawFile = new File(path);
                String jsonRaw = ApkSignReader.readSignJson(rawFile);
                if (jsonRaw == null) {
                    result = null;
                } else {
                    result = new org.json.JSONObject(jsonRaw);
                }
            }
        } catch (Exception e) {
            LogUtil2.logWarnWithThrowable("PackageUtil", "getApkSignJSONRaw ", e);
            result = null;
        }

        return result;
    }

    private static String getApkPath(Context context) {
        String sourceDir = null;
        try {
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appInfo == null) {
                return null;
            }

            // sourceDir is the path of the installed base APK file.
            sourceDir = appInfo.sourceDir;
        } catch (Throwable e) {
            LogUtil2.logWarnWithThrowable("PackageUtil", "getApkPath ", e);
        }

        return sourceDir;
    }

    public static String getVersionName(Context context) {
        return getAppVersionName(context);
    }
}
