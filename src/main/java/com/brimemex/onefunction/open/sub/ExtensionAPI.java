/*
 * Process-wide facade that hands the app id, key and channel to the user-term, redeem, role-info,
 * QR-scan and Ace components in init, then relays each public call to one of them. Each relay
 * wraps the component's callback in an adapter that forwards to the caller's callback and skips it
 * when it is null. The game user info stored by setGameUserInfo is shared state: the test-code
 * dialog reads its serverId, and the redeem call refuses to run without it. Dialog, redeem and
 * scan calls are posted to a main-looper Handler so their UI work runs on the main thread
 * whichever thread calls them.
 */
package com.brimemex.onefunction.open.sub;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.brimemex.fatigue.ace.AceManager;
import com.brimemex.fatigue.cdkey.CdkeyDialogManager;
import com.brimemex.fatigue.qrcode.QRCodeScanner;
import com.brimemex.fatigue.redeem.RedeemApi;
import com.brimemex.fatigue.redeem.UserRoleInfoManager;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.callback.IExtensionCallback;
import com.brimemex.userterm.UserTermApi;

import java.util.HashMap;
import java.util.List;

/**
 * FunExtension 扩展组件对外接口
 * 包含功能：
 *    1. 合规组件（用户协议）
 *    2. 测试码
 *    3. 原石(cdk)领取
 *    4. 扫码登录PC
 */
public class ExtensionAPI {
    private int mAppId;
    private String mAppKey;
    private int mChannelId;
    /**
     * Created once in the private constructor; posting to it always defers the work to a later
     * main-loop turn, even when the caller is already on the main thread.
     */
    private Handler mMainHandler;
    /**
     * Written only by setGameUserInfo and may stay null; openCdkeyCertify then sends serverId 0,
     * while verifyRedeemCode returns without doing anything.
     */
    private GameUserInfo mGameUserInfo;

    /**
     * Binding to the main looper explicitly means the handler targets the UI thread even if
     * getInstance is first called from a background thread.
     */
    private ExtensionAPI() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * Holder idiom: the JVM initialises this nested class, and so creates the single instance,
     * lazily and exactly once on the first getInstance call.
     */
    private static class ExtensionAPIHolder {
        public static final ExtensionAPI instance = new ExtensionAPI();
    }

    public static ExtensionAPI getInstance() {
        return ExtensionAPIHolder.instance;
    }

