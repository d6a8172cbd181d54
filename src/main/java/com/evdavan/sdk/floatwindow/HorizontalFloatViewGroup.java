/*
 * Builds the window layout of a float ball and two full-width menu windows, one laid out for each
 * side, that open and close beside it horizontally. The constructor inflates the ball, computes
 * its start position from side and ratio, and adds both menus to the WindowManager at once. spread
 * shows the menu for the ball's side at the ball's y, sets the community item's visibility and
 * animates the content's padding in over 500 ms. fold animates the padding back out; when that
 * ends, it hides both menus, returns the view to its fold state and re-enables touch.
 * playAdsorbAnimation slides the ball and then gives it a cropped logo and the adsorb state.
 */
package com.evdavan.sdk.floatwindow;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.evdavan.sdk.FloatViewManager;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ActivityUtils;
import com.evdavan.sdk.util.LogUtil2;

/**
 * 横向的悬浮球Group，用于管理浮球 和 浮球展开，收起菜单。
 */

public class HorizontalFloatViewGroup extends BaseFloatViewGroup {
    /**
     * Content of the menu most recently shown, set by updateCommunityItem; it is null until the
     * first spread, which is why fold checks it.
     */
    private SpreadLinearLayout spreadContent;
    private WindowManager.LayoutParams spreadLayoutParams;

    //展开View
    private ViewGroup rightSpreadView;
    private ViewGroup leftSpreadView;

    /**
     * Static, so all instances share it; it is measured from the left menu on the first spread and
     * measured again on later spreads while it is still 0.
     */
    private static int spreadWidth;

    public HorizontalFloatViewGroup(FloatView floatView, Context context, WindowManager windowManager,
                                    AbstractFloatView.Direction direction, float adsorbRatio, AbstractFloatView.FloatViewCallback floatViewCallback) {
        super(floatView);
        // initViews must run first: it sets context, windowManager and the screen size that the
        // next two calls read.
        initViews(context, windowManager, floatViewCallback);
        initWindowParams(direction, adsorbRatio);
        initSpreadLayout(context);
    }

    private void initViews(Context context, WindowManager windowManager, AbstractFloatView.FloatViewCallback floatViewCallback) {
        this.context = context;
        this.windowManager = windowManager;
        updateScreenSize(context);

        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(CommonParams.getLayoutId(context, "lib_view_floatview"), null);

        outerRingView = rootView.findViewById(CommonParams.getResourceId(context, "floatViewBg1", "id"));
        middleRingView = rootView.findViewById(CommonParams.getResourceId(context, "floatViewBg2", "id"));
        innerRingView = rootView.findViewById(CommonParams.getResourceId(context, "floatViewBg3", "id"));
    }

