package com.evdavan.sdk.gameapi;

import android.app.Activity;
import android.content.Context;

import com.evdavan.sdk.floatwindow.AbstractFloatView;
import com.evdavan.sdk.floatwindow.FloatViewApi;

/**
 * Floating window and activity lifecycle hooks. The lifecycle methods take a mark string that ties
 * the calls of one activity together.
 */
public interface GameSystemApi extends FloatViewApi {
    /**
     * 是否隐藏悬浮窗
     *
     * @param isHide true：隐藏；false：显示
     */
    void setHideFloatView(Activity activity, String currentActivityMark, boolean isHide);

    /**
     * 是否全屏
     *
     * @param enable true 游戏使用全屏模式；false：兼容非全屏游戏，例如登录画面非全屏，进入游戏后全屏
     */
    void setFullScreen(Context context, boolean enable);

    /**
     * 是否是全屏模式
     *
     * @return true：游戏是全屏模式；false：游戏是非全屏模式
     */
    boolean isFullScreen(Context context);

    /**
     * 获取设备唯一标识
     */
    String getDeviceId(Context context);

    /**
     * 设置吸附可以移动
     *
     * @param isCanMove
     */
    void setCanAdsorbMove(boolean isCanMove);

    /**
     * 获取是否可以吸附移动
     */
    boolean getCanAdsorbMove();

    /**
     * 设置吸附方向
     *
     * @param direction
     */
    void setDirection(AbstractFloatView.Direction direction);

    /**
     * 设置停靠离顶距离
     *
     * @param distance
     */
    void setDirectionY(float distance);

    /**
     * 设置使用小号悬浮窗
     *
     * @param isUseSmall
     */
    void setUseSmallFloatView(boolean isUseSmall);

    /**
     * 设置悬浮窗菜单横向
     *
     * @param isHorizontal true：横向；false：纵向
     */
    void setFloatViewMenuHorizontal(Context context, boolean isHorizontal);

    /**
     * 是否开启调试模式
     */
    void setDebugMode(Context context, boolean isDebug);

    /**
     * 隐藏充值提示
     *
     * @param isHide
     */
    void hidePersonChargeInfo(Context context, boolean isHide);

    /**
     * 悬浮窗是否隐藏充值信息
     */
    boolean isHidePersonChargeInfo(Context context);

    /**
     * 是否允许悬浮窗触碰边缘区(用于挖孔屏横竖屏状态)
     */
    void setFloatViewSupportCutout(Context context, boolean enable);

    /**
     * 进入activity执行的方法
     *
     * @param currentActivityMark
     */
    void onCreate(String currentActivityMark);

    /**
     * activity恢复时调用
     *
     * @param activity
     */
    void onResume(Activity activity, String currentActivityMark);

    /**
     * activity重新启动时调用
     *
     * @param activity
     */
    void onRestart(Activity activity, String currentActivityMark);

    /**
     * activity附加到窗口时调用
     *
     * @param activity
     */
    void onAttachedToWindow(Activity activity, String currentActivityMark);

    /***
     * 游戏失去焦点的监听
     */
    void onPause(Activity activity, String currentActivityMark);

    /**
     * activity被销毁
     *
     * @param currentActivityMark
     */

    void onDestroy(String currentActivityMark);
}
