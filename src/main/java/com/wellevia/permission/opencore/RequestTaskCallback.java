/*
 * Adapts PermissionUtil's list-based result to the single-permission listener. Because only one
 * permission is requested, a non-empty granted list means that permission was granted.
 */
package com.wellevia.permission.opencore;

import com.wellevia.permission.newapi.PermissionUtil;

import java.util.List;

class RequestTaskCallback implements PermissionUtil.PermissionCallback {

    final RequestTask task;

    RequestTaskCallback(RequestTask task) {
        this.task = task;
    }

    @Override
    public void onPermissionResult(List grantedList, List logGrantedList, List showRationaleList) {
        if (this.task.listener != null) {
            this.task.listener.onPermissionResult(task.permission, !grantedList.isEmpty());
        }
    }
}
