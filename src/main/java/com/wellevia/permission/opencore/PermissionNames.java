package com.wellevia.permission.opencore;

/**
 * 权限<br/>
 * 更多权限，请查看{@link android.Manifest.permission}
 */
abstract public class PermissionNames {

    /**
     * 访问剪贴板权限
     */
    public static final String CLIPBOARD = "android.permission.CLIPBOARD";
}
