/*
 * Holds float-ball settings in a single instance and passes them to FloatServiceManager. The
 * FloatViewApi setters only store values, and initFloatView builds a FloatViewConfig from them, so
 * setter changes take effect at the next initFloatView call. showFloatView and updateFloatView
 * start or stop the float service. updateFloatView also sets the floatStarted flag, which
 * CorePlatform's logout handling and shouldShowFloatView read.
 */
package com.evdavan.sdk;

import android.app.Activity;
import android.content.Context;

import com.evdavan.sdk.bean.FloatViewType;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.floatwindow.AbstractFloatView;
import com.evdavan.sdk.floatwindow.FloatServiceManager;
import com.evdavan.sdk.floatwindow.FloatViewApi;
import com.evdavan.sdk.floatwindow.FloatViewConfig;
import com.evdavan.sdk.util.DensityUtil;
import com.evdavan.sdk.util.ToastUtil2;

/**
 * 悬浮窗管理器
 * 负责管理SDK的悬浮窗功能，包括显示、隐藏、配置悬浮窗的位置和样式等
 * 
 */
public final class FloatViewManager implements FloatViewApi {

    private static final FloatViewManager instance = new FloatViewManager();

    /** 是否全局开启悬浮窗 */
    private boolean floatEnabled = true;

    /** 悬浮窗吸附方向，默认左侧 */
    private AbstractFloatView.Direction direction = AbstractFloatView.Direction.LEFT;

    /** 悬浮窗Y轴吸附比例，默认20%处 */
    private float positionY = 0.2f;

    /** 是否使用小悬浮窗 */
    private boolean smallViewEnabled;

    /** setCanAdsorbMove的调用次数 */
    private int adsorbToggleCount;

    /** 悬浮菜单样式 */
    private short menuStyle = FloatViewType.getDefaultFloatViewType();

    /** 悬浮窗是否可吸附移动，默认可吸附 */
    private boolean canAdsorbMove = true;

    /** 悬浮窗状态是否已经更新过 */
    private boolean floatStarted;

    /**
     * @return 单例实例
     */
    public static FloatViewManager getInstance() {
        return instance;
    }

    /**
     * 私有构造函数，防止外部实例化
     */
    private FloatViewManager() {
    }

    /**
     * 初始化悬浮球配置
     * 
     * @param context 上下文对象
     */
    public void initFloatView(final Context context) {

        // 自动吸附，调用了setCanAdsorbMove之后生效
        boolean autoAdsorb = adsorbToggleCount != 0 ? canAdsorbMove : !canAdsorbMove;

        // 更新悬浮窗数据
        FloatViewConfig floatViewConfig = new FloatViewConfig.Builder(menuStyle)
                .setDirection(direction)
                .setAdsorbRatio(positionY)
                .setAutoAdsorb(autoAdsorb)
                .build();

        // autoAdsorb is on only after an explicit setCanAdsorbMove(true). With no call, the count
        // is 0 and the value is !true, so false. After setCanAdsorbMove(false) it is false, and
        // after setCanAdsorbMove(true) it is true; the last setter call wins.
        FloatServiceManager.getInstance().applyConfig(floatViewConfig);
    }

    /**
     * 显示悬浮球
     * 
     * @param context 上下文对象
     */
    public void showFloatView(Context context) {

        // 非Activity上下文时不启动
        if (rejectNonActivityContext(context)) {
            // A non-Activity context gets a toast and the service is not started.
            return;
        }

        FloatServiceManager.getInstance().startFloatService2(context);
    }

    /**
     * 停止悬浮窗服务
     * 
     * @param context 上下文对象
     * @param hidden 传递给停止方法的标志
     */
    public void setFloatStarted(Context context, boolean hidden) {

        // Only stops the service, passing hidden through; floatStarted is left unchanged.
        FloatServiceManager.getInstance().stopFloatService2(hidden);
    }

    /**
     * 更新悬浮窗状态
     * 
     * @param context 上下文对象
     * @param hidden 是否隐藏
     * @param disableStart 是否禁用启动
     */
    public void updateFloatView(Context context, boolean hidden, boolean disableStart) {
        // Set first and never reset in this class, so from now on shouldShowFloatView returns true
        // and CorePlatform's logout no longer stops the service.
        floatStarted = true;
        FloatServiceManager.getInstance().setHidden(hidden);
        // hidden stops the service. Otherwise it starts unless disableStart is set, in which case
        // the service is left as it is.
        if (hidden) {
            FloatServiceManager.getInstance().stopFloatService2(false);
        } else if (!disableStart) {
            FloatServiceManager.getInstance().startFloatService2(context);
        }
    }

