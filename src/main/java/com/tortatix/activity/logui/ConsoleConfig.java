/*
 * Supplies sizes, colours, strings and the screen size for the log console. Each lookup first asks
 * the app's resources by name through ResourceUtil; if that throws, it falls back to a built-in
 * table. initScreen fills that table, so it must run before any lookup or the fallbacks are empty.
 * The single instance is created lazily by the holder class.
 */
package com.tortatix.activity.logui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tortatix.activity.log.ConsoleLog;

import java.util.concurrent.ConcurrentHashMap;

public class ConsoleConfig {
    /**
     * Keyed by resource name and filled only by fillDefaults, which initScreen calls.
     */
    private ConcurrentHashMap<String, String> fallbackValues = new ConcurrentHashMap<>();
    private int screenWidth;
    private int screenHeight;

    private ConsoleConfig() {
    }

    /**
     * The holder class, and with it the instance, is initialised on the first getInstance call,
     * and JVM class initialisation yields exactly one instance without explicit locking.
     */
    private static class SingletonHolder {
        private static final ConsoleConfig INSTANCE = new ConsoleConfig();
    }

    public static ConsoleConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 像素点转换为SP，一般指的是字体大小
     * SP = PX / scaleDensity + 0.5f
     */
    private int pxToSp(Context context, float px) {
        // Rounds to the nearest sp: 42 px at scaledDensity 3 gives 42 / 3 + 0.5 = 14.5, truncated
        // to 14.
        float sp = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (px / sp + 0.5f);
    }

    /**
     * Running this again only overwrites the same keys with the same values.
     */
    private void fillDefaults() {
        fallbackValues.put("log_console_black", "");
        fallbackValues.put("log_console_gray", "");
        fallbackValues.put("log_console_gray_dark", "");
        fallbackValues.put("log_console_gray_deep", "");
        fallbackValues.put("log_console_gray_light", "");
        fallbackValues.put("log_console_green", "");
        fallbackValues.put("log_console_level_all", "");
        fallbackValues.put("log_console_level_debug", "");
        fallbackValues.put("log_console_level_error", "");
        fallbackValues.put("log_console_level_info", "");
        fallbackValues.put("log_console_level_warn", "");
        fallbackValues.put("log_console_tab_select", "");
        fallbackValues.put("log_console_white", "");

        fallbackValues.put("log_console_module_width", "");
        fallbackValues.put("log_console_height_tab", "");
        fallbackValues.put("log_console_text_size_log", "");
        fallbackValues.put("log_console_text_size_btn", "");
        fallbackValues.put("log_console_height_tab_second", "");
        fallbackValues.put("log_console_text_size_tab", "");
        fallbackValues.put("log_console_divider", "");
        fallbackValues.put("log_console_divider_v_margin", "");
        fallbackValues.put("log_console_indicator_height", "");

        fallbackValues.put("console_width", "");
        fallbackValues.put("console_height", "");
        fallbackValues.put("console_padding_h", "");
        fallbackValues.put("console_padding_v", "");
        fallbackValues.put("console_margin_left", "");
        fallbackValues.put("console_radius", "");
        fallbackValues.put("console_name", "");

        // These label texts are what the console shows when the app defines no string resource of
        // that name.
        fallbackValues.put("console_clear", "Clear");
        fallbackValues.put("console_hide", "Hide");
        fallbackValues.put("console_tab_all", "All");
        fallbackValues.put("console_tab_debug", "Debug");
        fallbackValues.put("console_tab_info", "Info");
        fallbackValues.put("console_tab_warn", "Warn");
        fallbackValues.put("console_tab_error", "Error");
    }

    /**
     * With usePx, the resource's pixel size comes back as a float; otherwise it is converted to
     * whole sp. A missing resource makes ResourceUtil throw, which sends control to the fallback
     * table, and a key absent from that table yields 0.
     */
    public float getDimensionValue(Context context, String key, boolean usePx) {
        int dimension;
        try {
            if (usePx) {
                return ResourceUtil.getDimension(context, key);
            } else {
                dimension = pxToSp(context, ResourceUtil.getDimension(context, key));
            }
            return dimension;
        } catch (Exception e) {
            if (fallbackValues.containsKey(key)) {
                String valueWithUnit = fallbackValues.get(key);
                if (valueWithUnit.contains("")) {
                    String oldValue = valueWithUnit.replace("", "");
                    dimension = dpToPx(context, Integer.valueOf(oldValue));
                } else if (valueWithUnit.contains("")) {
                    String oldValue = valueWithUnit.replace("", "");
                    dimension = Integer.valueOf(oldValue);
                } else {
                    return 0;
                }
                return dimension;
            } else {
                return 0;
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 16 dp at density 2.75 gives 44 + 0.5 = 44.5, truncated to 44.
     */
    public int dpToPx(Context context, float value) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (value * density + 0.5f);
    }

    /**
     * Does not return null for a missing resource. It falls back to the table, then to an empty
     * string, and logs the failure through ConsoleLog, which prints only when that log is enabled.
     */
    public String getString(Context context, String key) {
        String name;
        try {
            name = ResourceUtil.getString(context, key);
        } catch (Exception e) {
            if (fallbackValues.containsKey(key)) {
                name = fallbackValues.get(key);
            } else {
                name = "";
            }
            ConsoleLog.error("string = " + name + "" + e.toString());
        }
        return name;
    }

    public int getColorValue(Context context, String key) {
        // -1 is 0xFFFFFFFF as an ARGB colour, which is opaque white; it is returned when the
        // resource is missing and the key has no fallback.
        int color = -1;
        try {
            color = ResourceUtil.getColor(context, key);
        } catch (Exception e) {
            if (fallbackValues.containsKey(key)) {
                color = android.graphics.Color.parseColor(fallbackValues.get(key));
            }
        }
        return color;
    }

    /**
     * The screen size is read only here, in pixels from the default display, so the getters keep
     * returning these values until this runs again.
     */
    public void initScreen(Context context) {
        fillDefaults();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        ConsoleLog.info("LogConsole display : " + screenWidth + "" + screenHeight);
    }

    /**
     * Truncates the float pixel size, so 10.7 px becomes 10.
     */
    public int getDimensionPixels(Context context, String key) {
        return (int) getDimensionValue(context, key, true);
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }
}
