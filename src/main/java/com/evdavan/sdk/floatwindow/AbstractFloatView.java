/*
 * Shared base for the floating button: it holds the button's position, the screen size, the click
 * and drag flags and a set of FloatState objects. Its touch listener turns raw touch events into
 * onDrag and onUp calls, which the subclass passes on to the current state. initScreenInfo reads
 * mContext and the listener reads mFloatViewGroup, so both must be set first, as FloatView's
 * constructor does before it calls initStates. setState swaps the current state and reruns onInit,
 * and showFloatView runs onInit before it adds the view group to the window.
 */
package com.evdavan.sdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evdavan.sdk.FloatViewManager;
import com.evdavan.sdk.Proguard;
import com.evdavan.sdk.util.DensityUtil;

public abstract class AbstractFloatView implements FloatState {

    static final String DIRECTION = "DIRECTION";

    public static final String URL = "URL";

    static final String DIRECTION_Y = "DIRECTION_Y";

    static final String CAN_ADSORB_MOVE = "CAN_ADSORB_MOVE";

    // 状态改变，执行消息携带的Runnable
    static final byte MESSAGE_STATE_CHANGE = 0;

    // 吸边
    static final byte MESSAGE_ADSORB = 1;

    /**
     * The MESSAGE_ codes are the what values that FloatView's handler switches on, so each must
     * stay distinct from the others.
     */
    static final byte MESSAGE_ANIMATOR_BTN = 2;

    static final byte MESSAGE_ANIMATOR_MESSAGE = 3;

    static final byte MESSAGE_NEW_TIP = 4;

    static final byte MESSAGE_CHANGE_ADSORB_STATE = 5;

    static final byte MESSAGE_ADSORB_Y = 6;

    static final byte MESSAGE_DISMISS_MESSAGE = 7;

    static final byte MESSAGE_SHOW_MESSAGE_TIP = 8;

    // 有新消息时，每隔一分钟提示悬浮球一次
    static final int  OBTAIN_NEW_MESSAGE_BTN_DELAY = 1000 * 60;

    static final int  OBTAIN_NEW_MESSAGE_TIP_STOP_DELAY = 8000;

    // 悬浮球改变吸边状态的延迟
    static final int CHANGE_ADSORB_STATE_DELAY = 3000;
    static final float MIN_BOTOM_PERCENT = 0.8f;

    static final float MAX_TOP_PERCENT = 0.2f;
    /**
     * 悬浮球方向，初始化方向，吸边后改变
     */
    protected Direction mCurrentDirection;

    protected Context mContext;

    /**
     * 悬浮球
     */
    protected BaseFloatViewGroup mFloatViewGroup;

    /**
     * 控件点击事件的处理Handler
     */
    protected Handler mHandler;

    /**
     * 能否点击
     */
    protected boolean mCanClick;

    /**
     * 能否拖动
     */
    protected boolean mCanTouch;

    /**
     * 能否拖动并吸边
     */
    protected boolean mCanAdsorbMove;

    protected float mFirstDownX = 0;

    protected float mFirstDownY = 0;

    /**
     * Position handed to updatePosition, in raw screen pixels. The touch listener sets it to the
     * finger point minus half the root view's size, and the adsorb loops in FloatView step it by
     * 20.
     */
    protected int mCurrentX = 0;

    protected int mCurrentY = 0;

    /**
     * Height is the long screen side and mScreenWidth the short side, as updateScreenParams sets
     * them, so both keep portrait values whatever the rotation; they stay 0 if the context is not
     * an Activity.
     */
    protected float mScreenHeight;

    protected float mScreenWidth;

    /**
     * Distance in pixels the finger must move from the down point, on either axis, before a touch
     * counts as a drag.
     */
    protected int mTouchSlop;

    /**
     * Longest down-to-up time, in milliseconds, that can still count as a click.
     */
    protected int mClickTimeout;

    /**
     * 有新的消息状态
     */
    protected boolean mIsNewMessage;

    /**
     * 当前悬浮球所处的状态
     */
    protected FloatState mState;

    /**
     * 非活跃状态
     */
    protected FloatState mInactiveState;

    /**
     * 活跃菜单关闭状态
     */
    protected FloatState mActiveFoldMenuState;

    /**
     * 活跃菜单打开状态
     */
    protected FloatState mActiveUnfoldMenuState;

    /**
     * 吸边状态
     */
    protected FloatViewTouchHandler mAdsorbState;

    /**
     * 悬浮球的状态, 方便进行状态之间的切换
     */
    public enum ViewState {
        INACTIVE_STATE,
        FOLDMENU_STATE,
        UNFOLDMENU_STATE,
        ADSORB_STATE
    }

    /**
     * Static, so one value is shared by every instance in the process.
     */
    public static ViewState sCurrentState = ViewState.INACTIVE_STATE;

    public enum Location implements Proguard {
        /**
         * 左上
         */
        LEFT_TOP,

        /**
         * 左边
         */
        LEFT_EDGE,

        /**
         * 左下
         */
        LEFT_BOTTOM,

        /**
         * 右上
         */
        RIGHT_TOP,

        /**
         * 右边
         */
        RIGHT_EDGE,

        /**
         * 右下
         */
        RIGHT_BOTTOM
    }

    /**
     * 左右方向
     */
    public enum Direction implements Proguard {
        LEFT,
        RIGHT
    }

