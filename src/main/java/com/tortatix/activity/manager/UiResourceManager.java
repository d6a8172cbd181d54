/*
 * Supplies texts, colors, drawable ids and a rounded background for the activity UI, reading each
 * from the app's resources through ResourceUtils. Texts fall back to a built-in table of English
 * strings. The two colors fall back to fixed hex colors when their lookup throws, and the retry
 * icon id falls back to -1. The other drawable getters pass on whatever ResourceUtils returns or
 * throws, and createRoundedBackground combines ScreenManager's dp conversion with the progress bar
 * color.
 */
package com.tortatix.activity.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;

import com.tortatix.activity.utils.ResourceUtils;

import java.util.HashMap;

/**
 * 描述：图片资源管理类
 */
public class UiResourceManager {
    /**
     * Built-in English texts keyed by resource name, used only when the resource lookup gives an
     * empty or null string or throws.
     */
    private static HashMap<String, String> tipMessages = new HashMap<>();
    static {
        tipMessages.put("wp_act_net_error", "Network exception, click retry");
        tipMessages.put("wp_act_net_error_tip", "Load failed, page exception");
        tipMessages.put("wp_act_net_error_retry", "Click retry");
        tipMessages.put("wp_act_net_error_close", "Close the page");

        tipMessages.put("wp_act_security_domain_tip", "Linked address is not a secure address, access is prohibited");
        tipMessages.put("wp_act_domain_invalid", "Link is not valid");

        tipMessages.put("wp_act_web_first_page", "It\\'s already the first page.");
        tipMessages.put("wp_act_web_last_page", "It\\'s the last page.");

        tipMessages.put("wp_act_error_function_not_exist", "This function is not implemented");
        tipMessages.put("wp_act_error_param", "The parameters are incorrect");
        tipMessages.put("wp_act_error_net", "Network exception, request failed.");
        tipMessages.put("wp_act_error_app_not_implement", "Function forwarding failed, the game was not implemented this function.");
        tipMessages.put("wp_act_error_cancel", "The user canceled the operation");
        tipMessages.put("wp_act_error_no_permission", "App camera permissions is not enabled, please enable it in settings");

        tipMessages.put("wp_act_tip_read_external_storage", "Read external storage");
        tipMessages.put("wp_act_tip_write_external_storage", "Write to external storage");
        tipMessages.put("wp_act_tip_open_camera", "Camera");
        tipMessages.put("wp_act_tip_open_camera_permission", "The operation requires camera permissions");
        tipMessages.put("wp_act_tip_read_write_storage", "The operation requires storage permissions");
        tipMessages.put("wp_act_tip_open_camera_and_storage_permission", "The operation requires storage and camera permissions");
        tipMessages.put("wp_act_tip_retry_permission", "Do you want to apply for this permission again");

        tipMessages.put("wp_act_img_js_success", "Success");
        tipMessages.put("wp_act_img_js_failed", "Failed");
        tipMessages.put("wp_act_img_select", "Select image");

        tipMessages.put("wp_log_start_success", "Open Log Successfully");

        tipMessages.put("wp_act_tip_open_files", "Files");
        tipMessages.put("wp_act_tip_open_type_camera", "Camera");
    }

    /**
     * 获取网络加载错误提示的颜色.
     */
    public static int getNetErrorColor(Context context) {
        int colorId = -1;
        try {
            colorId = ResourceUtils.getColor3(context, "wp_act_net_error_tip");
        } catch (Exception e) {
            colorId = Color.parseColor("#767676");
        }
        // A missing color falls back to gray; a found color, including an opaque ARGB color
        // whose int is negative, is used as given.
        return colorId;
    }

    /**
     * 按key获取文案，资源中没有时使用内置的英文文案.
     */
    public static String getString(Context context, String key) {
        String value = "";
        try {
            value = ResourceUtils.getStringValue(context, key);
        } catch (Exception e) { }
        // A key found neither in the resources nor in the table returns null, so callers passing
        // an unknown key can get null back.
        return TextUtils.isEmpty(value) ? tipMessages.get(key) : value;
    }

    /**
     * 获取网络加载错误页面重试按钮图标.
     */
    public static int getNetErrorRetryResId(Context context) {
        // -1 marks a missing icon for callers, and any failure in the lookup maps to it.
        int resId = -1;
        try {
            resId = ResourceUtils.getDrawableId(context, "wp_act_net_error_retry");
        } catch (Exception e) {
            resId = -1;
        }
        return resId;
    }

    /**
     * 获取导航条中刷新按钮图标.
     */
    public static int getNavRefreshResId(Context context)  {
        // Unlike the retry icon, this and the other navigation and error icon getters have no
        // fallback, so an exception from ResourceUtils reaches the caller.
        return ResourceUtils.getDrawableId(context, "wp_act_nav_refresh");
    }

    /**
     * 获取导航条中向前按钮图标.
     */
    public static int getNavFrontResId(Context context)  {
        return ResourceUtils.getDrawableId(context, "wp_act_nav_front");
    }

    /**
     * 获取导航条中后退按钮图标.
     */
    public static int getNavBackResId(Context context) {
        return ResourceUtils.getDrawableId(context, "wp_act_nav_back");
    }

    /**
     * 获取导航条中关闭按钮图标.
     */
    public static int getNavCloseResId(Context context)  {
        return ResourceUtils.getDrawableId(context, "wp_act_nav_close");
    }

    /**
     * 获取导航条中打开按钮图标.
     */
    public static int getNavOpenResId(Context context) {
        return ResourceUtils.getDrawableId(context, "wp_act_nav_open");
    }

    /**
     * 获取加载页面失败的图标.
     */
    public static int getNetErrorResId(Context context) {
        return ResourceUtils.getDrawableId(context, "wp_act_net_error");
    }

    /**
     * 获取进度条颜色.
     */
    public static int getProgressBarColor(Context context) {
        int colorId = -1;
        try {
            colorId = ResourceUtils.getColor3(context, "wp_act_net_progress_bar");
        } catch (Exception e) {
            colorId = Color.parseColor("#5a90d4");
        }
        // The same rule applies as for the error color, with a blue fallback.
        return colorId;
    }

    /**
     * 构建进度条的圆角背景.
     */
    public static Drawable createRoundedBackground(Context context) {
        // The corner radius is 2 dp converted to pixels and rounded: at density 3 that is 2 * 3 +
        // 0.5 = 6.5, cast to 6.
        float density = ScreenManager.getInstance().dpToPx(context, 2);
        // RoundRectShape takes eight values, an x and a y radius for each of the four corners, so
        // every corner gets the same radius.
        float[] outerR = new float[] {
                density,
                density,
                density,
                density,
                density,
                density,
                density,
                density,
        };
        // Null inset and inner radii give a solid rounded rectangle with no cut-out.
        RoundRectShape rr = new RoundRectShape(outerR, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rr);
        // The fill is the progress bar color, which falls back to blue when the resource lookup
        // throws.
        int colorId = getProgressBarColor(context);
        drawable.getPaint().setColor(colorId);
        return drawable;
    }
}
