package com.wellevia.permission.open;

/**
 * Receives the outcome for a single permission request.
 */
public interface OnePermissionListener {

    /**
     * 权限请求结果回调接口。
     *
     * @param permission 权限名称，对应常量请查看{@link com.wellevia.permission.opencore.PermissionNames}
     * @param granted true表示已获得该权限；false表示未获得该权限
     */
    void onPermissionResult(String permission, boolean granted);
}