    /**
     * 悬浮球的触摸，滑动等事件的处理
     */
    protected View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            final int x = (int) event.getRawX();
            final int y = (int) event.getRawY();
            // Example: a finger at raw (500, 800) on a 120x120 root view gives mCurrentX 440 and
            // mCurrentY 740, which centres the view on the finger. The measured size is 0 before
            // the first measure pass.
            mCurrentX = x - mFloatViewGroup.getRootView().getMeasuredWidth() / 2;
            mCurrentY = y - mFloatViewGroup.getRootView().getMeasuredHeight() / 2;
            // move is computed before the switch against the last stored down point. On a new
            // ACTION_DOWN that point belongs to the previous gesture, so the value is ignored
            // there; on MOVE and UP it compares against the current gesture's start.
            boolean move = false;
            // Either axis passing the slop counts as a drag, so a purely horizontal or vertical
            // slide beyond the slop is not a click.
            if (Math.abs(x - mFirstDownX) >= mTouchSlop || Math.abs(y - mFirstDownY) >= mTouchSlop) {
                move = true;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mFirstDownX = (int) event.getRawX();
                    mFirstDownY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:

                    // Example with slop 5: a down at (100, 200) and an up at (103, 202) move less
                    // than 5 on both axes. If the release comes sooner than mClickTimeout after
                    // the down, it calls onUp(true); a later or farther release calls onUp(false).
                    if (mCanClick) {
                        // 事件时间
                        final float eventTime = event.getEventTime() - event.getDownTime();
                        if (!move && eventTime < mClickTimeout) {
                            // 单击，没有拖动
                            onUp(true);
                        } else {
                            // 拖动
                            onUp(false);
                        }
                    } else {
                        // 不可点击
                        onUp(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:

                    // With adsorb moving off, ACTION_MOVE never repositions the view, whatever
                    // mCanTouch says.
                    if (!mCanAdsorbMove) {
                        break;
                    }
                    if (mCanTouch && move) {
                        mFloatViewGroup.updatePosition(mCurrentX, mCurrentY);
                        onDrag();
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    };

    AbstractFloatView() {}

    protected Handler getHandler() {
        return mHandler;
    }

    protected View getFloatView() {
        return mFloatViewGroup.getRootView();
    }

    protected BaseFloatViewGroup getFloatViewGroup() {
        return mFloatViewGroup;
    }

    protected void setNewMessage(boolean isNewMessage) {
        mIsNewMessage = isNewMessage;
    }

    protected boolean getNewMessage() {
        return mIsNewMessage;
    }

    protected FloatState getActiveUnfoldMenuState() {
        return mActiveUnfoldMenuState;
    }

    protected FloatState getActiveFoldMenuState() {
        return mActiveFoldMenuState;
    }

    protected FloatState getInactiveState() {
        return mInactiveState;
    }

    protected FloatViewTouchHandler getAdsorbState() {
        return mAdsorbState;
    }

    /**
     * 状态实例初始化
     */
    protected void initStates() {
        // Every state receives this instance so it can call back into the view, and mState starts
        // as the inactive state. FloatView sends onInit, onDrag and onUp to mState, so this must
        // run before any of them.
        mInactiveState = new InactiveState(this);
        mActiveFoldMenuState = new FoldMenuState(this);
        mActiveUnfoldMenuState = new UnfoldMenuState(this);
        mAdsorbState = new FloatViewTouchHandler(this);
        mState = mInactiveState;
    }

    /**
     * Synchronized, so two setState calls cannot interleave; onInit then runs for the state just
     * stored.
     */
    protected synchronized void setState(FloatState state) {
        mState = state;
        onInit();
    }

    protected void setCanClick(boolean pClick) {
        mCanClick = pClick;
    }

    protected void setCanTouch(boolean pTouch) {
        mCanTouch = pTouch;
    }

    // 子类实现
    protected void destroyView() {}
    protected void spread() {}
    protected boolean smallType() { return false; }
    // 具备活跃菜单关闭UI
    protected void fold() {}

    /**
     * 初始化屏幕信息
     * 用于子类在构造函数中初始化屏幕大小
     */
    protected final void initScreenInfo(float heightPercent) {
        // updateScreenParams casts to Activity, so it is called only for an Activity context.
        // Otherwise the screen size keeps its current values (0 on first use) and an error is
        // logged.
        if (mContext instanceof Activity) {
            updateScreenParams(mContext);
        } else {
            Log.e("floatView", "!!! context not Activity type!!!");
        }
        // Example: a long side of 1920 and heightPercent 0.25 give mCurrentY 480; with a
        // non-Activity context the result is 0.
        mCurrentY = (int) (mScreenHeight * heightPercent);
    }

    /**
     * 更新屏幕参数
     * @param context 需为Activity
     */
    protected void updateScreenParams(Context context) {
        DensityUtil.ScreenSize screenSize;
        // canShowFloatView decides which of the two DensityUtil measurements is used; the context
        // must be an Activity or these casts throw ClassCastException.
        if (FloatViewManager.canShowFloatView((Activity) context)) {
            screenSize = DensityUtil.getRealScreenSize((Activity) context);
        } else {
            screenSize = DensityUtil.getScreenSize((Activity) context);
        }
        mScreenWidth = screenSize.shortSide;
        mScreenHeight = screenSize.longSide;
    }

    /**
     * 显示在界面
     */
    protected void showFloatView() {
        if (FloatViewManager.canShowFloatView((Activity) mContext)) {
            DensityUtil.getRealScreenSize((Activity) mContext);
        }
        // onInit runs for the current state before addToWindow, so initStates must already have
        // set mState; mContext is cast to Activity above as well.
        onInit();
        getFloatViewGroup().addToWindow();
    }

    protected Context getFloatViewContext() {
        return mContext;
    }

    /**
     * 悬浮球事件回调
     */
    interface FloatViewCallback {
    }
}
