package com.brimemex.tzyxmznew;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKLifecycleAPI;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.unity3d.player.UnityPlayer;

/**
 * Hosts the Unity player and forwards the activity's lifecycle to it. The Unity bridge
 * (SDKService) is set up here on the main thread and torn down at the end.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    /** OneSDK's lifecycle callbacks need no follow-up here. */
    private static final IOneSDKAPICallback.ICompleteCallback ONESDK_DONE = new IOneSDKAPICallback.ICompleteCallback() {
        @Override
        public void onComplete() {
        }
    };

    private static IOneSDKLifecycleAPI oneSDK() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The OneSDK API is created before the first lifecycle call, because oneSDK() is used by
        // every later callback.
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(this);
        oneSDK().onCreate(savedInstanceState, ONESDK_DONE);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // onCreate runs on the main thread, so the bridge's Handler queues calls onto it.
        SDKService.getInstance().init(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent before Unity and OneSDK
        // handle it.
        setIntent(intent);
        mUnityPlayer.newIntent(intent);
        oneSDK().onNewIntent(intent, ONESDK_DONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
        oneSDK().onPause(ONESDK_DONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        oneSDK().onResume(ONESDK_DONE);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low-memory and focus events go only to Unity; OneSDK gets no call for them.
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the running-critical level is passed to Unity; lesser trim levels are ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        oneSDK().onConfigurationChanged(newConfig, ONESDK_DONE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    protected void onStart() {
        super.onStart();
        oneSDK().onStart(ONESDK_DONE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        oneSDK().onRestart(ONESDK_DONE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        oneSDK().onStop(ONESDK_DONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        oneSDK().onActivityResult(requestCode, resultCode, data, ONESDK_DONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        oneSDK().onRequestPermissionsResult(requestCode, permissions, grantResults, ONESDK_DONE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        oneSDK().onSaveInstanceState(outState, ONESDK_DONE);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        oneSDK().onRestoreInstanceState(savedInstanceState, ONESDK_DONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        oneSDK().onAttachedToWindow(ONESDK_DONE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        oneSDK().onDetachedFromWindow(ONESDK_DONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // OneSDK sees every touch first; its result does not change how the event is dispatched.
        oneSDK().dispatchTouchEvent(ev, ONESDK_DONE);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        // OneSDK is told before the player is destroyed, and the bridge is torn down last, after
        // the platform's own onDestroy.
        oneSDK().onDestroy(ONESDK_DONE);
        mUnityPlayer.destroy();
        super.onDestroy();
        SDKService.getInstance().OnDestroy();
    }
}
