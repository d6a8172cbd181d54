/*
 * Provides default behavior for every activity lifecycle and input hook, where most methods just
 * report completion at once through their callback, so a subclass overrides only the hooks it
 * needs. Two methods do more: onDestroy first tears down the core's float view, and onKeyDown
 * consumes only the back key and hands it to the exit callback. The two onCreate overloads both
 * end in the one-argument form, so overriding that one covers both.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.framework.CoreManager;

public class OneSDKLifecycleAPI implements IProguard, IOneSDKLifecycleAPI {
    /**
     * Protected, so only subclasses or code in this package can create instances.
     */
    protected OneSDKLifecycleAPI() {
    }

    @Override
    public void dispatchTouchEvent(MotionEvent ev, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        // No callback here is null-checked, so callers must pass a non-null callback or get a
        // NullPointerException; completion is signalled synchronously, before the method returns.
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    @Deprecated
    public void onCreate(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        // The saved bundle is dropped here; through dynamic dispatch, a subclass that overrides
        // only the one-argument onCreate still runs for both overloads.
        onCreate(iCompleteCallBack);
    }

    @Override
    public void onDestroy(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        // The float view is destroyed before completion is reported, so the callback runs after it
        // is gone.
        CoreManager.getInstance().destroyFloatView();
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onDetachedFromWindow(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public boolean onKeyDown(int actionCode, KeyEvent action, IOneSDKAPICallback.IExitCallback iExitCallBack) {
        // 4 is KeyEvent.KEYCODE_BACK
        if (actionCode != 4) {
            // Other keys return false without touching the exit callback; the back key returns
            // true once onGameHasExitView has been called.
            return false;
        }
        iExitCallBack.onGameHasExitView();
        return true;
    }

    @Override
    public void onNewIntent(Intent intent, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onPause(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onRelease(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onRestart(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onResume(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onStart(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }

    @Override
    public void onStop(IOneSDKAPICallback.ICompleteCallback iCompleteCallBack) {
        iCompleteCallBack.onComplete();
    }
}
