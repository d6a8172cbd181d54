/*
 * Runs one single-permission request on the UI thread. It builds three tip strings, then either
 * shows the clipboard dialog or passes a one-entry map to PermissionUtil.requestPermission with a
 * RequestTaskCallback that reports to listener. Each tip comes from the caller's array when that
 * slot is present and non-empty, and otherwise from the config entry for the permission. When the
 * activity is null or finishing, listener gets false right away.
 */
package com.wellevia.permission.opencore;

import android.app.Activity;
import android.text.TextUtils;

import com.wellevia.permission.newapi.PermissionUtil;
import com.wellevia.permission.open.OnePermissionListener;

import java.util.LinkedHashMap;

import org.json.JSONObject;

class RequestTask implements Runnable {

    final Activity activity;
    final OnePermissionListener listener;
    final String permission;
    final String[] tips;

    RequestTask(Activity activity, OnePermissionListener listener, String permission, String[] tips) {
        this.activity = activity;
        this.listener = listener;
        this.permission = permission;
        this.tips = tips;
    }

    @Override
    public void run() {
        if (activity != null && !activity.isFinishing()) {
            String tip1 = "";
            String tip2 = "";
            String tip3 = "";

            String info = PermissionConfigReader.getPermissionInfo(activity, permission);
            try {
                // Tips read before a failure are kept. When getPermissionInfo returns "{}" or an
                // empty string, all three stay empty.
                JSONObject jsonObject = new JSONObject(info);
                tip1 = jsonObject.getString("request_tip1");
                tip2 = jsonObject.getString("request_tip2");
                tip3 = jsonObject.getString("request_tip3");
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            String[] fixedTips = new String[]{"", "", ""};
            // For example, tips {"A", "", null} with config tips X, Y and Z yields {"A", "Y",
            // "Z"}.
            if (tips != null && tips.length > 0 && !TextUtils.isEmpty(tips[0])) {
                fixedTips[0] = tips[0];
            } else {
                fixedTips[0] = tip1;
            }

            if (tips != null && tips.length > 1 && !TextUtils.isEmpty(tips[1])) {
                fixedTips[1] = tips[1];
            } else {
                fixedTips[1] = tip2;
            }

            if (tips != null && tips.length > 2 && !TextUtils.isEmpty(tips[2])) {
                fixedTips[2] = tips[2];
            } else {
                fixedTips[2] = tip3;
            }

            // 剪贴板权限是自定义的，需单独处理
            if (PermissionNames.CLIPBOARD.equals(permission)) {
                ClipboardPermission.showClipboardDialog(activity, fixedTips, listener);
            } else {
                // 只请求单个权限，值留空
                LinkedHashMap<String, String> permissions = new LinkedHashMap<>();
                permissions.put(permission, null);

                // The callback holds this task so that it can reach listener and permission when
                // the result arrives.
                PermissionUtil.requestPermission(activity, true, fixedTips, permissions,
                        new RequestTaskCallback(RequestTask.this));
            }

        } else {
            // A null listener means nothing is reported.
            if (listener != null) {
                listener.onPermissionResult(permission, false);
            }
        }
    }
}
