/*
 * Builds the console's divider and rounded background drawables from ConsoleConfig sizes and
 * colours, so both rely on ConsoleConfig's resource names and on its fallback table being filled.
 */
package com.tortatix.activity.logui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;

public class ConsoleDrawables {
    public static ShapeDrawable createDivider(Context context) {
        ShapeDrawable divider = new ShapeDrawable();
        String dividerId = "log_console_divider";
        // Resolved to whole pixels through ConsoleConfig, so a fractional dimension is truncated.
        int dividerWidth = ConsoleConfig.getInstance().getDimensionPixels(context, dividerId);
        divider.getPaint().setStrokeWidth(dividerWidth);
        divider.getPaint().setColor(ConsoleConfig.getInstance().getColorValue(context, "log_console_gray_deep"));
        return divider;
    }

    public static GradientDrawable createBackground(Context context) {
        int width = ConsoleConfig.getInstance().getDimensionPixels(context, "console_width");
        int height = ConsoleConfig.getInstance().getDimensionPixels(context, "console_height");
        int radius = ConsoleConfig.getInstance().getDimensionPixels(context, "console_radius");
        GradientDrawable background = new GradientDrawable();
        // setSize sets the intrinsic size that layout uses when the view gives no explicit size.
        // The corner radius is also in pixels.
        background.setSize(width, height);
        background.setCornerRadius(radius);
        background.setColor(ConsoleConfig.getInstance().getColorValue(context, "log_console_green"));
        return background;
    }
}
