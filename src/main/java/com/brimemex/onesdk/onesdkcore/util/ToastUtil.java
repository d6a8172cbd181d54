/*
 * Shows long-duration toasts in a custom dark rounded style, most of them only while LogUtil
 * reports debug mode. Each call builds a new RoundedToast, puts the text into its own TextView and
 * shows it.
 */
package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.onesdk.onesdkcore.IProguard;

public class ToastUtil implements IProguard {

    public static void makeToast(Context context, String text) {
        // Defaults to the debug check, so this toast appears only in debug mode.
        makeToast(context, text, true);
    }

    public static void makeToast(Context context, String text, boolean checkIsDebug) {
        // Passing false for checkIsDebug shows the toast regardless of debug mode.
        if ((!checkIsDebug) || LogUtil.isDebug()) {
            RoundedToast.create(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void makeToastChannelSDK(Context context, String channelName, String text) {
        if (LogUtil.isDebug()) {
            // Labels the text with the channel name, one item per indented line.
            RoundedToast.create(context, "ChannelSDK：\n\tChannelName：" + channelName + "\n\tText：" + text, Toast.LENGTH_LONG).show();
        }
    }

    public static void makeToastOneSDK(Context context, String text) {
        if (LogUtil.isDebug()) {
            RoundedToast.create(context, "OneSDK：\n\tText：" + text, Toast.LENGTH_LONG).show();
        }
    }

    private static class RoundedToast extends Toast {
        private final TextView messageView;

        public RoundedToast(Context context) {
            super(context);

            float radius = DimenUtil.dpToPx(context, 6.6666665f);
            // Eight radii give each of the four corners an x and a y radius.
            float[] outer = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            RoundRectShape roundRect = new RoundRectShape(outer, null, null);
            ShapeDrawable shape = new ShapeDrawable(roundRect);
            Paint paint = shape.getPaint();
            paint.setAntiAlias(true);
            paint.setColor(0xff000000);
            // An alpha of 204 out of 255 makes the black background about 80% opaque.
            paint.setAlpha(204);

            int padding = DimenUtil.dpToPx(context, 11.666667f);

            messageView = new TextView(context);
            messageView.setPadding(padding, padding, padding, padding);
            messageView.setBackground(shape);
            messageView.setTextColor(0xffffffff);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            // A multiplier of 0 leaves the line height to the 17dp extra spacing alone.
            messageView.setLineSpacing(DimenUtil.dpToPx(context, 17), 0);

            setView(messageView);
            setMargin(0, 0);
        }

        public static RoundedToast create(Context context, CharSequence text, int duration) {
            RoundedToast result = new RoundedToast(context);
            result.setText(text);
            result.setDuration(duration);
            return result;
        }

        @Override
        public void setText(CharSequence s) {
            messageView.setText(s);
        }
    }

}
