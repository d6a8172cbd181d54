package com.wellevia.permission.newapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;

import com.wellevia.permission.opencore.PermissionConfigReader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Transparent screen that answers the head request of the queue named by "key_for_activity_from":
 * first explanation, the system request, retry for plain denials, and settings for permanent ones;
 * then it calls back, removes the request and lets the queue go on.
 */
public class PermissionSupportActivity extends Activity {
    /**
     * Separate codes let onRequestPermissionsResult and onActivityResult ignore results they did
     * not start.
     */
    private static final int REQUEST_CODE = 69890;
    private static final int SETTINGS_REQUEST_CODE = 69889;

    /**
     * Set in onCreate. request stays null when there was nothing to answer, and both result
     * handlers then return early.
     */
    private PermissionQueue queue;
    private PermissionRequest request;
    /**
     * Each permission of the request sits in exactly one of these three lists, and all three are
     * handed to the callback.
     */
    private final List<String> grantedPerms = new ArrayList<>();
    private final List<String> deniedPerms = new ArrayList<>();
    private final List<String> permanentDeniedPerms = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looks up the queue by the key passed in the intent; a missing extra gives a null queue.
        queue = PermissionUtil.getQueue(getIntent().getStringExtra("key_for_activity_from"));
        // peek, not poll: the request stays at the head until finishRequest removes it.
        request = queue == null ? null : queue.getRequests().peek();
        // No queue, or an empty one: close with no animation and call no callback.
        if (request == null) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        // Permissions already held skip the dialogs; only the rest are explained and requested.
        for (String perm : request.getPermissions().keySet()) {
            if (checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
                grantedPerms.add(perm);
            } else {
                deniedPerms.add(perm);
            }
        }
        // Everything is held already, so report at once without showing any dialog.
        if (deniedPerms.isEmpty()) {
            finishRequest();
        } else {
            // Tip 0 explains the first request; its only button leads to the system request.
            showTips(0, deniedPerms, "wellevia_permission_perm_confirm", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(deniedPerms.toArray(new String[0]), REQUEST_CODE);
                }
            }, null);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE || request == null) {
            return;
        }
        // Only entries still in deniedPerms are handled, so results for any other permission are
        // ignored.
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (!deniedPerms.contains(perm)) {
                continue;
            }
            // A plain denial leaves the permission in deniedPerms so that it can be asked for
            // again.
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                deniedPerms.remove(perm);
                grantedPerms.add(perm);
            } else if (!shouldShowRequestPermissionRationale(perm)) {
                // 拒绝且不再询问
                deniedPerms.remove(perm);
                permanentDeniedPerms.add(perm);
            }
        }
        // The retry prompt comes before the settings prompt. Its text also names permanently
        // denied permissions, but only deniedPerms are requested again.
        if (!deniedPerms.isEmpty()) {
            List<String> named = new ArrayList<>(deniedPerms);
            named.addAll(permanentDeniedPerms);
            // Cancel here ends the request with the remaining permissions reported as pending.
            showTips(1, named, "wellevia_permission_perm_retry", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermissions(deniedPerms.toArray(new String[0]), REQUEST_CODE);
                }
            }, "wellevia_permission_perm_cancel");
        } else if (!permanentDeniedPerms.isEmpty()) {
            showPermanentDeniedTips();
        } else {
            finishRequest();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SETTINGS_REQUEST_CODE || request == null) {
            return;
        }
        // On return from settings, only the permanently denied permissions are rechecked; any that
        // are now granted move to grantedPerms.
        Iterator<String> iterator = permanentDeniedPerms.iterator();
        while (iterator.hasNext()) {
            String perm = iterator.next();
            if (checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED) {
                iterator.remove();
                grantedPerms.add(perm);
            }
        }
        // Any still refused show the settings prompt again, so this repeats until all are granted
        // or the user cancels.
        if (permanentDeniedPerms.isEmpty()) {
            finishRequest();
        } else {
            showPermanentDeniedTips();
        }
    }

    private void showPermanentDeniedTips() {
        // With showSetting false, the only button simply ends the request.
        if (request.getShowSetting()) {
            showTips(2, permanentDeniedPerms, "wellevia_permission_perm_settings", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Opens this app's own details page in system settings; the result comes back
                    // to onActivityResult.
                    Uri packageUri = Uri.parse("package:" + getPackageName());
                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri),
                            SETTINGS_REQUEST_CODE);
                }
            }, "wellevia_permission_perm_cancel");
        } else {
            showTips(2, permanentDeniedPerms, "wellevia_permission_perm_confirm", null, null);
        }
    }

    /**
     * Shows tips[index] followed by the display names of the given permissions (those that have
     * one). A null positive action, and the negative button, end the request.
     */
    private void showTips(int index, List<String> perms, String positiveId, final DialogInterface.OnClickListener positive,
            String negativeId) {
        // The message is HTML: tips[index] followed by each display name in bold.
        StringBuilder sb = new StringBuilder(request.getTips()[index]);
        for (String perm : perms) {
            String name = request.getPermissions().get(perm);
            // Permissions with an empty name are left out of the text but are still handled.
            if (!TextUtils.isEmpty(name)) {
                sb.append(" <b>").append(name).append("</b>");
            }
        }
        DialogInterface.OnClickListener end = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishRequest();
            }
        };
        // Not cancelable, so the request can only end through one of its buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(Html.fromHtml(sb.toString()))
                .setCancelable(false)
                .setPositiveButton(PermissionConfigReader.getConstantString(this, positiveId), positive != null ? positive : end);
        // Without a negativeId, only one button is shown.
        if (negativeId != null) {
            builder.setNegativeButton(PermissionConfigReader.getConstantString(this, negativeId), end);
        }
        builder.create().show();
    }

    /**
     * The callback runs first. The finally block still pops the request, closes the screen and
     * moves the queue on even if the callback throws.
     */
    private void finishRequest() {
        try {
            request.getCallback().onPermissionResult(grantedPerms, deniedPerms, permanentDeniedPerms);
        } finally {
            // The request leaves the head only here, before processNext looks at the next one.
            queue.getRequests().poll();
            finish();
            overridePendingTransition(0, 0);
            queue.processNext();
        }
    }
}
