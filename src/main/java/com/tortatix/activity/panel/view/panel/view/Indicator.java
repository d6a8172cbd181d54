package com.tortatix.activity.panel.view.panel.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The dots under the emotion pages; the current page's dot is dark.
 */
public class Indicator extends LinearLayout {

    public Indicator(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public Indicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setPageCount(int count) {
        removeAllViews();
        // 6dp dots with 3dp on each side give a 12dp step from dot to dot. The casts truncate.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            addView(dot, params);
        }
        // Dots have no background until setSelected runs, so it must follow adding them.
        setSelected(0);
    }

    /**
     * An index outside 0 to count-1 leaves every dot light.
     */
    public void setSelected(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == index ? Color.DKGRAY : Color.LTGRAY);
            getChildAt(i).setBackground(dot);
        }
    }
}
