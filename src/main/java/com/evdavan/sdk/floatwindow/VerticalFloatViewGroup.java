/*
 * Builds the window layout of a float ball and six narrow menu windows, one per side for each of
 * top, center and bottom, that open beside it vertically. The constructor inflates the ball,
 * computes its start position, adds all six menus to the WindowManager and reads the big ball size
 * used as the menu's x offset. spread picks a menu from the side and the adsorb ratio and
 * positions it next to the ball. It widens the offset for a navigation bar in some rotations, sets
 * the community item and resizes the menu to the menu count, with no animation. fold hides all
 * menus at once; playAdsorbAnimation works as in the horizontal group.
 */
package com.evdavan.sdk.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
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
import com.evdavan.sdk.util.DensityUtil;

/**
 * 竖向悬浮球的Group，用于管理浮球 和 浮球展开，收起菜单。
 */

public class VerticalFloatViewGroup extends BaseFloatViewGroup {

    private SpreadVerticalLayout spreadContent;
    private WindowManager.LayoutParams spreadLayoutParams;

    //展开View 左上角、左中、左下、右上、右中、右下 六种浮标。
    private ViewGroup leftTopView;
    private ViewGroup leftCenterView;
    private ViewGroup leftBottomView;
    private ViewGroup rightTopView;
    private ViewGroup rightCenterView;
    private ViewGroup rightBottomView;

    /**
     * Pixel size of the dimen lib_big_floatview_size, looked up by name in the app package; spread
     * uses it as the menu's x offset from the screen edge.
     */
    private final int bigFloatViewSize;

