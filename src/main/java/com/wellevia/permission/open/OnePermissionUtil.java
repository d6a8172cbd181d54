package com.wellevia.permission.open;

import android.app.Activity;
import android.content.Context;

import com.wellevia.permission.opencore.PermissionCore;

/**
 * Public entry points; each call delegates to PermissionCore.
 */
public class OnePermissionUtil {

    /**
     * 检查权限。
     *
     * @param context 不能为null，否则返回false
     * @param permission 不能为null和空串，否则返回false
     * @return true：已授予该权限；false：未授予该权限;
     */
    public static boolean checkSelfPermission(Context context, String permission) {
        // The clipboard name is answered from the stored flag, not the system.
        return PermissionCore.checkPermission(context, permission);
    }

    /**
     * 关闭读取剪贴板权限。
     *
     * @param context 为null则方法不做任何操作
     */
    public static void closeClipboardPermission(Context context) {
        // Clears the stored clipboard flag, so the next request shows the dialog again.
        PermissionCore.closeClipboardPermission(context);
    }

    /**
     * 根据游戏id查询游戏完整的权限列表
     *
     * @param context 上下文，为null返回空串
     * @param ssid 游戏id，为null返回空串
     * @return 如果找到权限列表则是json数组串；未找到权限列表返回空串
     */
    public static String getPermissions(Context context, String ssid) {
        return PermissionCore.getPermissionList(context, ssid);
    }

    /**
     * 打开应用的设置页面。
     *
     * @param activity 传递null时方法不做任何操作，建议传递游戏主Activity实例
     */
    public static void openApplicationSettings(Activity activity) {
        PermissionCore.openApplicationSettings(activity);
    }

    /**
     * 开启权限申请。
     *
     * @param activity 不能为null
     * @param permission 申请的权限的名称，不能为null或空串
     * @param listener 结果回调，可为null
     */
    public static void requestPermission(Activity activity, String permission, OnePermissionListener listener) {
        // Same as the tips variant with null tips, so every tip comes from the config file.
        PermissionCore.requestPermission(activity, permission, listener);
    }

    /**
     * 开启权限申请流程
     *
     * @param activity 申请权限所在的activity
     * @param permission 申请的权限
     * @param tips 跟权限相关的提示语，为空的项使用配置中的默认提示语
     * @param listener 权限申请回调
     */
    public static void requestPermission(Activity activity, String permission, String[] tips, OnePermissionListener listener) {
        // The work is posted to the UI thread of the activity, so the listener may be called after
        // this method returns.
        PermissionCore.requestPermissionWithTips(activity, permission, tips, listener);
    }

}
