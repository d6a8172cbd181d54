/*
 * Builds permission requests for the camera, storage and microphone, pairing each Android
 * permission with a display string. The methods that take PermissionRequest.PermissionCallback go
 * through requestPermissions, which shows a PermissionRequest dialog fragment on the activity, and
 * they read their texts from fields that loadTips fills. The methods that take
 * PermissionUtil.PermissionCallback look their texts up on each call and hand off to
 * PermissionUtil.requestPermission. Every request passes a three-entry tips array: the first two
 * entries are the same prompt and the last is the retry text. loadTips must run before the
 * field-based methods, or their tips and labels are null.
 */
package com.tortatix.activity.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.tortatix.activity.dialog.PermissionRequest;
import com.tortatix.activity.utils.ResourceUtils;
import com.wellevia.permission.newapi.PermissionUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PermissionManager {

    private PermissionManager() {

    }

    /**
     * Display texts cached by loadTips for the field-based request methods; all of them stay null
     * until loadTips runs.
     */
    private String readExternalStorageTip;
    private String writeExternalStorageTip;
    private String readWriteStorageTip;
    private String retryPermissionTip;

    private String openCameraTip;
    private String openCameraAndStorageTip;

    /**
     * 对外提供的接口.
     */
    public static PermissionManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 申请权限.
     */
    public void requestPermissions(Activity activity, int requestId, String[] tips, Map<String, String> permissions, PermissionRequest.PermissionCallback callback) {
        // With no activity the dialog cannot be shown, so the callback is answered at once with
        // empty approval, permanent-rejection and decline lists.
        if (activity != null) {
            PermissionRequest request = PermissionRequest.newInstance(requestId, tips, permissions);
            request.setCallback(callback);
            request.show(activity.getFragmentManager());
        } else if (callback != null){
            List<String> approves = new ArrayList<>();
            List<String> rejectForevers = new ArrayList<>();
            List<String> declines = new ArrayList<>();
            callback.onPermissionResult(approves, rejectForevers, declines);
        }
    }

    /**
     * 打开相机权限.
     */
    public void requestCameraPermission(Activity activity, PermissionUtil.PermissionCallback callback) {
        // The prompt and the label come through UiResourceManager.getString and so fall back to
        // built-in English, while the retry text is read straight from ResourceUtils without that
        // fallback.
        String alert = UiResourceManager.getString(activity, "wp_act_tip_open_camera_permission");
        String open = UiResourceManager.getString(activity, "wp_act_tip_open_camera");

        // LinkedHashMap keeps insertion order, so permissions are handed on in the order they are
        // put.
        LinkedHashMap<String, String> permissions = new LinkedHashMap<>();
        String cameraPermission = Manifest.permission.CAMERA;
        permissions.put(cameraPermission, open);
        String[] tips = new String[]{alert, alert, ResourceUtils.getStringValue(activity, "wp_act_tip_retry_permission")};
        PermissionUtil.requestPermission(activity, true, tips, permissions, callback);
    }

    /**
     * 申请相机和存储卡读取写入权限.
     */
    public void requestCameraAndStoragePermissions(Activity activity, PermissionRequest.PermissionCallback callback) {
        LinkedHashMap<String, String> permissions = new LinkedHashMap<>();
        // Below JELLY_BEAN the map stays empty and the request is made with no permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions.put(Manifest.permission.CAMERA, openCameraTip);
            permissions.put(Manifest.permission.READ_EXTERNAL_STORAGE, readExternalStorageTip);
            permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, writeExternalStorageTip);
        }
        String[] tips = new String[]{openCameraAndStorageTip, openCameraAndStorageTip, retryPermissionTip};
        // Both field-based requests, this one and requestStoragePermissions, use request id 1.
        requestPermissions(activity, 1, tips, permissions, callback);
    }

    /**
     * 申请存储卡读取和写入权限.
     */
    public void requestStoragePermissionsWithCallback(Activity activity, PermissionUtil.PermissionCallback callback) {
        // All texts here are read from ResourceUtils on each call with no built-in fallback,
        // unlike the camera and microphone requests that go through UiResourceManager.
        String alert = ResourceUtils.getStringValue(activity, "wp_act_tip_read_write_storage");
        LinkedHashMap<String, String> permission = new LinkedHashMap<>();
        permission.put(Manifest.permission.READ_EXTERNAL_STORAGE, ResourceUtils.getStringValue(activity, "wp_act_tip_read_external_storage"));
        permission.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, ResourceUtils.getStringValue(activity, "wp_act_tip_write_external_storage"));
        String[] tips = new String[]{alert, alert, ResourceUtils.getStringValue(activity, "wp_act_tip_retry_permission")};
        PermissionUtil.requestPermission(activity, true, tips, permission, callback);
    }

    /**
     * 申请存储卡读取权限.
     */
    public void requestReadStoragePermission(Activity activity, PermissionUtil.PermissionCallback callback) {
        // Same as the combined storage request, but asks only for READ_EXTERNAL_STORAGE, under the
        // shared read-write prompt.
        String alert = ResourceUtils.getStringValue(activity, "wp_act_tip_read_write_storage");
        LinkedHashMap<String, String> permission = new LinkedHashMap<>();
        permission.put(Manifest.permission.READ_EXTERNAL_STORAGE, ResourceUtils.getStringValue(activity, "wp_act_tip_read_external_storage"));

        String[] tips = new String[]{alert, alert, ResourceUtils.getStringValue(activity, "wp_act_tip_retry_permission")};
        PermissionUtil.requestPermission(activity, true, tips, permission, callback);
    }

    /**
     * 申请存储卡写入权限.
     */
    public void requestWriteStoragePermission(Activity activity, PermissionUtil.PermissionCallback callback) {
        String alert = ResourceUtils.getStringValue(activity, "wp_act_tip_read_write_storage");
        LinkedHashMap<String, String> permission = new LinkedHashMap<>();
        // Only WRITE_EXTERNAL_STORAGE is asked for here, again under the shared read-write prompt.
        permission.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, ResourceUtils.getStringValue(activity, "wp_act_tip_write_external_storage"));

        String[] tips = new String[]{alert, alert, ResourceUtils.getStringValue(activity, "wp_act_tip_retry_permission")};
        PermissionUtil.requestPermission(activity, true, tips, permission, callback);
    }

    /**
     * 申请存储卡读取写入权限.
     */
    public void requestStoragePermissions(Activity activity, PermissionRequest.PermissionCallback callback) {
        LinkedHashMap<String, String> permissions = new LinkedHashMap<>();
        // As with the camera request, below JELLY_BEAN no permissions are put in the map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            permissions.put(Manifest.permission.READ_EXTERNAL_STORAGE, readExternalStorageTip);
            permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, writeExternalStorageTip);
        }
        String[] tips = new String[]{readWriteStorageTip, readWriteStorageTip, retryPermissionTip};
        requestPermissions(activity, 1, tips, permissions, callback);
    }

    /**
     * 申请录音权限.
     */
    public void requestMicrophonePermission(Activity activity, PermissionUtil.PermissionCallback callback) {
        String alert = UiResourceManager.getString(activity, "wp_act_tip_mic_permission");
        String open = UiResourceManager.getString(activity, "wp_act_tip_microphone");
        LinkedHashMap<String, String> permissions = new LinkedHashMap<>();
        // Only RECORD_AUDIO is requested, labeled with the microphone text.
        String cameraPermission = Manifest.permission.RECORD_AUDIO;
        permissions.put(cameraPermission, open);
        String[] tips = new String[]{alert, alert, ResourceUtils.getStringValue(activity, "wp_act_tip_retry_permission")};
        PermissionUtil.requestPermission(activity, true, tips, permissions, callback);
    }

    /**
     * 获取权限提示文字列表.
     */
    public void loadTips(Context context) {
        // Loading is guarded by openCameraAndStorageTip alone. Once it is non-empty, later calls
        // do nothing, so the texts keep the values from the first context. If that one lookup
        // comes back empty, every text is fetched again on the next call.
        if (TextUtils.isEmpty(openCameraAndStorageTip)) {
            readExternalStorageTip = UiResourceManager.getString(context , "wp_act_tip_read_external_storage");
            writeExternalStorageTip = UiResourceManager.getString(context , "wp_act_tip_write_external_storage");
            readWriteStorageTip = UiResourceManager.getString(context , "wp_act_tip_read_write_storage");
            retryPermissionTip = UiResourceManager.getString(context, "wp_act_tip_retry_permission");

            openCameraTip = UiResourceManager.getString(context , "wp_act_tip_open_camera");
            UiResourceManager.getString(context , "wp_act_tip_open_camera_permission");
            openCameraAndStorageTip = UiResourceManager.getString(context , "wp_act_tip_open_camera_and_storage_permission");
        }
    }

    /**
     * Lazy holder: the instance is created once, when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final  PermissionManager INSTANCE = new PermissionManager();
    }
}
