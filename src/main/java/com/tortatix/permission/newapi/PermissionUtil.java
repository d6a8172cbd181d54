/*
 * Serializes permission requests through a static queue: requestPermission enqueues and starts
 * processing only when none is running, and checkNextRequest handles the head. A head that still
 * lacks a permission launches PermissionSupportActivity, which removes it from the queue;
 * otherwise its callback gets every key as granted and the loop moves on. Each finished flow calls
 * checkNextRequest again, and an empty queue clears the shared activity and the requesting flag.
 */
package com.tortatix.permission.newapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

/**
 * 权限申请工具类
 */
public class PermissionUtil {
    public static final String PERMISSION_SDK_VERSION = "2.2.6-MainLand";

    private PermissionUtil() {

    }

    /**
     * True from the first queued request until the queue drains, so a second processing loop is
     * not started.
     */
    static boolean requesting;
    static Activity currentActivity;

    static Queue<PermissionRequest> pendingRequests = new LinkedList<>();

    static void checkNextRequest(){
        if (!pendingRequests.isEmpty()){
            // Peek rather than poll: the launched activity polls this request in its onCreate.
            PermissionRequest request = pendingRequests.peek();

            boolean needRequest = false;

            Set<String> perms = request.getPerms().keySet();
            // Below API 23 needRequest stays false, so queued requests get their callbacks
            // straight away.
            if (Build.VERSION.SDK_INT >= 23){
                for (String perm : perms){
                    if (currentActivity.checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED){
                        needRequest = true;
                        break;
                    }
                }
            }

            if (needRequest){
                Intent intent = new Intent(currentActivity, PermissionSupportActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(0,0);
            } else {
                request.getCallback().onPermissionResult(new ArrayList<>(request.getPerms().keySet()), new ArrayList<String>(), new ArrayList<String>());
                pendingRequests.poll();
                checkNextRequest();
                Log.d("PermissionUtil","requestPermission: 已有权限，直接回调，不打开新页面检查");
            }
        } else {
            currentActivity = null;
            requesting = false;
        }
    }

    /**
     * 从新的UI界面开始引导用户申请权限，在用户拒绝权限、或者设置全拒绝权限时进行提示。
     * @param context 发起请求的Activity
     * @param showSetting 用户勾选不在询问时，是否跳转到设置页面去打开权限
     * @param permissionTips 三个提示语句：第一个为第一次请求的解释提示，第二个为重试权限说明，第三个为手动设置权限说明。
     * @param perms 要申请的权限及其在提示中显示的名称
     * @param callback 权限流程回调
     */
    public static void requestPermission(Activity context, boolean showSetting, String[] permissionTips, LinkedHashMap<String, String> perms, PermissionCallback callback){
        PermissionRequest request = new PermissionRequest(showSetting, permissionTips, perms, callback);
        pendingRequests.add(request);
        // Each call replaces the activity used to launch later flows, even while another request
        // is being processed.
        currentActivity = context;
        if (!requesting){
            requesting = true;
            checkNextRequest();
        }
    }

    public interface PermissionCallback {
        void onPermissionResult(List<String> grantedPermissions, List<String> pendingPermissions, List<String> permanentlyDeniedPermissions);
    }
}
