package com.wellevia.permission.newapi;

import android.app.Activity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限申请工具类：每个发起请求的 Activity 一条 PermissionQueue，同一 Activity 的请求依次处理。
 */
public class PermissionUtil {

    /**
     * One queue per activity instance. The map keeps each queue, and the activity inside it, until
     * onQueueFinished removes the entry.
     */
    private static final Map<String, PermissionQueue> queues = new HashMap<>();

    private PermissionUtil() {
    }

    /**
     * 从新的UI界面开始引导用户申请权限，在用户拒绝权限、或者设置全拒绝权限时进行提示。
     * @param activity 发起请求的Activity
     * @param showSetting 用户勾选不在询问时，是否跳转到设置页面去打开权限
     * @param permissionTips 三个提示语句：第一次请求的解释提示、重试权限说明、手动设置权限说明
     * @param perms 要申请的权限及其在提示中显示的名称（名称可为空）
     * @param callback 权限流程回调
     */
    public static void requestPermission(Activity activity, boolean showSetting, String[] permissionTips,
            LinkedHashMap<String, String> perms, PermissionCallback callback) {
        // Class name plus identity hash, e.g. "MainActivity@1a2b3c", so two instances of the same
        // class get separate queues.
        String key = activity.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(activity));
        PermissionQueue queue = queues.get(key);
        if (queue == null) {
            queue = new PermissionQueue(key, activity);
            queues.put(key, queue);
        }
        // A new request waits behind any request still running for this activity.
        queue.getRequests().add(new PermissionRequest(activity, showSetting, permissionTips, perms, callback));
        // Only a call that finds the queue idle starts processing; later requests wait their turn.
        if (!queue.isRunning()) {
            queue.setRunning(true);
            queue.processNext();
        }
    }

    static PermissionQueue getQueue(String key) {
        // A null key returns null without a map lookup.
        return key == null ? null : queues.get(key);
    }

    /**
     * 队列已空：丢弃该 Activity 的队列
     */
    public static void onQueueFinished(String key) {
        queues.remove(key);
    }

    public interface PermissionCallback {
        /**
         * pendingPermissions are those still plainly denied when the request ended;
         * permanentlyDeniedPermissions are those refused with "don't ask again".
         */
        void onPermissionResult(List<String> grantedPermissions, List<String> pendingPermissions,
                List<String> permanentlyDeniedPermissions);
    }
}
