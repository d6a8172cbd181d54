/*
 * Holds the screen size in pixels, read from the default display by updateScreenSize, and converts
 * dp values to pixels. The getters return 0 until updateScreenSize has run and then keep the last
 * measured size until it runs again.
 */
package com.tortatix.activity.manager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.tortatix.activity.utils.Logger;

/**
 * 描述：屏幕信息管理类
 */
public class ScreenManager {
    private int screenWidth = 0;
    private int screenHeight = 0;
    private ScreenManager() {

    }

    /**
     * 提供的对外接口.
     */
    public static ScreenManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 根据dp的长度换算成 px.
     */
    public int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 2 dp at
        // density 2.75 gives 5.5 + 0.5 = 6.0, so 6 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 初始化屏幕宽高的工具类.
     */
    public void updateScreenSize(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mWindowManager == null) {
            Logger.w("Manager is null");
            return;
        }
        Display display = mWindowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        // getRealMetrics reports the full display size, including areas taken by system bars. When
        // no WindowManager is returned, the previous size is kept.
        display.getRealMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        Logger.i("ScreenManager " + screenWidth +"x"+ screenHeight);
    }

    /**
     * 获取屏幕的高度(px).
     */
    public int getScreenHeight() {
        return screenHeight;
    }

    /**
     * 获取屏幕的宽度(px).
     */
    public int getScreenWidth() {
        return screenWidth;
    }

    private static class SingletonHolder {
        private static final ScreenManager INSTANCE = new ScreenManager();
    }
}
