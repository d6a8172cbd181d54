package com.wellevia.permission.newapi;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * One requestPermission call, held at the head of its activity's PermissionQueue until
 * PermissionSupportActivity has answered it.
 */
public class PermissionRequest {
    /**
     * Every field is final and set once; the map and the tips array are held as passed in.
     */
    private final Activity activity;
    private final boolean showSetting;
    /**
     * Read by index 0 (first explanation), 1 (retry) and 2 (settings), so it needs at least three
     * entries.
     */
    private final String[] tips;
    /**
     * Insertion order is the order in which permissions are checked and requested. The values are
     * display names and may be empty.
     */
    private final LinkedHashMap<String, String> permissions;
    private final PermissionUtil.PermissionCallback callback;

    /**
     * Package-private, so requests are built only from within this package.
     */
    PermissionRequest(Activity activity, boolean showSetting, String[] tips, LinkedHashMap<String, String> permissions,
            PermissionUtil.PermissionCallback callback) {
        this.activity = activity;
        this.showSetting = showSetting;
        this.tips = tips;
        this.permissions = permissions;
        this.callback = callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean getShowSetting() {
        return showSetting;
    }

    public String[] getTips() {
        return tips;
    }

    public LinkedHashMap<String, String> getPermissions() {
        return permissions;
    }

    public PermissionUtil.PermissionCallback getCallback() {
        return callback;
    }
}
