/*
 * Relays a host Activity's lifecycle, result, permission, intent and key events to the object
 * returned by OneSDKManagerAPI.INSTANCE.getOneSDKAPI(). Each caller's CompleteCallBack or
 * ExitCallBack is wrapped in the matching IOneSDKAPICallback, so the caller is told when OneSDK
 * finishes. No state is kept here; every method looks the API up again, so it must already be
 * initialised, as SDKBase.getInstance does. The wrappers call the caller's callback directly, so
 * callers must pass a non-null one.
 */
package com.tortatix.sdk.core.open;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;

@Deprecated
public class SDKFoundation {
	/**
	 * 将 Activity 生命周期事件转发给 OneSDK
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data, final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onActivityResult(requestCode, resultCode, data, new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * Carries no data, only the event itself, and completion is relayed like the other lifecycle
     * events.
     */
    public void onAttachedToWindow(final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onAttachedToWindow(new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * The new Configuration reaches OneSDK exactly as the Activity received it.
     */
    public void onConfigurationChanged(Configuration newConfig, final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onConfigurationChanged(newConfig, new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * No saved-state Bundle is forwarded here; saved state reaches OneSDK only through
     * onRestoreInstanceState.
     */
    public void onCreate(final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onCreate(new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * The callback fires only when OneSDK calls onComplete, so the caller should not assume
     * teardown has finished when this returns.
     */
    public void onDestroy(final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onDestroy(new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     *  SDK退出游戏的回调
     * @param keyCode 按键码
     * @param event 按键事件
     * @param exitCallBack 退出回调
     * @return 总是 false
     */
	public boolean onKeyDown(int keyCode, KeyEvent event, final SDKInterface.ExitCallBack exitCallBack) {
        // OneSDK decides whether the channel or the game shows the exit view and reports the
        // choice through this listener. The method returns false at once, without waiting for
        // either callback. An Activity that returns this from onKeyDown leaves the key event
        // unhandled.
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onKeyDown(keyCode, event, new IOneSDKAPICallback.IExitCallback() {
            @Override
            public void onChannelHasExitView() {
                exitCallBack.onChannelHasExitView();
            }

            @Override
            public void onGameHasExitView() {
                exitCallBack.onGameHasExitView();
            }
        });
		return false;
	}

    /**
     * The new Intent is forwarded as delivered, without being stored on the Activity here.
     */
    public void onNewIntent(Intent intent, final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onNewIntent(intent, new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * Completion is reported through the caller's CompleteCallBack once OneSDK has handled the
     * pause.
     */
    public void onPause(final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onPause(new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * Forwards a release event that has no Android lifecycle counterpart; completion is relayed
     * the same way.
     */
    public void onRelease(final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onRelease(new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

	/**
	 * The arrays pass through as given; as in Android's callback, permissions[i] pairs with
	 * grantResults[i].
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onRequestPermissionsResult(requestCode, permissions, grantResults, new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * Forwards the restart that Android signals before onStart when a stopped Activity returns.
     */
    public void onRestart(final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onRestart(new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * inBundle is the state that an earlier onSaveInstanceState call wrote.
     */
    public void onRestoreInstanceState(Bundle inBundle, final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onRestoreInstanceState(inBundle, new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * Completion is relayed once OneSDK has handled the resume.
     */
    public void onResume(final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onResume(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        });
	}

    /**
     * outState is the Bundle that Android will keep and later pass to onRestoreInstanceState.
     */
    public void onSaveInstanceState(Bundle outState, final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI()
                .onSaveInstanceState(outState, new IOneSDKAPICallback.ICompleteCallback() {
                    @Override
                    public void onComplete() {
                        callBack.onComplete();
                    }
                });
	}

    /**
     * Forwards the start event; completion is relayed as for the other events.
     */
    public void onStart(final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onStart(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        });
	}

    /**
     * Forwards the stop event; completion is relayed as for the other events.
     */
    public void onStop(final SDKInterface.CompleteCallBack callBack) {
        OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onStop(new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
                callBack.onComplete();
            }
        });
	}
}
