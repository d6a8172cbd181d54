/*
 * Runs one permission request inside a hosting activity: startFlow sorts the requested permissions
 * into granted and denied lists, then either reports at once or shows an explanatory dialog whose
 * button triggers the system request. The host activity forwards the system answer to
 * handlePermissionsResult and the settings-screen return to handleSettingsResult, which move
 * permissions between the three shared lists and pick the next dialog. Each path that ends the
 * flow reports the three lists to the callback, asks PermissionUtil to start the next queued
 * request, then closes the host without animation.
 */
package com.tortatix.permission.newapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PermissionFlow {
    private boolean showSettings;
    /**
     * Three dialog prefixes: index 0 for the first explanation, 1 for the retry dialog, 2 for the
     * permanent-denial dialog; startFlow rejects any other length.
     */
    private String[] tips;
    private int requestCode;
    /**
     * Maps each permission name to the label shown in bold in the dialogs; its key order sets both
     * request and display order.
     */
    private LinkedHashMap<String, String> permissionTips;
    /**
     * A permission moves out of deniedPerms into grantedPerms or permanentDeniedPerms as answers
     * arrive; each startFlow recreates all three, and the callback receives them as they stand.
     */
    private List<String> grantedPerms, deniedPerms, permanentDeniedPerms;
    private PermissionUtil.PermissionCallback callback;
    private Activity activity;
    /**
     * Request code for the settings screen, so handleSettingsResult can ignore any other activity
     * result.
     */
    private final int settingsRequestCode = 69889;

    public PermissionFlow(Activity activity) {
        this.activity = activity;
    }

    /**
     * Checks the permission for this process's own pid and uid, yielding
     * PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    private int getPermissionState(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }

    /**
     * The settings screen returns through the host's onActivityResult to handleSettingsResult,
     * matched by settingsRequestCode.
     */
    private void openAppSettings() {
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        activity.startActivityForResult(intent, settingsRequestCode);
    }

    private void requestPermissionList(Activity context, List<String> permissions) {
        requestPermissionsCompat(context, permissions.toArray(new String[permissions.size()]), requestCode);
    }

    /**
     * Below API 23 nothing is requested and no result arrives; checkPermissions counts everything
     * as granted there, so startFlow never reaches this path on those versions.
     */
    private void requestPermissionsCompat(Activity activity, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * The message is tips[0], a colon, then each denied permission's label in bold via
     * Html.fromHtml; with tips[0] "Need" and labels Camera and Mic it reads "Need: <b>Camera</b>
     * <b>Mic</b> ".
     */
    private void showFirstTips(Context context) {
        StringBuilder sb = new StringBuilder(tips[0] + ":");
        for (int i = 0; i < deniedPerms.size(); i++) {
            sb.append(" <b>").append(permissionTips.get(deniedPerms.get(i))).append("</b> ");
        }
        Log.d("PermissionInternal", "First Tips:\n" + sb);
        // Not cancelable, so the only way forward is the button that launches the system request
        // for the denied list.
        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).setMessage(Html.fromHtml(sb.toString()))
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissionList(activity, deniedPerms);
                    }
                }).create().show();
    }

    /**
     * With showSettings the user can open app settings or cancel and end the flow; otherwise the
     * single button ends the flow and reports permanentList as the permanently denied list.
     */
    private void showPermanentDeniedTips(Context context, final List<String> permanentList) {
        StringBuilder sb = new StringBuilder(tips[2] + ":");
        for (int i = 0; i < permanentList.size(); i++) {
            sb.append(" <b>").append(permissionTips.get(permanentList.get(i))).append("</b> ");
        }
        Log.d("PermissionInternal", "PermanentlyDenied Tips:\n" + sb);
        AlertDialog.Builder builder;
        if (showSettings) {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle("警告")
                    .setCancelable(false)
                    .setMessage(Html.fromHtml(sb.toString()))
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The flow stays open here; handleSettingsResult re-checks the
                            // permissions when the user comes back.
                            openAppSettings();
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onPermissionResult(grantedPerms, deniedPerms, permanentDeniedPerms);
                            PermissionUtil.checkNextRequest();
                            finishFlow();
                        }
                    });
        } else {
            builder = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                    .setTitle("警告")
                    .setCancelable(false)
                    .setMessage(Html.fromHtml(sb.toString()))
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onPermissionResult(grantedPerms, deniedPerms, permanentList);
                            PermissionUtil.checkNextRequest();
                            finishFlow();
                        }
                    });
        }
        builder.create().show();
    }

    /**
     * Called only after a denial: when the system would no longer show a rationale, the denial
     * counts as permanent, which below API 23 is every denial.
     */
    private boolean isPermanentlyDenied(Activity activity, String perm) {
        return !shouldShowRationale(activity, perm);
    }

    /**
     * Fills grantedPerms and deniedPerms from the map keys in insertion order, skipping entries
     * already listed, and returns true only when nothing is denied.
     */
    private boolean checkPermissions(Context context, LinkedHashMap<String, String> perms) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, String> entry : perms.entrySet()) {
            keys.add(entry.getKey());
        }
        // Runtime permissions start at API 23, so earlier versions count every key as granted.
        if (Build.VERSION.SDK_INT < 23) {
            Log.d("PermissionInternal", "hasPermissions: API version < M, returning true by default");
            grantedPerms.addAll(keys);
            return true;
        } else {
            for (String perm : keys) {
                boolean hasPerm = getPermissionState(context, perm) == PackageManager.PERMISSION_GRANTED;
                Log.d("PermissionInternal", "权限 " + perm + (hasPerm ? "已授权" : "无权限"));
                if (hasPerm) {
                    if (!grantedPerms.contains(perm)) {
                        grantedPerms.add(perm);
                    }
                } else {
                    if (!deniedPerms.contains(perm)) {
                        deniedPerms.add(perm);
                    }
                }
            }
            return deniedPerms.size() == 0;
        }
    }

    /**
     * Passing 0 for both animations makes the host close without a visible transition.
     */
    private void finishFlow() {
        activity.finish();
        activity.overridePendingTransition(0,0);
    }

    /**
     * Shows both still-denied and permanently denied labels under tips[1], but the retry button
     * re-requests only deniedPerms.
     */
    private void showRetryTips(Context context) {
        StringBuilder sb = new StringBuilder(tips[1] + ":");
        for (int i = 0; i < deniedPerms.size(); i++) {
            sb.append(" <b>").append(permissionTips.get(deniedPerms.get(i))).append("</b> ");
        }
        for (int i = 0; i < permanentDeniedPerms.size(); i++) {
            sb.append(" <b>").append(permissionTips.get(permanentDeniedPerms.get(i))).append("</b> ");
        }
        Log.d("PermissionInternal", "Retry Tips:\n" + sb);
        new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(Html.fromHtml(sb.toString()))
                .setCancelable(false)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissionList(activity, deniedPerms);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onPermissionResult(grantedPerms, deniedPerms, permanentDeniedPerms);
                        PermissionUtil.checkNextRequest();
                        finishFlow();
                    }
                }).create().show();
    }

    private boolean shouldShowRationale(Activity context, String perm) {
        if (Build.VERSION.SDK_INT >= 23) {
            return context.shouldShowRequestPermissionRationale(perm);
        } else {
            return false;
        }
    }

    /**
     * resultCode and data are not read; the outcome comes only from re-checking each permanently
     * denied permission.
     */
    void handleSettingsResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == settingsRequestCode) {
            boolean needCheck = false;
            // Removing through the iterator lets newly granted permissions leave the list while it
            // is being walked.
            Iterator<String> deniedIterator = permanentDeniedPerms.iterator();
            while (deniedIterator.hasNext()) {
                String perm = deniedIterator.next();
                if (getPermissionState(activity, perm) == PackageManager.PERMISSION_GRANTED) {
                    grantedPerms.add(perm);
                    deniedIterator.remove();
                } else {
                    needCheck = true;
                }
            }
            // Any permission still missing reopens the permanent-denial dialog so the user can
            // return to settings or cancel; with [Camera, Mic] and only Camera now granted, the
            // dialog lists Mic alone.
            if (needCheck) {
                showPermanentDeniedTips(activity, permanentDeniedPerms);
            } else {
                callback.onPermissionResult(grantedPerms, deniedPerms, permanentDeniedPerms);
                PermissionUtil.checkNextRequest();
                finishFlow();
            }
        }
    }

    /**
     * showSettings is only set here; calling startFlow directly keeps the earlier value, false on
     * a fresh instance.
     */
    public void startFlowWithSettings(int requestCode, boolean showSettings, String[] tips, LinkedHashMap<String, String> permissions, PermissionUtil.PermissionCallback callback) {
        this.showSettings = showSettings;
        startFlow(requestCode, tips, permissions, callback);
    }

    /**
     * The fields and fresh lists must be in place before checkPermissions, which fills the lists
     * that the dialogs and callback then read.
     */
    public void startFlow(int requestCode, String[] tips, LinkedHashMap<String, String> permissions, PermissionUtil.PermissionCallback callback) {
        if (tips.length != 3) {
            throw new IllegalArgumentException("参数错误：传入的解释语句字符串数组长度应为3，分别对应第一次提示、重试提示和永久拒绝提示");
        }
        this.requestCode = requestCode;
        this.tips = tips;
        this.callback = callback;
        permissionTips = permissions;
        grantedPerms = new ArrayList<>();
        deniedPerms = new ArrayList<>();
        permanentDeniedPerms = new ArrayList<>();
        if (checkPermissions(activity, this.permissionTips)) {
            this.callback.onPermissionResult(grantedPerms, deniedPerms, permanentDeniedPerms);
            PermissionUtil.checkNextRequest();
            finishFlow();
        } else {
            showFirstTips(activity);
        }
    }

    /**
     * Answers under another request code are ignored. Each answered permission that sits in
     * deniedPerms leaves it: grants go to grantedPerms, denials without rationale go to
     * permanentDeniedPerms, and denials that still allow a rationale stay for a retry.
     */
    void handlePermissionsResult(int requestCode, String[] permissions,
                                int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }

        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                if (!grantedPerms.contains(perm) && deniedPerms.contains(perm)) {
                    grantedPerms.add(perm);
                } else {
                    // A grant for a permission not awaiting one is only logged and leaves every
                    // list unchanged.
                    Log.e("PermissionInternal", "onRequestPermissionsResult:::ERROR");
                    continue;
                }
            } else {
                if (isPermanentlyDenied(activity, perm) && !permanentDeniedPerms.contains(perm) && deniedPerms.contains(perm)) {
                    //拒绝且不再询问
                    Log.d("PermissionInternal", "永久拒绝：" + perm);
                    permanentDeniedPerms.add(perm);
                } else {
                    //暂时拒绝，下次再问
                    continue;
                }
            }
            deniedPerms.remove(perm);
        }

        // Any retryable denial shows the retry dialog first, then permanent denials get their
        // dialog, and only an all-granted outcome reports at once; Camera granted and Mic denied
        // with rationale leaves Mic in deniedPerms, so the retry dialog appears.
        if (deniedPerms.size() != 0) {
            showRetryTips(activity);
        } else if (permanentDeniedPerms.size() != 0) {
            showPermanentDeniedTips(activity, permanentDeniedPerms);
        } else if (grantedPerms.size() != 0) {
            callback.onPermissionResult(grantedPerms, deniedPerms, permanentDeniedPerms);
            PermissionUtil.checkNextRequest();
            finishFlow();
        }
    }
}
