/*
 * Holds one queued permission request: whether to offer the settings screen, the three dialog
 * tips, the permission-to-label map and the callback, read back unchanged by
 * PermissionSupportActivity.
 */
package com.tortatix.permission.newapi;

import java.util.Arrays;
import java.util.LinkedHashMap;

public class PermissionRequest {
    private boolean showSetting;
    private String[] tips;
    private LinkedHashMap<String, String> perms;
    private PermissionUtil.PermissionCallback callback;

    public PermissionRequest(boolean showSetting, String[] tips, LinkedHashMap<String, String> perms, PermissionUtil.PermissionCallback callbacks) {
        this.showSetting = showSetting;
        this.tips = tips;
        this.perms = perms;
        this.callback = callbacks;
    }

    public boolean getShowSetting() {
        return showSetting;
    }

    public String[] getTips() {
        return tips;
    }

    public LinkedHashMap<String, String> getPerms() {
        return perms;
    }

    public PermissionUtil.PermissionCallback getCallback() {
        return callback;
    }

    /**
     * Arrays.toString prints the tips element by element instead of as an array reference.
     */
    @Override
    public String toString() {
        return "PermissionBean{" +
                "isShowSetting=" + showSetting +
                ", tips=" + Arrays.toString(tips) +
                ", perms=" + perms +
                ", callbacks=" + callback +
                '}';
    }
}