    /**
     * 设置是否可吸附移动
     * 
     * @param canAdsorbMove true表示可吸附移动，false表示不可吸附
     */
    @Override
    public void setCanAdsorbMove(boolean canAdsorbMove) {
        this.canAdsorbMove = canAdsorbMove;
        // Counts calls so initFloatView can tell an explicit choice from the default.
        ++adsorbToggleCount;
    }

    /**
     * 获取是否可吸附移动
     * 
     * @return true表示可吸附移动，false表示不可吸附
     */
    @Override
    public boolean getCanAdsorbMove() {
        return canAdsorbMove;
    }

    /**
     * 设置悬浮窗吸附方向
     * 
     * @param direction 吸附方向
     */
    @Override
    public void setDirection(AbstractFloatView.Direction direction) {
        this.direction = direction;
    }

    /**
     * 设置Y轴吸附比例
     * 
     * @param directionY Y轴吸附比例
     */
    @Override
    public void setDirectionY(float directionY) {
        // Stored as the vertical ratio that initFloatView passes to setAdsorbRatio; the default is
        // 0.2.
        this.positionY = directionY;
    }

    /**
     * 设置是否使用小悬浮窗
     * 
     * @param isSmallFloatView true表示使用小悬浮窗，false表示使用大悬浮窗
     */
    @Override
    public void setUseSmallFloatView(boolean isSmallFloatView) {
        this.smallViewEnabled = isSmallFloatView;
    }

    /**
     * 设置悬浮窗菜单方向
     * 小悬浮窗不支持改变方向，大悬浮窗可以切换横向或纵向显示
     * 
     * @param context 上下文对象
     * @param isHorizontal true表示横向显示菜单，false表示纵向显示
     */
    @Override
    public void setFloatViewMenuHorizontal(Context context, boolean isHorizontal) {
        if (context == null) {
            throw new IllegalArgumentException(" Context can't be null ! ");
        }

        // Small view gets style 3 either way, with a not-supported toast when horizontal was
        // asked. The large view gets 1 for horizontal and 2 for vertical. The style is used at the
        // next initFloatView.
        if (smallViewEnabled) {
            if (!isHorizontal) {
                menuStyle = 3;
            } else {
                menuStyle = 3;
                ToastUtil2.show(context, CommonParams.getString(context, "lib_EvdavanPlatform_not_support"));
            }
        } else {
            menuStyle = isHorizontal ? (short) 1 : (short) 2;
        }
    }

    /**
     * 判断是否全局开启悬浮窗
     * 
     * @return true表示全局开启悬浮窗，false表示关闭
     */
    public boolean isFloatEnabled() {
        return floatEnabled;
    }

    /**
     * 设置是否全局开启悬浮窗
     * 
     * @param enabled true表示开启，false表示关闭
     */
    public void setFloatEnabled(boolean enabled) {
        this.floatEnabled = enabled;
    }

    /**
     * 判断当前环境是否可以显示悬浮窗
     * 
     * @param activity Activity对象
     * @return true表示可以显示悬浮窗，false表示不能显示
     */
    public static boolean canShowFloatView(Activity activity) {
        // Both the global switch and DensityUtil.isTablet for the activity must hold.
        return getInstance().isFloatEnabled() && DensityUtil.isTablet(activity);
    }

    /**
     * 非Activity上下文时提示错误
     * 
     * @param context 上下文对象
     * @return true表示不应该被调用，false表示可以正常调用
     */
    private boolean rejectNonActivityContext(Context context) {
        if (!(context instanceof Activity)) {
            ToastUtil2.show(context, CommonParams.getString(context, "'lib_startFloatView_context_error"));
            // true tells the caller to abort.
            return true;
        }
        return false;
    }

    /**
     * 判断悬浮窗状态
     * 
     * @param context 上下文对象
     * @return 悬浮窗状态已更新过，或已登录且登录完成时返回true
     */
    public boolean shouldShowFloatView(final Context context) {
        if (floatStarted) {
            return true;
        }
        // Before updateFloatView has run, this is true only when an account exists and a code-1
        // login result has been handled.
        return CorePlatform.getInstance().isLoggedIn(context) && CorePlatform.getInstance().isLoginFinished();
    }

    /**
     * 判断悬浮窗状态是否已经更新过
     * 
     * @return true表示已更新过
     */
    public boolean isFloatStarted() {
        return floatStarted;
    }
}
