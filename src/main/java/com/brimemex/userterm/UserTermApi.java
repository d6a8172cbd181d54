/*
 * Process-wide entry point for the user-term notice flow: a single enum instance owns one
 * UserTermController and a Handler bound to the main looper. Every public operation except init
 * posts its work to that handler, so UI and data-collection changes run on the main thread
 * whatever thread the caller is on, and the caller returns before the work happens. init should
 * come first, because agree and openComplianceOnWebView rely on the context and defaultId it
 * stores in the controller. The notice dialog is shown through UserTermManager, and collection is
 * switched on or off through UserTermDfga.
 */
package com.brimemex.userterm;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.userterm.net.callback.IUserTermCallback;

/**
 * 用户告知统一API
 */
public enum UserTermApi {

    INSTANCE;

    private UserTermController mUserTerm;
    /**
     * Bound to the main looper in the constructor, so posted runnables run on the UI thread even
     * when the API is called from a worker thread.
     */
    private Handler            mHandler;

    UserTermApi() {
        mUserTerm = new UserTermController();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 初始化
     */
    public void init(Context cxt, int appId, String channelId, int defaultId) {
        mUserTerm.init(cxt, appId, channelId, defaultId);
    }

    /**
     * 打开用户隐私告知政策页面
     *
     * @param context 上下文
     * @param callback 回调
     */
    public void openUserTerm(final Context context, final IUserTermCallback callback) {
        // Passes cancelable as true to the full overload.
        openUserTerm(context, true, callback);
    }

    /**
     * 打开用户隐私告知政策页面
     *
     * @param context 上下文
     * @param callback 回调
     * @param cancelable 是否可以取消
     */
    public void openUserTerm(final Context context, final boolean cancelable,
                             final IUserTermCallback callback) {
        // The Activity check runs on the caller's thread before anything is posted, so a
        // non-Activity context fails at once with a RuntimeException rather than later inside the
        // handler.
        if (context instanceof Activity) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    UserTermManager.getInstance()
                        .show(
                            (Activity) context, cancelable, new UserTermManager.UserTermCallback() {
                                @Override
                                public void onAgree() {
                                    FatigueLog.logDebug(
                                        "UserTerm", "openUserTerm agree");
                                    if (callback != null) {
                                        callback.agree();
                                    }
                                }

                                @Override
                                public void onDisagree() {
                                    FatigueLog.logDebug(
                                        "UserTerm", "openUserTerm disagree");
                                    if (callback != null) {
                                        callback.disagree();
                                    }
                                }
                            }
                        );
                }
            });
        } else {
            throw new RuntimeException("Context must be activity!!!");
        }
    }

    /**
     * 第三方通知我们绕过告知政策界面默认同意
     */
    public void agreeUserTerm() {
        FatigueLog.logDebug("UserTerm", "UserTermApi agreeUserTerm");
        // Posted so the controller's agree runs on the main thread; it enables collection and then
        // persists the flag, using the context stored by init.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mUserTerm.agree();
            }
        });
    }

    /**
     * 在webview中展示合规页面
     */
    public void openComplianceOnWebView(final Context context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mUserTerm.openCompliance(context);
            }
        });
    }

    /**
     * 禁止采集第三方数据
     */
    public void disableDataCollect(final Context context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FatigueLog.logDebug("UserTerm", "disableDataCollect");
                // disableDataCollect2 checks the persisted agreement first, so this call has no
                // effect once the user has agreed.
                UserTermDfga.INSTANCE.disableDataCollect2(context);
            }
        });
    }

    /**
     * 启用采集第三方数据
     */
    public void enableDataCollect(final Context context) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FatigueLog.logDebug("UserTerm", "enableDataCollect");
                // Unlike agreeUserTerm, this stores no agreement; it only forwards the given
                // context to UserTermDfga.
                UserTermDfga.INSTANCE.enableDataCollect2(context);
            }
        });
    }
}
