/*
 * Keeps one process-wide holder of float-ball settings and of the single FloatViewWindow built
 * from them. applyConfig stores the settings and arms the manager. startFloatService2 shows a
 * window only when the manager is armed, not manually hidden and has no open window, and when
 * FloatViewManager agrees; it rebuilds a config from the stored fields. stopFloatService2
 * dismisses the open window and, when asked, disarms the manager, so later starts do nothing until
 * applyConfig runs again. The setters change only the stored fields, so they take effect on the
 * next window built.
 */
package com.evdavan.sdk.floatwindow;

import android.content.Context;

import com.evdavan.sdk.FloatViewManager;
import com.evdavan.sdk.util.LogUtil2;

/**
 * 悬浮球service启动逻辑控制
 */
public final class FloatServiceManager {

    /**
     * Armed by applyConfig and cleared only by stopFloatService2(true); both start and stop return
     * early while it is false.
     */
    private boolean isRegistered;
    private AbstractFloatView.Direction direction;
    private float adsorbRatio;
    private boolean autoAdsorb;
    private short floatViewType;
    /**
     * Window currently shown, or null; while it is non-null, startFloatService2 returns without
     * building another.
     */
    private FloatViewWindow floatWindow;

    private FloatServiceManager() {

    }

    private static FloatServiceManager instance;

    public static synchronized FloatServiceManager getInstance() {
        if (instance == null) {
            instance = new FloatServiceManager();
        }
        return instance;
    }

    private boolean isHidden = false;// 是否 已经手动隐藏


    public void applyConfig(FloatViewConfig config) {
        isRegistered = true;
        direction = config.getDirection();
        adsorbRatio = config.getAdsorbRatio();
        autoAdsorb = config.isAutoAdsorb();
        floatViewType = config.getFloatViewType();
    }

    public void startFloatService2(Context context) {
        LogUtil2.logError("floatView", "startFloatService()===context=" + context + "===="
                + (isRegistered ? "regist Receiver" : " ---") + "mIsHide = " + isHidden);
        if (floatWindow != null || isHidden || !isRegistered) return;
        if (FloatViewManager.getInstance().shouldShowFloatView(context)) {
            FloatViewConfig config = new FloatViewConfig.Builder(floatViewType)
                    .setDirection(direction)
                    .setAdsorbRatio(adsorbRatio)
                    .setAutoAdsorb(autoAdsorb)
                    .build();
            floatWindow = new FloatViewWindow(context);
            floatWindow.show(config);
        }

    }

    public void stopFloatService2(boolean need_unregist_receiver) {
        LogUtil2.logError("floatView", "stopFloatService()====" + (isRegistered ? "UnRegist Receiver" : " ---"));
        if (!isRegistered) return;
        if (floatWindow != null) {
            floatWindow.dismiss();
            floatWindow = null;
        }
        // Passing false dismisses the window but keeps the manager armed, so a later
        // startFloatService2 can show a new one.
        if (need_unregist_receiver) {
            isRegistered = false;
        }
    }

    public void setDirection(AbstractFloatView.Direction direction) {
        this.direction = direction;
    }

    public void setHidden(boolean isHide) {
        this.isHidden = isHide;
    }


    public void setAdsorbRatio(float adsorbRatio) {
        this.adsorbRatio = adsorbRatio;
    }

    public float getAdsorbRatio() {
        return adsorbRatio;
    }

    public AbstractFloatView.Direction getDirection() {
        return direction;
    }
}