    public VerticalFloatViewGroup(VerticalFloatView floatView, Context context, WindowManager windowManager, AbstractFloatView.Direction direction, float adsorbRatio, AbstractFloatView.FloatViewCallback floatViewCallback) {
        super(floatView);
        initViews(context, windowManager, floatViewCallback);
        // initViews must run before these calls: it sets context, windowManager and the screen
        // size they read.
        initWindowParams(direction, adsorbRatio);
        initSpreadLayout(context);
        // Read after initSpreadLayout; if the dimen is absent, getIdentifier returns 0 and
        // getDimensionPixelSize throws Resources.NotFoundException.
        bigFloatViewSize = this.context.getResources().getDimensionPixelSize(this.context.getResources().getIdentifier("lib_big_floatview_size"
                , "dimen", this.context.getPackageName()));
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

        // Ratios outside (0, 1] put the ball at the top; with screenHeight 2000 and ratio 0.5, y
        // is 1000.
        if (adsorbRatio > 0 && adsorbRatio <= 1) {
            layoutParams.y = (int) (screenHeight * adsorbRatio);
        } else {
            layoutParams.y = 0;
        }

        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The cast needs an Activity context. Short-edges cutout mode is used on API 28+ when
        // canShowFloatView is true, and soft-input resizing otherwise.
        if( FloatViewManager.canShowFloatView((Activity)context)){
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                //全面屏需要设置 layoutInDisplayCutoutMode 模式
                layoutParams.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }else {
            layoutParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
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
        spreadLayoutParams.type = ActivityUtils.getWindowType();
        spreadLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // All six menus are 78 dp wide; the height starts from the current menu count and is
        // recomputed on each show.
        spreadLayoutParams.width = DensityUtil.dpToPx(this.context, 78);
        spreadLayoutParams.height = calcSpreadHeight(context);
        if( FloatViewManager.canShowFloatView((Activity)this.context)){
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                //全面屏需要设置 layoutInDisplayCutoutMode 模式
                spreadLayoutParams.layoutInDisplayCutoutMode = LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        }else {
            spreadLayoutParams.softInputMode = LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
        }

        Log.i("FloatViewGroupVertical", "initSpreadLayout: " + context);
        //创建左边三个窗口并添加到WindowManager
        leftTopView = (ViewGroup) LayoutInflater.from(context).inflate(CommonParams.getLayoutId(context, "lib_view_floatview_windows_left_top"), null);
        // Top menus get the arrow margin from the top; center menus keep the layout's own arrow
        // margins.
        updateArrowMargin(leftTopView, true);
        windowManager.addView(leftTopView, spreadLayoutParams);
        leftCenterView = (ViewGroup) LayoutInflater.from(context).inflate(CommonParams.getLayoutId(context, "lib_view_floatview_windows_left_center"), null);
        windowManager.addView(leftCenterView, spreadLayoutParams);
        leftBottomView = (ViewGroup) LayoutInflater.from(context).inflate(CommonParams.getLayoutId(context, "lib_view_floatview_windows_left_bottom"), null);
        updateArrowMargin(leftBottomView, false);
        windowManager.addView(leftBottomView, spreadLayoutParams);
        //创建右边边三个窗口并添加到WindowManager
        rightTopView = (ViewGroup) LayoutInflater.from(context).inflate(CommonParams.getLayoutId(context, "lib_view_floatview_windows_right_top"), null);
        updateArrowMargin(rightTopView, true);
        windowManager.addView(rightTopView, spreadLayoutParams);
        rightCenterView = (ViewGroup) LayoutInflater.from(context).inflate(CommonParams.getLayoutId(context, "lib_view_floatview_windows_right_center"), null);
        windowManager.addView(rightCenterView, spreadLayoutParams);
        rightBottomView = (ViewGroup) LayoutInflater.from(context).inflate(CommonParams.getLayoutId(context, "lib_view_floatview_windows_right_bottom"), null);
        updateArrowMargin(rightBottomView, false);
        // All six are attached now and are only hidden or shown later; showSpreadView's
        // updateViewLayout needs them attached, so spread must not follow onAnimationEnded.
        windowManager.addView(rightBottomView, spreadLayoutParams);
    }

    private int calcSpreadHeight(Context context) {
        int num = FloatView.getFloatViewMenuNum();
        // Each item counts 36 dp, plus 1 dp per gap and 2 + 2 dp more: 4 items give 144 + 3 + 4 =
        // 151 dp, and zero items give 3 dp.
        int height = num * 36 + (num - 1) + 2 + 2;
        return DensityUtil.dpToPx(this.context, height);

    }

    //判断三角形的位置，true:头部 false:底部
    private void updateArrowMargin(ViewGroup group, boolean isTop) {
        View arrowView = group.findViewById(CommonParams.getViewId(this.context, "arrow"));

        // The margin is 20 dp from the top for top menus and 21 dp from the bottom for bottom
        // menus.
        int arrowTopMargin = DensityUtil.dpToPx(this.context, isTop ? 20 : 21);

        // Layouts without an arrow view are left alone; a layout with an arrow must give it
        // margin-capable layout params.
        if (arrowView != null) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
            // Only the top or the bottom margin is set; the left and right margins become 0.
            layoutParams.setMargins(0, isTop ? arrowTopMargin : 0, 0, isTop ? 0 : arrowTopMargin);
            arrowView.setLayoutParams(layoutParams);

        }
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
    private void showSpreadView(AbstractFloatView.Direction direction, float adsorbRadio) {
        // Computed once per show and passed down, so selection and the final height use the same
        // value even if the menu count has changed since construction.
        int spreadViewHeight = calcSpreadHeight(context);
        ViewGroup group = selectSpreadView(direction, adsorbRadio, spreadViewHeight);
        group.setVisibility(View.VISIBLE);

        // LEFT anchors the menu to the left edge; every other direction anchors it to the right.
        spreadLayoutParams.gravity = direction == AbstractFloatView.Direction.LEFT ? Gravity.LEFT | Gravity.TOP : Gravity.RIGHT | Gravity.TOP;
        spreadLayoutParams.x = bigFloatViewSize;// 解决leftSpreadViewLeft/Center/BottomView 和 rightSpreadViewTop/Center/Bottom 压在浮标上
        // Must run after x is set, because it adds the navigation bar height to x.
        adjustForRotation(direction);
        updateCommunityItem(group);

        //根据菜单项数量更新menu高度
        spreadLayoutParams.height = spreadViewHeight;

        // The height was applied just above, only after selectSpreadView, which takes
        // spreadViewHeight directly rather than reading these params.
        windowManager.updateViewLayout(group, spreadLayoutParams);
        windowManager.updateViewLayout(rootView, layoutParams);
    }

    /**
     * 检测当手机横屏竖屏时的导航栏位置
     *
     * @param direction
     */
    private void adjustForRotation(AbstractFloatView.Direction direction) {
        Activity activity = (Activity) context;
        boolean isEnable = FloatViewManager.getInstance().isFloatEnabled();
        // Applies only when the device has a navigation bar and isFloatEnabled is false.
        if (DensityUtil.hasNavigationBar(activity) && !isEnable) {
            int navigationBarHeight = DensityUtil.getNavigationBarHeight(activity);
            Display defaultDisplay = windowManager.getDefaultDisplay();
            int rotation = defaultDisplay.getRotation();
            if (navigationBarHeight > 0) {
                // In ROTATION_90 a LEFT menu, and in ROTATION_270 a RIGHT menu, move out by the
                // bar height: with bigFloatViewSize 150 and a 126 px bar, x becomes 276.
                if (rotation == Surface.ROTATION_90 && direction == AbstractFloatView.Direction.LEFT) {
                    spreadLayoutParams.x += navigationBarHeight;
                } else if (rotation == Surface.ROTATION_270 && direction == AbstractFloatView.Direction.RIGHT) {
                    spreadLayoutParams.x += navigationBarHeight;
                }
            }
        }
    }

    /**
     * 根据 FloatView.isShowCommunityMenu() 控制社区菜单项显示
     *
     * @param viewGroup
     */
    private void updateCommunityItem(ViewGroup viewGroup) {
        // Also records the shown menu's content; the layout must hold spread_content with a child
        // tagged community_item_tag, or this throws NullPointerException.
        spreadContent = (SpreadVerticalLayout) viewGroup.findViewById(CommonParams.getViewId(context, "spread_content"));
        View communityItem = spreadContent.findViewWithTag("community_item_tag");
        if (!FloatView.isShowCommunityMenu()) {
            communityItem.setVisibility(View.GONE);
        } else {
            communityItem.setVisibility(View.VISIBLE);
        }
    }

    private ViewGroup selectSpreadView(AbstractFloatView.Direction direction, float adsorbRadio, int spreadViewHeight) {
        ViewGroup spreadView;
        // A ratio below 0.3 picks the top menu, 0.3 up to 0.7 the center menu, and 0.7 and above
        // the bottom menu; the top menu shares the ball's y.
        if (adsorbRadio < 0.3) {//显示Top
            spreadLayoutParams.y = layoutParams.y;
            spreadView = direction == AbstractFloatView.Direction.LEFT ? leftTopView : rightTopView;
        } else {
            if (adsorbRadio < 0.7) {//显示Center
                // Centers the menu on the ball: ball y 800, ball height 150 and menu 453 give 800
                // + 75 - 226 = 649. rootView.getHeight() is 0 before the ball is laid out.
                spreadLayoutParams.y = layoutParams.y + rootView.getHeight() / 2 - spreadViewHeight / 2;
                spreadView = direction == AbstractFloatView.Direction.LEFT ? leftCenterView : rightCenterView;
            } else {//显示Bottom
                // Bottom-aligns using the freshly computed menu height.
                spreadLayoutParams.y = layoutParams.y - spreadViewHeight + rootView.getHeight();
                // With ball y 1500, ball height 150 and menu 453, the menu's y above is 1197, so
                // both bottoms meet at 1650.
                spreadView = direction == AbstractFloatView.Direction.LEFT ? leftBottomView : rightBottomView;
            }
        }
        return spreadView;
    }

    /**
     * 当动画结束后调用此方法清除界面显示状态
     */
    private void clearAnimations() {
        // Hides all six menus without detaching them and hands control back to the fold state with
        // touch on.
        leftTopView.setVisibility(View.GONE);
        leftCenterView.setVisibility(View.GONE);
        leftBottomView.setVisibility(View.GONE);
        rightTopView.setVisibility(View.GONE);
        rightCenterView.setVisibility(View.GONE);
        rightBottomView.setVisibility(View.GONE);
        floatView.setState(floatView.getActiveFoldMenuState());
        floatView.setCanTouch(true);
    }

    public void onAnimationEnded() {
        // Each menu is removed only while it is still attached, so a second call removes nothing.
        if (leftTopView.getParent() != null) {
            windowManager.removeViewImmediate(leftTopView);
        }
        if (leftCenterView.getParent() != null) {
            windowManager.removeViewImmediate(leftCenterView);
        }
        if (leftBottomView.getParent() != null) {
            windowManager.removeViewImmediate(leftBottomView);
        }
        if (rightTopView.getParent() != null) {
            windowManager.removeViewImmediate(rightTopView);
        }
        if (rightCenterView.getParent() != null) {
            windowManager.removeViewImmediate(rightCenterView);
        }
        if (rightBottomView.getParent() != null) {
            windowManager.removeViewImmediate(rightBottomView);
        }
    }

    public void playAdsorbAnimation(final View floatView, float x, final float off_x, float y, final float off_y, final FloatViewTouchHandler.BitmapCropper bitmapCropper) {
        // Offsets are deltas from the laid-out position, and fillAfter false lets the view snap
        // back. The listener then applies the cropped logo, the adsorb state and the mCurrentY
        // change; for example, y 0 to off_y 30 increases mCurrentY by 30.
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
                // reached through VerticalFloatViewGroup.this.
                VerticalFloatViewGroup.this.floatView.getFloatView().setBackgroundDrawable(drawable);
                VerticalFloatViewGroup.this.floatView.setState(VerticalFloatViewGroup.this.floatView.getAdsorbState());
                VerticalFloatViewGroup.this.floatView.mCurrentY = (int) (VerticalFloatViewGroup.this.floatView.mCurrentY + (off_y - y));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        floatView.startAnimation(animation);
    }

    public void spread(AbstractFloatView.Direction direction, float adsorbRadio) {
        showSpreadView(direction, adsorbRadio);
    }

    /**
     * Folding is immediate: no animation runs before the menus are hidden.
     */
    public void fold() {
        clearAnimations();
    }

}
