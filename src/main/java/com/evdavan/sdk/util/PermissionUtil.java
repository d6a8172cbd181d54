/*
 * Checks permissions on a Context and requests the camera permission through OnePermissionUtil,
 * reporting only whether it was granted.
 */
package com.evdavan.sdk.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.wellevia.permission.open.OnePermissionListener;
import com.wellevia.permission.open.OnePermissionUtil;

public class PermissionUtil {

    public interface PermissionResultCallback {
        void onResult(boolean isGranted);
    }

    public static boolean hasPermission(Context context, String permission) {
        // checkCallingOrSelfPermission checks this app itself when no IPC call is being handled.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        return PermissionUtil.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void requestCameraPermission(Context context, PermissionResultCallback callback) {
        // The context must be an Activity or the cast throws; the permission name given to the
        // listener is dropped and only the granted flag reaches callback.
        OnePermissionUtil.requestPermission(((Activity)context), Manifest.permission.CAMERA, new OnePermissionListener() {
            @Override
            public void onPermissionResult(String permission, boolean isGranted) {
                callback.onResult(isGranted);
            }
        });
    }
}
