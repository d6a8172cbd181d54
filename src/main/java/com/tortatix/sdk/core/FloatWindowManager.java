/*
 * Holds one process-wide float-window state object, created lazily by getInstant. It records a
 * position and whether showFloatWindow has been called. On construction it looks up a float-view
 * class by reflection. Because hasView returns false, hasFloatViewFunction returns false on every
 * path, so isHasFloatViewFunction reports false whichever classes are present.
 */
package com.tortatix.sdk.core;

import android.content.Context;

@Deprecated
public class FloatWindowManager {

    private Context mContext = null;
    /**
     * Shared instance: the Context from the first getInstant call is kept, and Contexts passed
     * later are ignored.
     */
    private static FloatWindowManager MINSTANT = null;
    private int mFVPosition = 0;
    private boolean hasFloatViewFunction = false;
    private boolean hasSHow = false;

    public FloatWindowManager(Context mContext) {
        this.mContext = mContext;
        hasFloatViewFunction = hasFloatViewFunction();
    }

    public static FloatWindowManager getInstant(Context mContext) {
        // Locking on the class stops two threads from both seeing null and each building an
        // instance.
        synchronized (FloatWindowManager.class) {
            if (MINSTANT == null) {
                MINSTANT = new FloatWindowManager(mContext);
            }
        }

        return MINSTANT;
    }

    private boolean hasFloatViewFunction() {
        try {
            // If the class is absent, the ClassNotFoundException is caught below and the method
            // falls through to return false.
            Class<?> class1 = Class.forName("com.tortatix.sdk.core.ui.floatview.FloatViewManager");
            if (class1 == null) {
                return false;
            } else {
                if (!hasView()) {
                    return false;
                }
                return true;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean hasShow() {
        return hasSHow;
    }
    private void setFloatSetting(int position, Object object) {
        mFVPosition = position;
    }

    public boolean isHasFloatViewFunction() {
        return hasFloatViewFunction;
    }

    private boolean hasView() {
    boolean has;
        has = false;
        return has;
    }

    public void showFloatWindow() {
        // Only sets the flag that hasShow reads, and no method here clears it.
        hasSHow = true;
    }

    public void dismissFloatWindow() {
    }

    public void destroyFloatWindow() {
    }
}
