/*
 * Coordinates a game's use of a channel implementation that is loaded by reflection, through one
 * eagerly created singleton whose state is mostly static. init() resolves the app id and key, then
 * runInit reads the config, shows a splash, starts analytics and starts channel init; three
 * InitState flags track these, and notifyInitResult reports to the game once they settle. Pay,
 * logout and role calls are posted to the UI thread and gated by a 2-second per-type throttle, by
 * the init check and by the logged-in check. A pay places an order with the server, optionally
 * shows a minor-tips dialog first, then hands the order to the channel; ChannelPay relays each
 * outcome to the game's IPayCallback and to analytics.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.analytics.MonitorAnalytics;
import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAppInfo;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKOrderInfo;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKRoleInfo;
import com.brimemex.onesdk.onesdkcore.config.ChannelsReader;
import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.net.HttpClient;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannel;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.SDKMultidexApplication;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;
import com.brimemex.onesdk.onesdkcore.param.DefaultOrderParams;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.param.Purchase2PayParams;
import com.brimemex.onesdk.onesdkcore.request.ChannelUserInfoRequest;
import com.brimemex.onesdk.onesdkcore.request.LoginRequest;
import com.brimemex.onesdk.onesdkcore.request.MinorOrderTipsRequest;
import com.brimemex.onesdk.onesdkcore.request.PayOrderRequest;
import com.brimemex.onesdk.onesdkcore.util.AppNameUtil;
import com.brimemex.onesdk.onesdkcore.util.JsonUtil;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.MetaDataUtil;
import com.brimemex.onesdk.onesdkcore.util.SystemUtil;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;
import com.brimemex.onesdk.onesdkcore.util.exception.OneSDKException;
import com.brimemex.onesdk.onesdkcore.util.exception.SDKRuntimeException;
import com.wellevia.framework.base.device.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Desc: sdk 核心管理
 **/
public final class CoreManager {

    /**
     * Built during class initialization, and its constructor calls loadChannel, so the first
     * thread to touch CoreManager may block while it waits for multidex loading.
     */
    private static final CoreManager instance = new CoreManager();
    /**
     * Assigned once by loadChannel and package-visible; every channel-facing method dereferences
     * it without a null check.
     */
    static OneSDKChannelBase channel;
    /**
     * Created or refilled by fillAppInfo during runInit; until then the getters below return 0 or
     * an empty string.
     */
    private static OneSDKAppInfo appInfo;
    /**
     * Created lazily by getAccount, replaced by setAccount, and set to null by init and
     * finishLogout, so it resets at each re-init or logout.
     */
    private static OneSDKAccount account;
    /**
     * Updated by enterServer, createRole and levelUp, and set to null by exitServer, finishLogout
     * and init; purchase reads it directly and treats null as vip and level "0".
     */
    static OneSDKRoleInfo roleInfo;
    /**
     * Created lazily by getOrderInfo; nothing in this class resets it.
     */
    private static OneSDKOrderInfo orderInfo;

    /**
     * Captured by init on the UI thread; appId and appKey may come from manifest meta-data instead
     * of the arguments, and the channel fields come from the loaded channel.
     */
    private int appId;
    private String appKey;
    private int channelId;
    private String channelName;
    private String channelVersion;
    /**
     * Built by init from the channel name, the channel version and the resolved appId, then passed
     * to the config reader in runInit.
     */
    private static String configFileName;
    /**
     * Init succeeds only when all three flags reach SUCCESS; analytics is never set to FAIL here,
     * so only the splash or the channel can fail init.
     */
    private InitState sdkInitState = InitState.PROCESSING;
    private InitState channelInitState = InitState.PROCESSING;
    private InitState analyticsInitState = InitState.PROCESSING;
    /**
     * Last accepted call time per request type, used by checkInterval to drop repeats that come
     * within 2000 ms.
     */
    private ArrayMap<RequestType, Long> lastRequestTimes = new ArrayMap<>();
    /**
     * Cleared at the start of runInit and set by the runInit catch block or by a channel init
     * failure; it is the text passed to onInitFailed.
     */
    private String errorMessage = "";
    private ConfigReader configReader;
    /**
     * Cleared by init and finishLogout and read by checkLoggedIn and isLoggedIn; it is
     * package-visible so other classes in this package can set it.
     */
    boolean loggedIn;

    /**
     * All three game callbacks are set by init; payCallback is replaced on every pay call.
     */
    private IOneSDKAPICallback.IInitCallback initCallback;
    private IOneSDKAPICallback.ILogoutCallback logoutCallback;
    IOneSDKAPICallback.ILoginCallback loginCallback;
    private IOneSDKAPICallback.IPayCallback payCallback;

    private CoreManager() {
        loadChannel();
    }

    /**
     * run init logic
     */
    private void runInit() {

        // Steps run in order: validate ids, fill appInfo, read the config, set the network mode
        // and timeout, then start the splash, analytics and channel work that finish
        // asynchronously.
        try {
            errorMessage = "";

            // Checks the resolved values, so an invalid argument is accepted when valid meta-data
            // overrides it.
            if (appId <= 0 || TextUtils.isEmpty(appKey) || channelId <= 0) {
                throw new OneSDKException("mAppId <= 0 || TextUtils.isEmpty(mAppKey) || mChannelId <= 0");
            }
            fillAppInfo();
            setConfig(appKey, channelVersion, configFileName, channel.getConfigReader());
            DownloadParams.setNetMode(channel.initOneSDKDevEnv().getNetMode());
            HttpClient.setTimeout(channel.getChannelNetworkTimeout());
            showSplash();
            initAnalytics();
            initChannel();
        } catch (Exception e) {
            e.printStackTrace();
            channelInitState = InitState.FAIL;
            errorMessage = e.getMessage();
            notifyInitResult();
        }
    }

    /**
     * The instance's hash code serves as the Message.what value, so the handler can tell its own
     * init message from other messages.
     */
    private final int initMessageWhat = hashCode();

