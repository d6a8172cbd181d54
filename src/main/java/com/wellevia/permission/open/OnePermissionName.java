package com.wellevia.permission.open;

import com.wellevia.permission.opencore.PermissionNames;

/**
 * 权限
 */
public class OnePermissionName extends PermissionNames {
}
