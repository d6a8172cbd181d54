/*
 * A RelativeLayout that the user can drag around the screen and that reports a tap through an
 * overridable hook. A touch listener installed at construction tracks each press. Movement beyond
 * a small slop shifts the view's left and top margins, clamped so the view stays within maxWidth
 * by maxHeight. A release without any such move calls TouchClick. Subclasses must call setParams
 * to give the view's own size, because width and height start at 0.
 */
package com.tortatix.activity.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tortatix.activity.utils.Logger;

/**
 * 支持拖动的播放器
 */
public class DragPlayerView extends RelativeLayout {

    private boolean mIsCanDrag = true;

    private boolean isDrag = false;

    /**
     * Used with the touch offset to compute the right and bottom edges for clamping.
     */
    private int width;

    /**
     * Starts as the display width from init and is replaced by setParams.
     */
    private int maxWidth;

    private int height;

    private int maxHeight;

    /**
     * Press position in the view's own coordinates, used as the reference for every later move
     * event of the gesture.
     */
    private float downX;

    private float downY;

    private boolean isCanDrag = false;


    /**
     * Pixels of movement on either axis before a move counts as a drag.
     */
    int mTouchSlop = 3;

    private Context mContext;

    public DragPlayerView(Context context) {
        super(context);
        init(context);
    }

    public DragPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragPlayerView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * If the window service is absent, the metrics stay at their defaults and the returned size is
     * 0.
     */
    private int getMaxHeight(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.heightPixels;
    }

    private int getMaxWidth(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics.widthPixels;
    }

    private void init(Context context) {
        setOnTouchListener(mOnTouchListener);
        maxWidth = getMaxWidth(context);
        maxHeight = getMaxHeight(context);
    }

    /**
     * Hook for subclasses, called on release when the gesture never moved past the slop. It does
     * nothing here.
     */
    protected void TouchClick() {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    private OnTouchListener mOnTouchListener = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When dragging is off, returning false leaves the event to the view's normal
            // handling.
            if (!mIsCanDrag) {
                return false;
            }
            Logger.d("wp_", "OnUpdateInfo onTouchEvent event ="
                    + event.getAction());
            // Returns true for every action below, so the view takes the whole gesture while
            // dragging is on.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:// 按下
                    isDrag = false;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:// 移动
                    float distanceX = event.getX() - downX;
                    float distanceY = event.getY() - downY;
                    Logger.d("DragPlayerView", "OnUpdateInfo onTouchEvent width =" + width + ", height = " + height);
                    if (Math.abs(distanceX) > mTouchSlop
                            || Math.abs(distanceY) > mTouchSlop) {
                        // Example with width 200 and maxWidth 1080: left 950 plus offset 0 gives r
                        // = 1150. That exceeds 1080, so r becomes 1080 and l becomes 880.
                        int l = (int) (getLeft() + distanceX);
                        int r = l + width;
                        int t = (int) (getTop() + distanceY);
                        int b = t + height;

                        if (l < 0) {
                            l = 0;
                            r = l + width;
                        } else if (r > maxWidth) {
                            r = maxWidth;
                            l = r - width;
                        }


                        if (t < 0) {
                            t = 0;
                            b = t + height;
                        } else if (b > maxHeight) {
                            b = maxHeight;
                            t = b - height;
                        }

                        Logger.d("wp_", "OnUpdateInfo onTouchEvent l =" + l + ", t = " + t + ", r = " + r + ", b = " + b);
                        // The cast requires the parent to supply RelativeLayout.LayoutParams, or
                        // it throws ClassCastException. Position is set through margins, not by
                        // calling layout directly.
                        LayoutParams lp = (LayoutParams) getLayoutParams();
                        lp.leftMargin = l;
                        lp.topMargin = t;

                        setLayoutParams(lp);
                        // A move past the slop marks the gesture as a drag until the next press,
                        // so release does not fire TouchClick.
                        isDrag = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setPressed(false);
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isDrag) {
                        TouchClick();
                    }
                    setPressed(false);
                    break;
            }
            return true;
        }
    };

    /**
     * Turning this off makes the touch listener decline all events, which also stops TouchClick.
     */
    protected void setCanDrag(boolean canDrag) {
        mIsCanDrag = canDrag;
    }

    /**
     * Must be called with real sizes before dragging, or clamping treats the view as 0 by 0. It
     * also overrides the display bounds found in init.
     */
    protected void setParams(int width, int height, int maxWidth, int maxHeight) {
        this.width = width;
        this.height = height;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
