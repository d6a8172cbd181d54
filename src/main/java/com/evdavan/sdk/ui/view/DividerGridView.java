/*
 * Draws light grey divider lines over a GridView's visible cells after the children are drawn.
 * Each cell outside the last column gets a vertical line on its right edge. Each cell outside the
 * last data row gets a horizontal line under it. The last row, when on screen, gets one full-width
 * line. Row and column come from the adapter position, which is firstVisiblePosition plus the
 * child index.
 */
package com.evdavan.sdk.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;

/**
 * 带分割线的GridView
 */
public class DividerGridView extends GridView {

    private float dividerWidth = 1;
    private final int dividerColor = Color.parseColor("#F3F3F3");

    public DividerGridView(Context context) {
        super(context);
        init();;
    }

    public DividerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();;
    }

    public DividerGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();;
    }

    private void init() {
        // Converts the 1 dp default to pixels, truncated to a whole number by the int cast.
        dividerWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dividerWidth, getResources().getDisplayMetrics());
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawVerticalDividers(canvas);
        drawHorizontalDividers(canvas);
    }

    private void drawVerticalDividers(Canvas canvas) {
        final int columnCount = getNumColumns();
        final int childCount = getChildCount();
        // 画垂直的列分界线
        Paint paint = new Paint();
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerWidth);
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            // Example with 3 columns: positions 0 and 1 give remainders 0 and 1, both below 2, so
            // they get a right-edge line; position 2 gives 2 and gets none.
            if ((this.getFirstVisiblePosition() + i) % columnCount < (columnCount - 1)) {
                float childRight = cellView.getRight();
                canvas.drawLine(childRight, cellView.getTop(), childRight, cellView.getBottom(), paint);
            }
        }
    }

    private void drawHorizontalDividers(Canvas canvas) {
        final int columnCount = getNumColumns();
        final int childCount = getChildCount();
        Paint paint = new Paint();
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerWidth);

        // 画除了最后一行的分界线
        for (int i = 0; i < childCount; i++) {
            View cellView = getChildAt(i);
            // With 7 items in 3 columns there are 3 rows; positions 0 to 5 fall in rows 0 and 1,
            // below 2, so only position 6 is skipped here.
            if ((this.getFirstVisiblePosition() + i) / columnCount < (getRowCount() - 1)) {
                float childBottom = cellView.getBottom();
                canvas.drawLine(cellView.getLeft(), childBottom, cellView.getRight(), childBottom, paint);
            }
        }

        // 画最后一行分界线
        int lastRowIndex = getRowCount() - 1;
        // On an empty grid the row count is 0, so this index is -1 and nothing more is drawn.
        if (lastRowIndex < 0) {
            return;
        }
        int firstIndex = lastRowIndex * columnCount;
        int lastIndex = Math.min(getCount() - 1, firstIndex + columnCount - 1);
        // Stops when no position of the last row lies between the first and last visible
        // positions.
        if (lastIndex < this.getFirstVisiblePosition() || firstIndex > this.getLastVisiblePosition()) {
            return;
        }

        View lastChild = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int index = this.getFirstVisiblePosition() + i;
            if (index >= firstIndex && index <= lastIndex) {
                lastChild = child;
                break;
            }
        }
        if (lastChild != null) {
            // 画分界线
            float childBottom = lastChild.getBottom();
            canvas.drawLine(this.getPaddingLeft(), childBottom, this.getWidth() - this.getPaddingRight(), childBottom,
                    paint);
        }
    }

    private int getRowCount() {
        int count = getCount();
        // Ceiling division: 7 items over 3 columns gives 3 rows.
        return (int) Math.ceil((float) count / getNumColumns());
    }
}