    private void initAnalytics() {
        // Fallback after 3000 ms: analytics counts as initialized even if the listener below never
        // fires.
        mainHandler.sendEmptyMessageDelayed(initMessageWhat, 3000);

        // If the listener fires before the timeout, the pending delayed message is swapped for an
        // immediate one; if the timeout has already been delivered, hasMessages is false and no
        // second message is sent.
        InnerAnalyticsAPI.addOnInitListener(new InnerAnalyticsAPI.OnInitListener() {
            @Override
            public void onInitialized() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(mainHandler.hasMessages(initMessageWhat)) {
                            mainHandler.removeMessages(initMessageWhat);
                            mainHandler.sendEmptyMessage(initMessageWhat);
                        }
                    }
                });
            }
        });

        //sdk启动
        InnerAnalyticsAPI.getInstance().logStartSDK();
        //游戏启动
        InnerAnalyticsAPI.getInstance().logStartGame();

        // Called only for whatever getInstance does on first access; the returned object is
        // discarded.
        OneSDKAnalyticsAPI.getInstance();
    }

    /**
     * Bound to the main looper, so analyticsInitState is written and notifyInitResult is called
     * from the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg != null && msg.what == initMessageWhat) {
                analyticsInitState = InitState.SUCCESS;
                // If the channel has already failed, onInitFailed has been reported, so analytics
                // success does not trigger another notification.
                if (channelInitState != InitState.FAIL) {
                    notifyInitResult();
                }
            }
        }
    };

    /**
     * 整理并填充相关数据
     */
    private void fillAppInfo() {
        // The existing object is reused on re-init, and every field is overwritten from the latest
        // values.
        if (appInfo == null) {
            appInfo = new OneSDKAppInfo();
        }
        appInfo.setAppId(appId);
        appInfo.setAppKey(appKey);
        appInfo.setChannelId(channelId);
        appInfo.setChannelName(channelName);
        appInfo.setChannelVersion(channelVersion);
        // Scheme versions come from the channel, not from init arguments.
        appInfo.setLoginSchemeVersion(channel.getLoginSchemeVersion());
        appInfo.setPaySchemeVersion(channel.getPaySchemeVersion());
    }

    /**
     * 显示闪屏
     */
    private void showSplash() {
        // Picks a splash asset by orientation; for any other orientation fileName stays null, open
        // throws, and the catch block marks the splash done at once.
        InputStream ims = null;
        try {
            String fileName = null;
            switch (gameActivity.getResources().getConfiguration().orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    fileName = "common_flash_portrait.png";
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    fileName = "common_flash_landscape.png";
                    break;
            }
            ims = gameActivity.getAssets().open(fileName);
            Bitmap bitmap = BitmapFactory.decodeStream(ims);
            Drawable drawable = new BitmapDrawable(gameActivity.getResources(), bitmap);

            // A full-screen, title-less dialog whose content is a LinearLayout with the decoded
            // image as its background.
            final Dialog splashDialog = new Dialog(gameActivity);
            splashDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = splashDialog.getWindow();

            if (window != null) {
                // Hides the status and navigation bars and lays content out under them, so the
                // image covers the whole screen.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.getDecorView().setPadding(0, 0, 0, 0);

                // 适配刘海屏
                WindowManager.LayoutParams lp = window.getAttributes();
                // On API 28 and above, requests that the window extend into display-cutout areas
                // on the short edges.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                }
            }


            LinearLayout layout = new LinearLayout(gameActivity);

            // setBackground exists only from API 16; older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackground(drawable);
            } else {
                layout.setBackgroundDrawable(drawable);
            }

            splashDialog.setContentView(layout,
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Not cancelable, so only the timer below dismisses it.
            splashDialog.setCancelable(false);

            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            splashDialog.show();
            // After 3000 ms on the Timer's own thread, hops to the UI thread to dismiss the dialog
            // and mark the splash step done.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {

                    gameActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // If the activity is finishing, the dialog is left alone and
                            // sdkInitState stays PROCESSING.
                            if (!gameActivity.isFinishing()) {
                                splashDialog.dismiss();
                                // When the channel has already failed, onInitFailed has been
                                // delivered, so the splash is not marked done.
                                if (channelInitState != InitState.FAIL) {
                                    //手动将闪屏status置为成功
                                    markSplashDone();

                                }
                            }
                        }
                    });
                }
            }, 3000);
        } catch (Exception e) {
            // A missing asset or decode error does not fail init; the splash step is treated as
            // finished right away.
            LogUtil.w("OneSDKCore", e.getMessage());
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //手动将闪屏status置为成功
                    markSplashDone();
                }
            });
        } finally {
            // The stream is closed on every path; decodeStream has already read it by this point.
            if (ims != null) {
                try {
                    ims.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sets the splash flag and re-evaluates the combined init result.
     */
    private void markSplashDone() {
        sdkInitState = InitState.SUCCESS;
        notifyInitResult();
    }

    /**
     * 通知初始化结果
     */
    private synchronized void notifyInitResult() {
        // Each call posts a runnable that reads the three flags when it runs, not when it was
        // posted. Example: channel succeeds at 1 s while splash and analytics finish near 3 s;
        // only the call that sees all three SUCCESS fires onInitSucceed. While any flag is
        // PROCESSING and none has failed, the runnable does nothing.
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sdkInitState == InitState.SUCCESS && channelInitState == InitState.SUCCESS
                        && analyticsInitState == InitState.SUCCESS) {
                    InnerAnalyticsAPI.getInstance().logStartSDKSuccess();
                    initCallback.onInitSucceed();
                } else if (sdkInitState == InitState.FAIL || channelInitState == InitState.FAIL ) {
                    InnerAnalyticsAPI.getInstance().logStartSDKFail(errorMessage);
                    initCallback.onInitFailed(errorMessage);
                }
            }
        });
    }

    /**
     * The channel reports back through IChannelInit; each outcome sets channelInitState and
     * re-runs notifyInitResult.
     */
    private synchronized void initChannel() {
        channelInitState = InitState.PROCESSING;
        channel.onInitImpl(new IChannelInit() {
            @Override
            public void onChannelInitFail(String msg) {
                channelInitState = InitState.FAIL;
                errorMessage = msg;
                CoreManager.this.notifyInitResult();
            }

            @Override
            public void onChannelInitSucceed() {
                channelInitState = InitState.SUCCESS;
                CoreManager.this.notifyInitResult();
            }
        });
    }

    /**
     * Requires the splash and channel steps but not analytics, and shows a toast to the player
     * when it fails; isInitialized applies the same test without the toast.
     */
    final boolean checkInit() {
        boolean result = sdkInitState == InitState.SUCCESS && channelInitState == InitState.SUCCESS;
        if (!result) {
            LogUtil.d("OneSDKCore", "checkInit false");
            ToastUtil.makeToast(gameActivity, OneSDKLocalConfig.getInstance().CORE_NO_INIT);
        }
        return result;
    }

    final void showFloatView() {
        channel.showFloatViewImpl();
    }

    public static CoreManager getInstance() {
        return instance;
    }

    /**
     * Static fields initialize in textual order, so this runs after instance is constructed; the
     * constructor path (loadChannel) does not use it. init reassigns it before any work.
     */
    static Activity gameActivity = OneSDKContext.getGameActivity();

    /**
     * Substitutes a no-op callback so that channel code always receives a non-null
     * ICompleteCallback.
     */
    private IOneSDKAPICallback.ICompleteCallback wrapCompleteCallback(
            IOneSDKAPICallback.ICompleteCallback callback) {
        if (callback == null) {
            return new IOneSDKAPICallback.ICompleteCallback() {
                @Override
                public void onComplete() {
                }
            };
        }

        return callback;
    }

    /**
     * Preconditions throw SDKRuntimeException on the UI thread rather than reporting through
     * payCallback.
     */
    private void doPay(final OneSDKOrderParams orderParams) {
        if (appInfo == null) {
            throw new SDKRuntimeException("appInfo is null");
        }
        if (account == null) {
            throw new SDKRuntimeException("account is null");
        }
        if (orderParams == null) {
            throw new SDKRuntimeException("orderParams is null");
        }

        //游戏订单下单埋点
        InnerAnalyticsAPI.getInstance().logOrder_GameOrderStart(orderParams);

        MonitorAnalytics.logCreateOrder(orderParams.getProductId());

        // Invalid params end the flow with onPayFailed and an empty order id; no server order is
        // placed.
        if (!orderParams.validateParams()) {
            LogUtil.e("OneSDKCore", "onOneSDKPayOrderFailed : orderParams validate failed");
            ToastUtil.makeToastOneSDK(gameActivity, OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
            payCallback.onPayFailed("",
                    "onOneSDKPayOrderFailed : orderParams validate failed");
            //游戏回调错误埋点
            InnerAnalyticsAPI.getInstance().logOrder_NotifyGameFail();

            MonitorAnalytics.logPayError(orderParams.getProductId(), "", "orderParams validate failed");
            return;
        }

        // The channel may supply its own order params; null falls back to DefaultOrderParams built
        // from the game's params.
        BaseOrderParams payParams = channel.onPayInit(orderParams);
        if (payParams == null) {
            payParams = new DefaultOrderParams(orderParams);
        }

        LogUtil.d("OneSDKCore", "OneSDKOrderParams:" + JsonUtil.toJson(orderParams));

        // Both flags start false, so the tips dialog is shown only when the reflective lookup
        // below succeeds.
        boolean realName = false;
        boolean isTips = false;
        // Reads fatigue info from an optional module by reflection. Example: getRealUser returning
        // 1 and getAccountType returning 0 set both flags true and route through
        // MinorOrderTipsRequest. A missing class, missing method or failed cast, thrown as any
        // Exception or Error, leaves both false and goes straight to payWithChannel.
        try {
            Class cls = Class.forName("com.brimemex.onefunction.open.OneFunctionSDK");
            Class subAPIClass = Class.forName("com.brimemex.onefunction.open.sub.FatigueAPI");
            Class baseInfoClass = Class.forName("com.brimemex.onefunction.open.bean.FatigueBaseInfo");

            Method mFatigue = cls.getMethod("fatigueAPI");
            Object mSubAPIObject = mFatigue.invoke(null);

            Method getFatigueBaseInfo = subAPIClass.getMethod("getFatigueBaseInfo");
            Object getFatigueObject = getFatigueBaseInfo.invoke(mSubAPIObject);

            Method getRealUser = baseInfoClass.getMethod("getRealUser");
            Method getAccountType = baseInfoClass.getMethod("getAccountType");
            int RealUser = (int) getRealUser.invoke(getFatigueObject);
            realName = (RealUser == 1);
            int AccountType = (int) getAccountType.invoke(getFatigueObject);
            isTips = (AccountType == 0);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        if (realName && isTips) {
            // payParams is reassigned above and so is not effectively final; this copy lets the
            // anonymous callback capture it.
            final BaseOrderParams tipsPayParams = payParams;
            new MinorOrderTipsRequest(gameActivity, orderParams, payParams, new MinorOrderTipsRequest.OrderTipsCallback() {
                @Override
                public void onContinue() {
                    payWithChannel(orderParams, tipsPayParams);
                }

                @Override
                public void onCancel2() {
                    // Declining the tips dialog ends the pay with onPayFailed and an empty order
                    // id.
                    LogUtil.d("OneSDKCore", "onOneSDKPayOrderFailed" + "\tmsg :" + "MinorOrderTips-dialog-fail");
                    ToastUtil.makeToastOneSDK(gameActivity, OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                    payCallback.onPayFailed("",
                            "onOneSDKPayOrderFail：msg = " + OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                    //游戏回调错误埋点
                    InnerAnalyticsAPI.getInstance().logOrder_NotifyGameFail();

                    MonitorAnalytics.logPayError(orderParams.getProductId(), "", OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                }
            }).execute();
        } else {
            payWithChannel(orderParams, payParams);
        }

    }

    /**
     * Two stages: PayOrderRequest places the order with the server, and on success the channel
     * runs its own pay with that order id. ChannelPay relays each result to payCallback and to
     * analytics.
     */
    private void payWithChannel(final OneSDKOrderParams orderParams, final BaseOrderParams payParams) {
        //控制订单状态回调
        final ChannelPay channelPay = new ChannelPay() {
            // Stays empty until the server returns an order id, so a failure reported before then
            // carries "".
            private String mOrderId = "";

            @Override
            public void onCommonChannelPaySucceed() {
                // Channel results may arrive on any thread; each is moved to the UI thread before
                // the game callback runs.
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //渠道下单成功埋点
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderSuccess(mOrderId);
                        LogUtil.d("OneSDKCore", "onCommonChannelPaySucceed");
                        payCallback.onPaySucceed(mOrderId);

                        //游戏回调成功埋点
                        InnerAnalyticsAPI.getInstance().logOrder_NotifyGameSuccess();

                        MonitorAnalytics.logPaySuccess(orderParams.getProductId());
                    }
                });

            }

            @Override
            public void onCommonChannelPayFail(final int errorCode, final String msg) {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //渠道下单失败埋点
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderFail(mOrderId);

                        LogUtil.d("OneSDKCore", "onCommonChannelPayFail" + " errorCode :" + errorCode + "\t" + "msg :" + msg);
                        ToastUtil
                                .makeToastChannelSDK(gameActivity,
                                        channel.getChannelName(),
                                        OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                        payCallback.onPayFailed(mOrderId,
                                "onCommonChannelPayFail：" + "msg = " + msg + "\terrorCode = " + errorCode);

                        //游戏回调错误埋点
                        InnerAnalyticsAPI.getInstance().logOrder_NotifyGameFail();

                        MonitorAnalytics.logPayError(orderParams.getProductId(), String.valueOf(errorCode), msg);
                    }
                });
            }

            @Override
            public void onCommonChannelPayCancelled() {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //渠道下单取消埋点
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderCancel(mOrderId);

                        LogUtil.d("OneSDKCore", "onCommonChannelPayCancelled");
                        payCallback.onPayCancelled(mOrderId);

                        //游戏回调取消埋点
                        InnerAnalyticsAPI.getInstance().logOrder_NotifyGameCancel();

                        MonitorAnalytics.logPayCancel(orderParams.getProductId());

                    }
                });
            }

            @Override
            public void onCommonChannelPayUnknow(final String msg) {
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //渠道下单未知埋点
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderUnknown(mOrderId);

                        LogUtil.d("OneSDKCore", "onCommonChannelPayUnknow" + " msg :" + msg);
                        payCallback.onPayUnkown(mOrderId, msg);

                        //游戏回调未知埋点
                        InnerAnalyticsAPI.getInstance().logOrder_NotifyGameUnknown();

                        MonitorAnalytics.logPaySuccess(orderParams.getProductId());
                    }
                });
            }

            // Called from the UI-thread runnable in the server-failure path, so it does not post
            // again.
            @Override
            public void onOneSDKPayOrderFailed(int errorCode, String msg) {
                LogUtil.d("OneSDKCore", "onOneSDKPayOrderFailed" + " errorCode :" + errorCode + "\t" + "msg :" + msg);
                ToastUtil.makeToastOneSDK(gameActivity, OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                payCallback.onPayFailed(mOrderId, "onOneSDKPayOrderFail：" + "msg = " + msg + "\terrorCode = "
                        + errorCode);

                //游戏回调错误埋点
                InnerAnalyticsAPI.getInstance().logOrder_NotifyGameFail();

                MonitorAnalytics.logPayError(orderParams.getProductId(), String.valueOf(errorCode), msg);

            }

            // Only logs; the channel pay itself starts inside the runnable in the server-success
            // handler below.
            @Override
            public void onOneSDKPayOrderSucceed() {
                LogUtil.d("OneSDKCore", "onOneSDKPayOrderSucceed");
            }

            @Override
            void setOrderId(String orderId) {
                // A null id keeps the previous value.
                if (orderId != null) {
                    mOrderId = orderId;
                }
            }
        };

        // Taken from payParams, which the channel may have replaced, and used for the
        // channel-order start event.
        final String productId = payParams.getProductId();

        //OneSDK服务端下单开始
        InnerAnalyticsAPI.getInstance().logOrder_OneOrderStart();

        new PayOrderRequest(gameActivity, orderParams, payParams, new IOneSDKChannelPay() {
            @Override
            public void onOneSDKPayOrderSucceed(final String extraOne, final String orderId) {
                //服务端下单成功埋点
                InnerAnalyticsAPI.getInstance().logOrder_OneOrderSuccess(orderParams, orderId);

                LogUtil.d("OneSDKCore", "onOneSDKPayOrderSucceed orderId :" + orderId + "\t" + "extraOne :" + extraOne);
                // Logs on the request's callback thread; the order id is then set and the channel
                // pay started on the UI thread, so the id is in place before any channel result.
                channelPay.onOneSDKPayOrderSucceed();
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        //渠道下单开始埋点
                        InnerAnalyticsAPI.getInstance().logOrder_ChannelOrderStart(orderId, productId);

                        channelPay.setOrderId(orderId);
                        channel.onPayImpl(orderParams, extraOne, channelPay);
                    }
                });
            }

            @Override
            public void onOneSDKPayOrderFailed(int errorCode, String msg) {
                //服务端下单失败埋点
                InnerAnalyticsAPI.getInstance().logOrder_OneOrderFail(orderParams, String.valueOf(errorCode));

                LogUtil.d("OneSDKCore", "onOneSDKPayOrderFailed" + " errorCode :" + errorCode + "\t" + "msg :" + msg);
                // Server codes 9000 to 9999 show the server's message when it is non-empty; for
                // example, 9001 with text shows that text, while 9001 with empty text or 10000
                // shows the generic pay error.
                if (errorCode < 10000 && errorCode >= 9000) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.makeToast(gameActivity, msg, false);
                    } else {
                        ToastUtil.makeToastOneSDK(gameActivity, OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                    }
                } else {
                    ToastUtil.makeToastOneSDK(gameActivity, OneSDKLocalConfig.getInstance().CORE_PAY_ERROR);
                }
                gameActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        channelPay.onOneSDKPayOrderFailed(errorCode, msg);
                    }
                });
            }
        }).execute();
    }

    /**
     * 读取配置
     *
     * @param appKey
     * @param channelVersion
     * @param configFileName
     * @param configReader
     * @throws JSONException
     */
    private void setConfig(String appKey, String channelVersion, String configFileName, ConfigReader configReader) throws JSONException {
        // The reader is stored before parsing, so later getInitConfig, getLoginConfig and
        // getPayConfig calls reach it even if readConfigFileName throws.
        this.configReader = configReader;
        this.configReader.setBasic(appKey, channelVersion);
        this.configReader.readConfigFileName(configFileName);
    }

    /**
     * With no earlier entry the stored time counts as 0, so the first call passes. Example: last
     * accepted at 10000 ms, a call at 11500 ms gives 1500, which is not over 2000, so it is
     * rejected and the stored time stays 10000; a call at 12001 ms passes and stores 12001. Each
     * RequestType is timed on its own.
     */
    private boolean checkInterval(RequestType requestType) {
        long currentTimes = System.currentTimeMillis();
        boolean result = currentTimes - (lastRequestTimes.get(requestType) == null ? 0 : lastRequestTimes.get(requestType)) > 2000L;
        if (result) {
            lastRequestTimes.put(requestType, currentTimes);
        }
        LogUtil.d("OneSDKCore", "checkInterval result = " + result);
        return result;
    }

    /**
     * Package-level access to the private throttle for other classes in this package.
     */
    static boolean checkIntervalFor(CoreManager manager, RequestType requestType) {
        return manager.checkInterval(requestType);
    }

    /*
     * Package-level entries to the private init state, callbacks and account, for the older
     * closures that reach this class under its older name OneSDKCore.
     */
    static OneSDKCore.InitState getInitState(CoreManager manager, boolean channelPart) {
        // Converts by ordinal, so OneSDKCore.InitState must declare PROCESSING, SUCCESS and FAIL
        // in the same order as the private enum here.
        return OneSDKCore.InitState.values()[(channelPart ? manager.channelInitState : manager.sdkInitState).ordinal()];
    }

    /**
     * Same ordinal mapping in reverse; a mismatched constant order would map states wrongly or
     * throw ArrayIndexOutOfBoundsException.
     */
    static void setChannelInitState(CoreManager manager, OneSDKCore.InitState state) {
        manager.channelInitState = InitState.values()[state.ordinal()];
    }

    static String getErrorMessage(CoreManager manager) {
        return manager.errorMessage;
    }

    static void setErrorMessage(CoreManager manager, String msg) {
        manager.errorMessage = msg;
    }

    /**
     * Delegates to the private instance methods so code outside this class can drive the init
     * sequence.
     */
    static void markSplashDone(CoreManager manager) {
        manager.markSplashDone();
    }

    static void notifyInitResult(CoreManager manager) {
        manager.notifyInitResult();
    }

    static IOneSDKAPICallback.IInitCallback getInitCallback(CoreManager manager) {
        return manager.initCallback;
    }

    static IOneSDKAPICallback.ILogoutCallback getLogoutCallback(CoreManager manager) {
        return manager.logoutCallback;
    }

    static IOneSDKAPICallback.IPayCallback getPayCallback(CoreManager manager) {
        return manager.payCallback;
    }

    /**
     * Replaces the static account, for example after a login result elsewhere in this package.
     */
    static void setAccount(OneSDKAccount value) {
        account = value;
    }

    /**
     * Shows a not-logged-in toast to the player when the check fails.
     */
    private boolean checkLoggedIn() {
        if (!loggedIn) {
            LogUtil.d("OneSDKCore", "checkLogin false");
            ToastUtil.makeToast(gameActivity, OneSDKLocalConfig.getInstance().CORE_NO_LOGIN);
        }
        return loggedIn;
    }

    private void dismissFloatView() {
        channel.dismissFloatViewImpl();
    }

    /**
     * 该方法需要在子线程中调用，因为以下操作会多次阻塞线程
     */
    public static void loadChannel() {
        // The outer null check avoids taking the lock once a channel exists. Inside it, if
        // multidex is in use and not yet loaded, the thread waits on the SDKMultidexApplication
        // class monitor until it is notified, then builds the channel by reflection. An interrupt
        // is only logged and loading continues; a reflective failure becomes SDKRuntimeException.
        if (channel == null) {
            synchronized (SDKMultidexApplication.class) {
                try {
                    if (SDKMultidexApplication.useMutiDex() && !SDKMultidexApplication.hasLoadMutiDex()) {
                        SDKMultidexApplication.class.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                //反射构造OneSDKChannel
                try {
                    Class<?> cls = Class
                            .forName("com.brimemex.onesdk.onesdkcommon.onesdkchannel.OneSDKChannel");
                    channel = (OneSDKChannelBase) cls.newInstance();
                } catch (Exception e) {
                    throw new SDKRuntimeException("Loading OneSDKChannel failed!");
                }
            }

        }
    }

    /**
     * 提供获取渠道其他信息的方法
     *
     * @return OneSDKChannel
     */
    public OneSDKChannel getChannel2() {
        // Starts from a channel object filled with the base channel name; for a channel id of 100
        // or less, an entry found by ChannelsReader replaces it. getChannelId reads appInfo, so
        // before init it is 0 and the lookup uses 0.
        OneSDKChannel oneSdkChannel = new OneSDKChannel();
        oneSdkChannel.setBiName(getChannelBaseName());
        oneSdkChannel.setChannelName(getChannelBaseName());
        oneSdkChannel.setChannelDesc(getChannelBaseName());

        if (getChannelId() <= 100) {
            ChannelsReader channelsReader = new ChannelsReader();
            OneSDKChannel channel = channelsReader.getChannel(getChannelId());
            if (channel != null) {
                oneSdkChannel = channel;
            }
        }
        return oneSdkChannel;
    }

    /**
     * 提供获取UUID的方法
     *
     * @return 唯一标志
     */
    public String getAppUUID() {
        // A null UUID becomes an empty string, and the log asks callers to wait until
        // onInitSucceed.
        String uuid = DeviceUtils.getDeviceUUID(gameActivity);
        if (uuid == null) {
            LogUtil.e("OneSDKCore", "Please calling 'onesdkGetAppUUID' in or after OneSDK's callback method 'onInitSucceed'!");
            uuid = "";
        }
        return uuid;
    }

    public OneSDKIdentification getChannelIdentification() {
        return channel.getChannelIdentification();
    }

    /**
     * These getters read appInfo, so before runInit fills it they return 0 or "" instead of
     * throwing.
     */
    public String getLoginSchemeVersion() {
        return appInfo == null ? "" : appInfo.getLoginSchemeVersion();
    }

    public int getAppId() {
        return appInfo == null ? 0 : appInfo.getAppId();
    }

    public String getAppKey() {
        return appInfo == null ? "" : appInfo.getAppKey();
    }

    public int getChannelId() {
        return appInfo == null ? 0 : appInfo.getChannelId();
    }

    public String getChannelName() {
        return appInfo == null ? "" : appInfo.getChannelName();
    }

    public String getChannelVersion() {
        return appInfo == null ? "" : appInfo.getChannelVersion();
    }

    public String getPaySchemeVersion() {
        return appInfo == null ? "" : appInfo.getPaySchemeVersion();
    }

    /**
     * 获取订单信息
     */
    public OneSDKOrderInfo getOrderInfo() {
        // Double-checked lazy creation under the class lock; orderInfo is not volatile, and the
        // lock only prevents two threads from creating it together.
        if (orderInfo == null) {
            synchronized (CoreManager.class) {
                if (orderInfo == null) {
                    orderInfo = new OneSDKOrderInfo();
                }
            }
        }
        return orderInfo;
    }

    /**
     * 应用从后台切换到前台
     */
    public void onRestart2() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Analytics start and restart events are sent only when OneSDKDevFacade reports a
                // non-zero app id, which skips them before an app id is known.
                if(OneSDKDevFacade.INSTANCE.getAppId() != 0) {
                    //游戏启动
                    InnerAnalyticsAPI.getInstance().logStartGame();
                    //应用切换到前台
                    InnerAnalyticsAPI.getInstance().onRestart();
                }
            }
        });
    }

    public OneSDKChannelBase getChannelBase() {
        return channel;
    }

    /**
     * 返回用户的userId
     *
     * @return userId
     */
    public String getUserId2() {
        // getAccount creates an empty account when none exists, so the account-based getters do
        // not fail on null, though values may be unset before login.
        OneSDKAccount account = getAccount();
        return account.getUserId();
    }

    /**
     * 返回用户的sessionId
     *
     * @return sessionId
     */
    public String getToken2() {
        OneSDKAccount account = getAccount();
        return account.getToken();
    }

    /**
     * 返回当前渠道Id
     *
     * @return 当前渠道Id
     */
    public int getBaseChannelId() {
        // Reads the channel directly, unlike getChannelId, which reads appInfo and returns 0
        // before init.
        return channel.getChannelId();
    }

    public int getMainChannelId() {
        return channel.getMainChannelId();
    }

    /**
     * 返回当前游戏的版本号
     *
     * @return 返回游戏版本号
     */
    public int getAppVersionCode() {
        return AppNameUtil.getVersionCode(gameActivity);
    }

    /**
     * 返回当前渠道名
     *
     * @return 当前渠道名
     */
    public String getChannelBaseName() {
        return channel.getChannelName();
    }

    public int getSdkType() {
        return 2;
    }

    public String getChannelKey() {
        // Example: channel name "abc" and id 7 give "abc_7"; before init the result is "_0".
        return this.getChannelName() + "_" + this.getChannelId();
    }

    public String getChannelAndVersion() {
        // Example: channel id 7 with version code 12 gives "7_12".
        return this.getChannelId() + "_" + AppNameUtil.getVersionCode(gameActivity);
    }

    /**
     * 返回用户的IP
     *
     * @return IP
     */
    public String getIP2() {
        OneSDKAccount account = getAccount();
        return account.getIP();
    }

    /**
     * 返回用户是不是新用户
     *
     * @return true-新用户,false-老用户
     */
    public boolean isNewUser2() {
        OneSDKAccount account = getAccount();
        return account.isNewUser();
    }

    /**
     * 返回上一次登录的时间戳
     *
     * @return 时间戳
     */
    public long getPrevLoginTime2() {
        OneSDKAccount account = getAccount();
        return account.getPrevLoginTime();
    }

    /**
     * Same double-checked lazy creation as getOrderInfo; init and finishLogout set the field to
     * null, so the next call creates a fresh empty account.
     */
    public OneSDKAccount getAccount() {
        if (account == null) {
            synchronized (CoreManager.class) {
                if (account == null) {
                    account = new OneSDKAccount();
                }
            }
        }
        return account;
    }

    public OneSDKRoleInfo getRoleInfo() {
        if (roleInfo == null) {
            synchronized (CoreManager.class) {
                if (roleInfo == null) {
                    roleInfo = new OneSDKRoleInfo();
                }
            }
        }
        return roleInfo;
    }

    /**
     * 用于控制API的调用间隔
     */
    enum RequestType {
        /**
         * Keys for checkInterval; each type has its own 2-second window.
         */
        INIT, LOGIN, PAY, LOGOUT
    }

    /**
     * Kept private; other classes see these states only through the ordinal-mapped
     * OneSDKCore.InitState bridges above.
     */
    private enum InitState {
        PROCESSING, SUCCESS, FAIL
    }

    /**
     * @param functionName 方法名称
     * @param param        传参
     * @param listener     监听
     */
    public void callCommonFunction(String functionName, OneSDKParam param, IOneSDKListener... listener) {
        // Unsupported functions are only logged, so the listeners are not called at all in that
        // case.
        if (channel.commonIsSupportFunction(functionName)) {
            LogUtil.d("OneSDKCore", "onesdkCommonCallFunction :" + functionName + ": true");
            channel.commonCallFunction(functionName, param, listener);
        } else {
            LogUtil.d("OneSDKCore", "onesdkCommonCallFunction :" + functionName + ": false");
        }
    }

    /**
     * 控制log展示开关
     *
     * @param isDebug
     */
    public void setDebug(boolean isDebug) {
        LogUtil.setDebug(isDebug);
    }

    /**
     * 角色信息更新和统计上报
     *
     * @param roleInfo 角色信息
     * @param completeCallback 完成回调
     */
    public void enterServer(final OneSDKUserInfo roleInfo, IOneSDKAPICallback.ICompleteCallback completeCallback) {
        // A null roleInfo is ignored and completeCallback is not called; otherwise the cached role
        // is updated before the channel is told.
        if (roleInfo != null) {
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CoreManager.this.getRoleInfo().updateRoleInfo(roleInfo);
                    LogUtil.d("OneSDKCore", "OneSDKUserInfo:" + JsonUtil.toJson(roleInfo));
                    channel.submitEnterServerUserinfo(roleInfo, wrapCompleteCallback(completeCallback));
                }
            });
        }
    }

    /**
     * 判断是否支持某个方法
     *
     * @param functionName
     */
    public boolean isFunctionSupported(String functionName) {
        return channel.commonIsSupportFunction(functionName);
    }

    /**
     * 角色信息更新和统计上报
     *
     * @param roleInfo         角色信息
     * @param completeCallback 完成回调
     */
    public void createRole(final OneSDKUserInfo roleInfo, IOneSDKAPICallback.ICompleteCallback completeCallback) {
        if (roleInfo != null) {
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CoreManager.this.getRoleInfo().updateRoleInfo(roleInfo);
                    LogUtil.d("OneSDKCore", "OneSDKUserInfo:" + JsonUtil.toJson(roleInfo));
                    channel.submitCreateRoleUserinfo(roleInfo, wrapCompleteCallback(completeCallback));
                }
            });
        }
    }

    /**
     * 返回init方法的配置参数
     *
     * @return 初始化的方法数据
     */
    public HashMap<String, Param> getInitConfig() {
        // configReader is assigned by setConfig during runInit, so this and the other config
        // getters need init to have reached that step.
        return configReader.getInitConfig();
    }

    /**
     * 角色信息更新和统计上报
     *
     * @param roleInfo         角色信息
     * @param completeCallback 完成回调
     */
    public void levelUp(final OneSDKUserInfo roleInfo, IOneSDKAPICallback.ICompleteCallback completeCallback) {
        if (roleInfo != null) {
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CoreManager.this.getRoleInfo().updateRoleInfo(roleInfo);
                    LogUtil.d("OneSDKCore", "OneSDKUserInfo:" + JsonUtil.toJson(roleInfo));
                    channel.submitLevelUpUserinfo(roleInfo, wrapCompleteCallback(completeCallback));
                }
            });
        }
    }

    /**
     * 返回login方法的配置参数
     *
     * @return 登录的方法数据
     */
    public HashMap<String, Param> getLoginConfig() {
        return configReader.getLoginConfig();
    }

    /**
     * 角色信息更新和统计上报
     *
     * @param roleInfo         角色信息
     * @param completeCallback 完成回调
     */
    public void exitServer(final OneSDKUserInfo roleInfo, IOneSDKAPICallback.ICompleteCallback completeCallback) {
        if (roleInfo != null) {
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Leaving the server discards the cached role instead of updating it, so
                    // purchase falls back to vip and level "0".
                    CoreManager.roleInfo = null;
                    LogUtil.d("OneSDKCore", "OneSDKUserInfo:" + JsonUtil.toJson(roleInfo));
                    channel.submitExitServerUserinfo(roleInfo, wrapCompleteCallback(completeCallback));
                }
            });
        }
    }

    /**
     * 返回pay方法的配置参数
     *
     * @return 支付的方法数据
     */
    public HashMap<String, Param> getPayConfig() {
        return configReader.getPayConfig();
    }

    /**
     * 在主线程执行登录任务
     */
    public void onResume() {
        // Runs a LoginTask built with this manager on the UI thread each time the game resumes.
        gameActivity.runOnUiThread(new LoginTask(this));
    }

    public void setLoginCallback(IOneSDKAPICallback.ILoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    public void logout() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // The throttle is checked first, so a call that then fails the init or login check
                // still starts a new 2-second window.
                if (checkInterval(RequestType.LOGOUT) && checkInit()
                        && checkLoggedIn()) {

                    channel.onLogoutImpl(new IChannelLogout() {
                        @Override
                        public void onChannelLogoutFail(String msg) {
                            notifyLogoutFailed(msg);
                        }

                        @Override
                        public void onChannelLogoutSucceed() {
                            finishLogout();
                        }
                    });
                }
            }
        });

    }

    /**
     * Sends the channel user info to the server; no result is reported back here.
     */
    public void submitUserInfo(OneSDKChannelUserInfo userInfo) {
        new ChannelUserInfoRequest(gameActivity, userInfo).execute();
    }

    /**
     * Posted to the UI thread so logoutCallback runs there whichever thread the channel used.
     */
    public void notifyLogoutFailed(final String msg) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("OneSDKCore", "onChannelLogoutFail msg :" + msg);
                logoutCallback.onLogoutFailed(msg);
            }
        });
    }

    public void pay(
            final OneSDKOrderParams orderParams,
            final IOneSDKAPICallback.IPayCallback payCallback) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Assigned before the throttle check, so a rejected call still replaces the
                // callback, and results of an order in progress go to the callback passed last.
                CoreManager.this.payCallback = payCallback;

                // A repeat within 2000 ms is dropped with no callback at all.
                if (!checkInterval(RequestType.PAY)) {
                    return;
                }

                if (checkInit() && checkLoggedIn()) {
                    CoreManager.this.doPay(orderParams);
                }
            }
        });
    }

    /**
     * 游戏内购信息上报
     *
     * @param purchaseInfo 内购信息
     * @param payCallback 支付回调
     */
    public void purchase(final OneSDKPurchaseInfo purchaseInfo,
                         final IOneSDKAPICallback.IPayCallback payCallback) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkInit() && checkLoggedIn()) {

                    // Converts the purchase report into order params and fills default values. If
                    // the conversion returns null, pay still runs and doPay throws
                    // SDKRuntimeException for the null params.
                    OneSDKOrderParams orderParams = Purchase2PayParams.convert(purchaseInfo);
                    if (orderParams != null) {
                        orderParams.setExchangeRate(1);
                        orderParams.setBalance("0");
                        // Reads the static field directly, so a missing role yields "0" without
                        // creating one.
                        orderParams.setVip(roleInfo == null ? "0" : roleInfo.getVip());
                        orderParams.setLv(roleInfo == null ? "0" : roleInfo.getLevel());
                        orderParams.setPartyName("");
                        orderParams.setCompany("");
                        orderParams.setCurrencyName("");
                        orderParams.setProductDesc(orderParams.getProductName());
                        //游戏名称
                        orderParams.setAppName(AppNameUtil.getAppName(gameActivity));
                    }
                    // Calls the full pay flow, which posts again and applies its own PAY throttle,
                    // but this method itself is not throttled.
                    pay(orderParams, payCallback);
                }
            }
        });
    }

    public void destroyFloatView() {
        channel.destroyFloatViewImpl();
    }

    public void setLogoutCallback(IOneSDKAPICallback.ILogoutCallback logoutCallback) {
        this.logoutCallback = logoutCallback;
    }

    public void finishLogout() {
        // Both checks run on the calling thread; the reset and the success callback then run on
        // the UI thread.
        if (checkInit() && checkLoggedIn()) {

            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //退出SDK上报
                    InnerAnalyticsAPI.getInstance().logLogoutSDK();

                    // Session state is cleared before the game hears of success, so isLoggedIn is
                    // already false inside onLogoutSucceed.
                    loggedIn = false;
                    account = null;
                    roleInfo = null;
                    logoutCallback.onLogoutSucceed();
                    dismissFloatView();
                }
            });
        }
    }

    /**
     * Same test as checkInit without the toast; analytics readiness is not part of it.
     */
    public boolean isInitialized() {
        boolean result = sdkInitState == InitState.SUCCESS && channelInitState == InitState.SUCCESS;
        if (!result) {
            LogUtil.d("OneSDKCore", "checkInit false");
        }
        return result;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * 判断是否开启Debug
     *
     * @return true-开启Debug,false-未开启Debug
     */
    public boolean isDebug() {
        return LogUtil.isDebug();
    }

    public void init(final int appId, final String appKey,
            final IOneSDKAPICallback.IInitCallback initCallback,
            final IOneSDKAPICallback.ILoginCallback loginCallback,
            final IOneSDKAPICallback.ILogoutCallback logoutCallback) {
        // Argument errors throw synchronously to the caller before anything is posted or
        // throttled.
        gameActivity = OneSDKContext.getGameActivity();
        if (gameActivity == null) {
            throw new OneSDKException("GameActivity is null");
        } else if (initCallback == null || loginCallback == null || logoutCallback == null) {
            throw new OneSDKException("IInitCallBack || ILoginCallBack || ILogoutCallBack is null");
        } else {
            gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // A repeated init within 2000 ms is dropped without invoking any callback.
                    if (!checkInterval(RequestType.INIT)) {
                        return;
                    }

                    // Resets all state so a re-init starts clean; the splash, analytics and
                    // channel steps then set their flags again.
                    sdkInitState = InitState.PROCESSING;
                    channelInitState = InitState.PROCESSING;
                    analyticsInitState = InitState.PROCESSING;
                    loggedIn = false;
                    account = null;
                    roleInfo = null;

                    // Manifest meta-data wins only when both values are valid together. Example:
                    // meta id 100 with a non-empty key overrides the arguments; meta id 0, or an
                    // empty key, keeps the appId and appKey passed in.
                    int metaAppId = MetaDataUtil.getAppId(gameActivity);
                    String metaAppKey = MetaDataUtil.getAppKey(gameActivity);

                    boolean isValid = metaAppId > 0 && !TextUtils.isEmpty(metaAppKey);
                    CoreManager.this.appId = isValid ? metaAppId : appId;
                    CoreManager.this.appKey = isValid ? metaAppKey : appKey;

                    channelId = channel.getChannelId();
                    channelName = channel.getChannelName();
                    channelVersion = channel.getChannelVersion();
                    // Example: channel name "abc", version "2.1" and appId 100 give
                    // "Android_abc_v2.1_100.config".
                    configFileName = "Android_" + channelName
                            + "_v" + channelVersion + "_" + CoreManager.this.appId
                            + ".config";
                    //渠道信息
                    LogUtil.d("OneSDKCore", "channelId = " + channelId + "  channelName = "
                            + channelName + "  channelVersion = " + channelVersion);
                    LogUtil.d("OneSDKCore", "configFileName = " + configFileName);

                    CoreManager.this.initCallback = initCallback;
                    CoreManager.this.loginCallback = loginCallback;
                    CoreManager.this.logoutCallback = logoutCallback;

                    // The debug warning dialog is shown but does not block; runInit proceeds at
                    // once.
                    if(LogUtil.isDebug()) {
                        new AlertDialog.Builder(gameActivity)
                                .setCancelable(false)
                                .setMessage("请注意，您的当前客户端开启了OneSDK的日志开启开关，请游戏研发同学在上线前，关闭相关日志开关代码，不然影响用户使用。")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }

                    runInit();
                }
            });
        }
    }

    /**
     * Uses the Activity passed in rather than gameActivity for the request, and always posts to
     * the UI thread of gameActivity.
     */
    protected void login(final Activity activity,
            final BaseLoginParams loginParams,
            final IOneSDKChannelLogin channelLogin) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new LoginRequest(activity, loginParams, channelLogin).execute();
            }
        });
    }
}
