/*
 * Keeps a custom clipboard grant as a boolean cached in memory and mirrored under
 * permission_clipboard in the wellevia_permission preferences. Reads go through
 * loadClipboardGranted, which fills the cache from preferences only while it is null. Writes
 * update both the cache and the stored value. showClipboardDialog answers at once when the grant
 * is held. Otherwise it asks with a non-cancelable dialog whose buttons report the choice to the
 * listener.
 */
package com.wellevia.permission.opencore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.wellevia.permission.open.OnePermissionListener;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ClipboardPermission {

    /**
     * Null until the first read or write. After that it is only overwritten, never reloaded from
     * preferences.
     */
    private static AtomicBoolean clipboardGranted;

    public static void setClipboardGranted(Context context, boolean granted) {
        if (clipboardGranted == null) {
            // Creating the cache here makes later loads skip preferences. That is consistent,
            // because the same value is committed just below.
            clipboardGranted = new AtomicBoolean();
        }

        clipboardGranted.set(granted);
        SharedPreferences sp = context.getSharedPreferences("wellevia_permission", Context.MODE_PRIVATE);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        sp.edit().putBoolean("permission_clipboard", granted).commit();
    }

    public static boolean isClipboardGranted(Context context) {
        loadClipboardGranted(context);
        return clipboardGranted.get();
    }

    public static void showClipboardDialog(Activity activity, String[] tips, OnePermissionListener listener) {
        if (isClipboardGranted(activity)) {
            if (listener != null) {
                listener.onPermissionResult("android.permission.CLIPBOARD", true);
            }

        } else {
            // Button labels come from the config constants, and fall back to string resources with
            // the same name.
            String confirm = PermissionConfigReader.getConstantString(activity, "wellevia_permission_perm_confirm");
            String cancel = PermissionConfigReader.getConstantString(activity, "wellevia_permission_perm_cancel");
            // Only tips[0] is shown, so tips needs at least one element; RequestTask passes three.
            // The confirm handler stores the grant through the application context rather than the
            // activity.
            final Context appContext = activity.getApplicationContext();
            (new AlertDialog.Builder(activity, 5)).setMessage(tips[0]).setCancelable(false).setPositiveButton(confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only confirming persists the grant, so later checks and requests return true
                    // without a dialog.
                    ClipboardPermission.setClipboardGranted(appContext, true);
                    if (listener != null) {
                        listener.onPermissionResult("android.permission.CLIPBOARD", true);
                    }

                }
            }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining reports false without storing anything, so the next request shows
                    // the dialog again.
                    if (listener != null) {
                        listener.onPermissionResult("android.permission.CLIPBOARD", false);
                    }

                }
            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (listener != null) {
                        listener.onPermissionResult("android.permission.CLIPBOARD", false);
                    }

                }
            }).create().show();
        }
    }

    /**
     * Synchronized so that two first reads cannot each build the cache. Once the cache is set,
     * later calls return at once.
     */
    private static synchronized void loadClipboardGranted(Context context) {
        if (clipboardGranted == null) {
            SharedPreferences sp = context.getSharedPreferences("wellevia_permission", 0);
            boolean val = sp.getBoolean("permission_clipboard", false);
            clipboardGranted = new AtomicBoolean(val);
        }
    }
}