    protected void initWindowParams(AbstractFloatView.Direction direction, float adsorbRatio) {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.type = ActivityUtils.getWindowType();
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // RIGHT starts the ball at x = screenWidth, any other direction at x = 0.
        layoutParams.x = direction == AbstractFloatView.Direction.RIGHT ? screenWidth : 0;

        // Ratios outside (0, 1], including 0 and negatives, put the ball at the top; with
        // screenHeight 1920 and ratio 0.3, y is 576.
        if (adsorbRatio > 0 && adsorbRatio <= 1) {
            layoutParams.y = (int) (screenHeight * adsorbRatio);
        } else {
            layoutParams.y = 0;
        }

        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // context is cast to Activity, so a non-Activity context throws ClassCastException.
        // Short-edges cutout mode is used on API 28+ when canShowFloatView is true, and soft-input
        // resizing otherwise.
        if (FloatViewManager.canShowFloatView((Activity) context)) {
            if (Build.VERSION.SDK_INT >= 28) {
                //全面屏需要设置 layoutInDisplayCutoutMode 模式
                layoutParams.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } else {
            layoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }
    }

    /**
     * 初始化展开的View
     *
     * @param context
     */
    private void initSpreadLayout(Context context) {
        spreadLayoutParams = new WindowManager.LayoutParams();
        spreadLayoutParams.format = PixelFormat.RGBA_8888;
        spreadLayoutParams.type = 1999;
        spreadLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        spreadLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        spreadLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (FloatViewManager.canShowFloatView((Activity) this.context)) {
            if (Build.VERSION.SDK_INT >= 28) {
                //全面屏需要设置 layoutInDisplayCutoutMode 模式
                spreadLayoutParams.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } else {
            spreadLayoutParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }

        Log.i("FloatViewGroup", "initSpreadLayout: context : " + context);
        rightSpreadView = (ViewGroup) LayoutInflater.from(context).inflate(CommonParams.getLayoutId(context, "lib_view_floatview_spread_right"), null);
        // Both menus are attached here, before any spread, and stay attached while hidden;
        // showSpreadView's updateViewLayout needs them attached, so spread must not follow
        // onAnimationEnded.
        windowManager.addView(rightSpreadView, spreadLayoutParams);
        leftSpreadView = (ViewGroup) LayoutInflater.from(context).inflate(CommonParams.getLayoutId(context, "lib_view_floatview_spread_left"), null);
        windowManager.addView(leftSpreadView, spreadLayoutParams);
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * 显示 menu 页面
     *
     * @param direction
     */

    private void showSpreadView(AbstractFloatView.Direction direction) {
        // RIGHT selects the right menu; every other direction selects the left one.
        ViewGroup group = direction == AbstractFloatView.Direction.RIGHT ? rightSpreadView : leftSpreadView;
        group.setVisibility(View.VISIBLE);

        // Gravity follows the side, so x = 0 puts the menu flush with that edge, and copying the
        // ball's y lines the menu top up with the ball top.
        spreadLayoutParams.gravity = direction == AbstractFloatView.Direction.RIGHT ? Gravity.RIGHT | Gravity.TOP : Gravity.LEFT | Gravity.TOP;
        spreadLayoutParams.x = 0;
        spreadLayoutParams.y = layoutParams.y;
        updateCommunityItem(group);
        windowManager.updateViewLayout(group, spreadLayoutParams);
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    /**
     * 根据 FloatView.isShowCommunityMenu() 控制社区菜单项显示
     *
     * @param viewGroup
     */
    private void updateCommunityItem(ViewGroup viewGroup) {
        // Also records the shown menu's content for spread and fold; the layout must hold
        // spread_content with a child tagged community_item_tag, or this throws
        // NullPointerException.
        spreadContent = (SpreadLinearLayout) viewGroup.findViewById(CommonParams.getViewId(context, "spread_content"));
        View communityItem = spreadContent.findViewWithTag("community_item_tag");
        if (!FloatView.isShowCommunityMenu()) {
            communityItem.setVisibility(View.GONE);
        } else {
            communityItem.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 当动画结束后调用此方法清除界面显示状态
     */
    private void clearAnimations() {
        // Menus are hidden, not removed, so they stay attached for the next spread.
        leftSpreadView.setVisibility(View.GONE);
        rightSpreadView.setVisibility(View.GONE);
        floatView.setState(floatView.getActiveFoldMenuState());
        floatView.setCanTouch(true);
    }

    public void onAnimationEnded() {
        // The parent check skips a menu that is already detached, so a second call removes
        // nothing.
        if (leftSpreadView.getParent() != null) {
            windowManager.removeViewImmediate(leftSpreadView);
        }

        if (rightSpreadView.getParent() != null) {
            windowManager.removeViewImmediate(rightSpreadView);
        }
    }


    /**
     * 播放吸附动画
     *
     * @param floatView
     * @param x
     * @param off_x
     * @param y
     * @param off_y
     * @param bitmapCropper
     */
    public void playAdsorbAnimation(final View floatView, float x, final float off_x, float y, final float off_y, final FloatViewTouchHandler.BitmapCropper bitmapCropper) {
        // The offsets are deltas from the view's laid-out position, and fillAfter false makes the
        // view snap back when the animation ends; the end listener then applies the new background
        // and state.
        TranslateAnimation animation = new TranslateAnimation(x, off_x, y, off_y);
        animation.setDuration(500);
        animation.setFillAfter(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //设置吸附界面
                Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), CommonParams.getDrawableId(context, "lib_floatview_logo_normal"));
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmapCropper.crop(bmp));
                // The floatView parameter shadows the field, so the outer instance's float view is
                // reached through HorizontalFloatViewGroup.this.
                HorizontalFloatViewGroup.this.floatView.getFloatView().setBackgroundDrawable(drawable);
                HorizontalFloatViewGroup.this.floatView.setState(HorizontalFloatViewGroup.this.floatView.getAdsorbState());
                // mCurrentY moves by the animated vertical distance; from y 0 to off_y -40 it
                // drops by 40.
                HorizontalFloatViewGroup.this.floatView.mCurrentY = (int) (HorizontalFloatViewGroup.this.floatView.mCurrentY + (off_y - y));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        floatView.startAnimation(animation);
    }


    public void spread(AbstractFloatView.Direction direction) {
        if (spreadWidth == 0) {
            spreadWidth = leftSpreadView.getWidth();
        }
        showSpreadView(direction);
        // LEFT animates paddingRight and RIGHT animates paddingLeft; ObjectAnimator calls the
        // matching int setter on SpreadLinearLayout. With spreadWidth 300 the padding runs from
        // -300 to 0.
        String tag = direction == AbstractFloatView.Direction.LEFT ? "paddingRight" : "paddingLeft";
        ObjectAnimator xtranlate = ObjectAnimator.ofInt(spreadContent, tag, -1 * spreadWidth, 0);
        xtranlate.setDuration(500);
        xtranlate.start();
    }

    public void fold(AbstractFloatView.Direction direction) {
        // Guards against a fold that comes before any spread.
        if (spreadContent == null) {
            Log.e("FloatViewGroup", "fold: spreadContent is null !!!");
            return;
        }
        String tag = direction == AbstractFloatView.Direction.LEFT ? "paddingRight" : "paddingLeft";
        ObjectAnimator xtranlate = ObjectAnimator.ofInt(spreadContent, tag, 0, -1 * spreadWidth);
        xtranlate.setDuration(500);
        xtranlate.start();
        // Adding the listener after start still works, because the animation ends on a later
        // frame.
        xtranlate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (null != rootView) {
                    clearAnimations();
                } else {
                    LogUtil2.logError("FloatViewGroup", "AbstractFloatViewGroup---mFloatViewGroup is null.");
                }
            }
        });
    }

}