    /**
     * Must run before the other calls, since the components receive the app id and key only here.
     * Only the Ace init is guarded, and it runs last, so its failure is printed after the others
     * are set up; an exception from any earlier component init propagates to the caller.
     */
    public void init(Context context, int appId, String appKey, int channelId) {
        mAppId = appId;
        mAppKey = appKey;
        mChannelId = channelId;

        UserTermApi.INSTANCE.init(context, mAppId, mAppKey, channelId);
        RedeemApi.getInstance().init(mAppId, mAppKey, channelId);
        UserRoleInfoManager.getInstance().init(mAppId, mAppKey);
        QRCodeScanner.getInstance().setAppInfo(mAppId, mAppKey);
        try {
            AceManager.getInstance().init(context, appId, appKey, channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps host start/stop to Ace resume/pause; Ace exceptions are printed and never reach the
     * caller.
     */
    public void onStart() {
        try {
            AceManager.getInstance().onAppResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onStop() {
        try {
            AceManager.getInstance().onAppPause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing null clears the stored info but leaves whatever Ace last received unchanged.
     */
    public void setGameUserInfo(GameUserInfo gameUserInfo) {
        mGameUserInfo = gameUserInfo;

        if(mGameUserInfo != null) {
            try {
                AceManager.getInstance().setGameInfo(mGameUserInfo.uid,
                        mGameUserInfo.serverId,
                        mGameUserInfo.roleId,
                        mGameUserInfo.token);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Defaults needEngineCode to true.
     */
    public void openUserTerm(Activity activity, IExtensionCallback.IUserTermCallback callback) {
        openUserTerm(activity, true, callback);
    }

    // 展示用户协议
    public void openUserTerm(Activity activity, boolean needEngineCode, IExtensionCallback.IUserTermCallback callback) {
        // The agree and disagree events are forwarded one-to-one; with a null callback the user's
        // choice is silently dropped.
        UserTermApi.INSTANCE.openUserTerm(activity, needEngineCode, new com.brimemex.userterm.net.callback.IUserTermCallback() {
            @Override
            public void agree() {
                if(callback != null) {
                    callback.agree();
                }
            }

            @Override
            public void disagree() {
                if(callback != null) {
                    callback.disagree();
                }
            }
        });
    }

    public void agreeUserTerm() {
        UserTermApi.INSTANCE.agreeUserTerm();
    }

    public void openComplianceOnWebView(Activity activity) {
        UserTermApi.INSTANCE.openComplianceOnWebView(activity);
    }

    // 打开测试码弹窗
    public void openCdkeyCertify(Activity activity, IExtensionCallback.IOpenCdkeyCetifyCallback callback) {
        FatigueLog.logDebug("FatiguePlatform", "ExtensionAPI openCdkeyCertify mGameUserInfo is null? " + (mGameUserInfo == null));

        // 切换到主线程
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                CdkeyDialogManager.INSTANCE.showCertifyDialog(activity,
                        mAppId,
                        mGameUserInfo != null ? mGameUserInfo.serverId : 0,
                        mAppKey,
                        new com.brimemex.fatigue.cdkey.open.IOpenCdkeyCetifyCallback() {
                            @Override
                            public void cdkeyPass(int errorCode, String message) {
                                if (callback != null) {
                                    callback.cdkeyPass(errorCode, message);
                                }
                            }

                            @Override
                            public void cdkeyFail(int errorCode, String message) {
                                if (callback != null) {
                                    callback.cdkeyFail(errorCode, message);
                                }
                            }
                        });
            }
        });
    }

    // 领取CDK
    public void verifyRedeemCode(Context context, String redeemCode, IExtensionCallback.IVerifyRedeemCallback callback) {
        verifyRedeemCode(context, redeemCode, null, callback);
    }

    public void verifyRedeemCode(Context context, String redeemCode, HashMap<String, String> extraParam, IExtensionCallback.IVerifyRedeemCallback callback) {
        final GameUserInfo gameUserInfo = mGameUserInfo;
        // In this case the callback is never invoked, so a caller waiting on it gets no result at
        // all; only the error log shows the cause.
        if(gameUserInfo == null) {
            FatigueLog.logError("FatiguePlatform", "Please invoke OneFunctionSDK.setGameUserInfo before verifyRedeemCode!!!");
            return;
        }

        // Fields of the user info captured above are read on the main thread later, so a later
        // change to mGameUserInfo does not affect this call.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // extraParam may be null, as the three-argument overload passes it.
                RedeemApi.getInstance().verifyRedeemCode(context,
                        gameUserInfo.uid,
                        gameUserInfo.token,
                        gameUserInfo.roleId,
                        gameUserInfo.lv,
                        gameUserInfo.vip,
                        gameUserInfo.serverId,
                        redeemCode,
                        extraParam,
                        new com.brimemex.fatigue.redeem.open.IVerifyRedeemCallback() {
                            @Override
                            public void verifyRedeem(boolean success, String message) {
                                if (callback != null) {
                                    callback.verifyRedeem(success, message);
                                }
                            }
                        });
            }
        });
    }

    public void disableDataCollect(Context context) {
        UserTermApi.INSTANCE.disableDataCollect(context);
    }

    public void enableDataCollect(Context context) {
        UserTermApi.INSTANCE.enableDataCollect(context);
    }

    public void setShowActivationResultToast(boolean isShowActivationResultToast) {
        CdkeyDialogManager.INSTANCE.setShowToast(isShowActivationResultToast);
    }

    public void getUserRoleInfoList(Context context, IExtensionCallback.IGetUserRoleInfoCallback callback) {
        // Passes -1 as the serverId when the caller gives none.
        getUserRoleInfoList(context, -1, callback);
    }

    public void getUserRoleInfoList(Context context, int serverId, IExtensionCallback.IGetUserRoleInfoCallback callback) {
        // Uid and token come from OneUtil rather than the stored GameUserInfo, so this query does
        // not depend on setGameUserInfo having been called.
        String uid = OneUtil.getUserId();
        String token = OneUtil.getToken();
        FatigueLog.logDebug("FatiguePlatform", "ExtensionAPI getUserRoleInfoList userId=" + uid);
        FatigueLog.logDebug("FatiguePlatform", "ExtensionAPI getUserRoleInfoList serverId=" + serverId);
        // Unlike the dialog and scan calls, this is not posted to the main handler, so the query
        // starts on the calling thread.
        UserRoleInfoManager.getInstance().queryUserRoleInfo(context, uid, token, serverId, new com.brimemex.fatigue.redeem.open.IGetUserRoleInfoCallback() {
            @Override
            public void onGetUserRoleInfo(int code, String message, List<UserRoleInfoResult.UserRoleInfoBean> roleInfoList) {
                if (callback != null) {
                    callback.onGetUserRoleInfo(code, message, roleInfoList);
                }
            }
        });
    }

    public void launchPCScanLogin(Activity activity, IExtensionCallback.IScanLoginCallback callback) {
        // 切换到主线程
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                QRCodeScanner.getInstance().startScan(activity, new com.brimemex.fatigue.qrcode.open.IScanLoginCallback() {
                    @Override
                    public void iScanLoginCallback(boolean isSuccess) {
                        if (callback != null) {
                            callback.iScanLoginCallback(isSuccess);
                        }
                    }
                });
            }
        });
    }
}
