/*
 * Implements the public permission calls: checks, the per-game permission list, clearing the
 * clipboard grant, opening the app's settings page, and starting a request. The clipboard name is
 * answered by ClipboardPermission, and other names go to the platform. Requests are posted to the
 * activity's UI thread as a RequestTask. The other calls run on the caller's thread.
 */
package com.wellevia.permission.opencore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.wellevia.permission.open.OnePermissionListener;

import java.util.Arrays;

public abstract class PermissionCore {

    /**
     * The synchronized static methods share the class lock, so checks, list lookups, clipboard
     * closes and settings launches never overlap each other.
     */
    public synchronized static boolean checkPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        // The custom clipboard grant is answered before the SDK test, so it is read from
        // ClipboardPermission on every API level.
        if (PermissionNames.CLIPBOARD.equals(permission)) {
            return ClipboardPermission.isClipboardGranted(context);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        }
        // Below API 23 permissions are granted at install, so being declared in the manifest
        // counts as granted.
        return hasManifestPermission(context, permission);
    }

    public synchronized static String getPermissionList(Context context, String ssid) {
        if (context == null) {
            return "";
        }
        return PermissionConfigReader.getPermissionList(context, ssid);
    }

    private static boolean hasManifestPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();

        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Any failure returns false. That includes a package that requests no permissions,
            // which leaves the array null.
            return Arrays.asList(packageInfo.requestedPermissions).contains(permission);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public static void requestPermission(Activity activity, String permission, OnePermissionListener listener) {
        requestPermissionWithTips(activity, permission, null, listener);
    }

    public static void requestPermissionWithTips(Activity activity, String permission, String[] tips, OnePermissionListener listener) {
        // Not synchronized and does no null check, so activity must be non-null. The task checks
        // again whether the activity is finishing once it runs on the UI thread.
        activity.runOnUiThread(new RequestTask(activity, listener, permission, tips));
    }

    public synchronized static void closeClipboardPermission(Context context) {
        if (context != null) {
            ClipboardPermission.setClipboardGranted(context, false);
        }
    }

    public synchronized static void openApplicationSettings(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            try {
                // The package URI targets this app's own details page, and a failure to start it
                // is only printed.
                Uri uri = Uri.parse("package:" + activity.getPackageName());
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri);
                activity.startActivity(intent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
}
