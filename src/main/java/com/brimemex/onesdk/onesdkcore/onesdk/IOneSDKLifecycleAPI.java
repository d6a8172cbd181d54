package com.brimemex.onesdk.onesdkcore.onesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * SDK 生命周期接口
 */
public interface IOneSDKLifecycleAPI extends IProguard {

    /**
     * SDK 生命周期方法 onCreate
     *
     */
    void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * Older form without savedInstanceState; the Bundle form is the one to call so restored state
     * reaches the SDK.
     */
    @Deprecated
    void onCreate(IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onStart
     *
     */
    void onStart(IOneSDKAPICallback.ICompleteCallback cb);


    /**
     * SDK 生命周期方法 onResume
     *
     */
    void onResume(IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onConfigurationChanged
     *
     */
    void onConfigurationChanged(Configuration newConfig, IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onPause
     *
     */
    void onPause(IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onNewIntent
     *
     */
    void onNewIntent(Intent intent, IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onActivityResult
     *
     */
    void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onStop
     *
     */
    void onStop(IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onDestroy
     *
     */
    void onDestroy(IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onRequestPermissionsResult
     *
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onSaveInstanceState
     *
     */
    void onSaveInstanceState(Bundle outState, IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onRestoreInstanceState
     *
     */
    void onRestoreInstanceState(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onRelease
     *
     */
    void onRelease(IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onKeyDown
     *
     */
    boolean onKeyDown(int keyCode, KeyEvent event, IOneSDKAPICallback.IExitCallback cb);

    /**
     * SDK 生命周期方法 onRestart
     *
     */
    void onRestart(IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onAttachedToWindow
     */
    void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 onDetachedFromWindow
     */
    void onDetachedFromWindow(IOneSDKAPICallback.ICompleteCallback cb);

    /**
     * SDK 生命周期方法 dispatchTouchEvent
     */
    void dispatchTouchEvent(MotionEvent event, IOneSDKAPICallback.ICompleteCallback cb);

}
