/*
 * Connects the OneSDK channel framework to EvdavanPlatform, turning each framework callback into
 * platform calls and each platform result back into framework callbacks. Init reads the channel
 * config to set up the float view and the app id and key, then reports the init result. Login
 * picks a login type from config; mOnLoginListener turns platform codes into IChannelLogin calls
 * and, on success, logs the channel uid and token into OneSDK. Payment checks that the two
 * accounts match before building an EvdavanOrder, and lifecycle calls are passed on with a
 * per-activity mark. Extra functions run on the UI thread, either directly on EvdavanPlatform or
 * through SupportFunctionRegistry, and mReceiver later answers the stored mOneSDKListener.
 */
package com.brimemex.onesdk.onesdkcommon.onesdkchannel;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.floatwindow.AbstractFloatView;
import com.brimemex.onesdk.onesdkcommon.onesdkchannel.support.SupportFunctionRegistry;
import com.brimemex.onesdk.onesdkcommon.onesdkparams.CommonLoginParams;
import com.brimemex.onesdk.onesdkcommon.onesdkparams.CommonOrderParams;
import com.brimemex.onesdk.onesdkcore.config.ConfigReader;
import com.brimemex.onesdk.onesdkcore.framework.IChannelInit;
import com.brimemex.onesdk.onesdkcore.framework.IChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.IChannelLogout;
import com.brimemex.onesdk.onesdkcore.framework.IChannelPay;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKChannelBase;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKDevConfig;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * OneSDK laohu渠道入口
 */
public final class OneSDKChannel extends OneSDKChannelBase {
    /**
     * Handed to the framework through getLoginSchemeVersion; nothing else in this class reads it.
     */
    private static final String LOGIN_SCHEME_VERSION = "2";
    private static final String TAG = "OneSDKChannel";
    /**
     * CHANNEL_NAME, CHANNEL_VERSION and CHANNEL_ID reach the framework only through their getters;
     * CHANNEL_ID backs both getChannelId and getMainChannelId.
     */
    private static final String CHANNEL_NAME = "evdavan";
    private static final String CHANNEL_VERSION = "4.7.29";
    private static final int CHANNEL_ID = 9;

    /**
     * Set by onLoginImpl. Results 1, 2, 3 and 6 in mOnLoginListener call it without a null check,
     * so onLoginImpl must run before the platform reports any of them.
     */
    private IChannelLogin mChannelLogin;
    /**
     * Set only by onLogoutImpl and may be null. When it is null, the logout and switch-account
     * results fall back to onesdkChannelLogoutSuccess, and it keeps its value after a logout.
     */
    private IChannelLogout mChannelLogout;

    /**
     * 标识当前activity实例，传给LaohuPlatform的生命周期及悬浮窗接口
     * 在onCreate中用System.currentTimeMillis赋值，每次activity重建时重新赋值
     */
    private String mCurrentActivityInstanceMark;
    /**
     * Created with no Looper argument, so it posts to the Looper of the thread that builds this
     * object. callFunctions uses it to defer the float-view show and hide calls.
     */
    private Handler mHandler = new Handler();

    /**
     * mFloatLocation through mFloatViewMenuHorizontal hold the float-view values read from the
     * init config, and initFloatViewParams passes each one straight on to EvdavanPlatform.
     */
    private int mFloatLocation;
    private boolean mCanAdsorbMove;
    private float mDirectionY;
    private boolean mUseSmallFloatView;
    private boolean mFloatViewMenuHorizontal;


    /**
     * Returns a fixed config, mainland online network mode with mainland locale; no config value
     * can change it.
     */
    @Override
    public OneSDKDevConfig initOneSDKDevEnv() {
        return new OneSDKDevConfig.Builder(DownloadParams.NetMode.MAINLAND_ONLINE)
                .localeMode(OneSDKLocalConfig.LocaleMode.MAINLAND).build();
    }

    /**
     * A new reader is built on every call and bound to whatever getActivity returns at that
     * moment.
     */
    @Override
    public ConfigReader getConfigReader() {
        // 使用渠道自己的配置读取方式
        return new OneSDKChannelConfigReader(getActivity());
    }

    /**
     * Reports the role and zone to EvdavanPlatform and then acknowledges at once. No result from
     * setRoleAndServer is checked, so the callback always completes before the log line.
     */
    @Override
    protected void submitCreateRoleUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        EvdavanPlatform.getInstance().setRoleAndServer(getActivity(), userInfo.getRoleId(), userInfo.getRoleId(),
                userInfo.getZoneId(), userInfo.getZoneName());
        callback.onComplete();
        LogUtil.d(TAG, "创建角色");
        printUserInfo(userInfo);
    }

    /**
     * Does the same forwarding as submitCreateRoleUserinfo; only the log label differs.
     */
    @Override
    protected void submitEnterServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        EvdavanPlatform.getInstance().setRoleAndServer(getActivity(), userInfo.getRoleId(), userInfo.getRoleId(),
                userInfo.getZoneId(), userInfo.getZoneName());
        callback.onComplete();
        LogUtil.d(TAG, "角色进入服务器");
        printUserInfo(userInfo);
    }

    @Override
    protected void submitLevelUpUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        // Level-ups are not forwarded to EvdavanPlatform; they are only acknowledged and logged.
        callback.onComplete();
        LogUtil.d(TAG, "角色升级");
        printUserInfo(userInfo);
    }

    /**
     * Debug dump of the user info with one field per line. StringBuffer writes a null field as the
     * text "null" rather than failing.
     */
    private void printUserInfo(OneSDKUserInfo userInfo) {
        StringBuffer info = new StringBuffer();
        info.append("roleId:").append(userInfo.getRoleId()).
                append("\n").append("roleName:").append(userInfo.getRoleName()).
                append("\n").append("roleCreateTime:").append(userInfo.getRoleCreateTime()).
                append("\n").append("lv:").append(userInfo.getLv()).
                append("\n").append("vip:").append(userInfo.getVip()).
                append("\n").append("balance:").append(userInfo.getBalance()).
                append("\n").append("partyName(帮会):").append(userInfo.getPartyName()).
                append("\n").append("zoneid(区服id):").append(userInfo.getZoneId()).
                append("\n").append("zoneName(区服name):").append(userInfo.getZoneName());
        LogUtil.d(TAG, info.toString());
    }


    /**
     * Float-view settings and debug mode are applied before initAppInfo starts. Both helpers look
     * up fixed keys in the init config, and a missing key makes HashMap.get return null, so the
     * chained getter call throws.
     */
    @Override
    public void onInitImpl(IChannelInit iChannelInit) {
        Log.i(TAG, "onInitImpl: 0000000000000000");
        initFloatViewParams();
        initEvdavanApp(iChannelInit);

    }

    private void initFloatViewParams() {

        // The same map is published to the static SupportFunctionRegistry.sInitParams, so registry
        // functions see the init config once init has run.
        HashMap<String, Param> channelParams = getInitConfig();
        SupportFunctionRegistry.sInitParams = channelParams;

        EvdavanPlatform.getInstance().setDebugMode(getActivity(), OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkIsDebug());
        // Only 0 gives LEFT; every other value, for example 1 or 2, gives RIGHT.
        mFloatLocation = channelParams.get("floatLocation").getIntValue();
        if (mFloatLocation == 0) {
            EvdavanPlatform.getInstance().setDirection(AbstractFloatView.Direction.LEFT);
        } else {
            EvdavanPlatform.getInstance().setDirection(AbstractFloatView.Direction.RIGHT);
        }

        mCanAdsorbMove = channelParams.get("canAdsorbMove").getBooleanValue();
        EvdavanPlatform.getInstance().setCanAdsorbMove(mCanAdsorbMove);

        // Full screen is always on and is not read from the config.
        EvdavanPlatform.getInstance().setFullScreen(getActivity(),true);

        mDirectionY = channelParams.get("floatLocationY").getFloatValue();
        EvdavanPlatform.getInstance().setDirectionY(mDirectionY);

        mUseSmallFloatView = channelParams.get("useSmallFloatView").getBooleanValue();
        EvdavanPlatform.getInstance().setUseSmallFloatView(mUseSmallFloatView);

        mFloatViewMenuHorizontal = channelParams.get("floatViewMenuHorizontal").getBooleanValue();
        EvdavanPlatform.getInstance().setFloatViewMenuHorizontal(getActivity(), mFloatViewMenuHorizontal);
    }

    /**
     * Reads the app id and key and starts platform init. Only result -1 (failure, then the
     * activity finishes) and result 0 (success) reach iChannelInit; any other result gets no init
     * callback at all.
     */
    private void initEvdavanApp(final IChannelInit iChannelInit) {

        HashMap<String, Param> channelParams = getInitConfig();
        int appId = channelParams.get("evdavan_appId").getIntValue();
        String appKey = channelParams.get("evdavan_appKey").getStringValue();
        EvdavanPlatform.getInstance().initAppInfo(getActivity(), appId, appKey, new EvdavanPlatform.OnInitListener() {
            @Override
            public void initFinished(int result) {
                switch (result) {
                    case -1:
                        // 初始化失败
                        iChannelInit.onChannelInitFail(String.valueOf(result));
                        // The failure is reported to iChannelInit before the activity is finished,
                        // so the framework hears about it first.
                        getActivity().finish();
                        // 初始化失败结束应用
                        break;
                    case 0:
                        // 初始化成功
                        LogUtil.d(TAG, "init evdavan Succeed");
                        iChannelInit.onChannelInitSucceed();
                        break;
                }
            }
        });
        // The wifi lock is set as soon as initAppInfo returns, without waiting for initFinished.
        boolean openWifiLock = channelParams.get("openWifiLock").getBooleanValue();
        EvdavanPlatform.getInstance().setOpenWifiPowerLock(getActivity(), openWifiLock);
        LogUtil.d(TAG, "init initSucceed init ok");
    }

    private void evdavanLogin(Activity activity) {
        // Login type 4 uses WeChat third-party login, 2 uses evdavan account login and 0 uses the
        // game login. Any other value starts no login and gives no callback.
        int loginType = ((Param) getLoginConfig().get("loginType")).getIntValue();
        LogUtil.d(TAG, "loginType:" + loginType);
        switch (loginType) {
            case 4:
                EvdavanPlatform.getInstance().doThirdLogin(activity, ThirdPlatform.WEIXIN, mOnLoginListener);
                break;
            case 2:
                EvdavanPlatform.getInstance().doEvdavanLogin(activity, mOnLoginListener);
                break;
            case 0:
                EvdavanPlatform.getInstance().loginForGame(activity, mOnLoginListener);
                break;
        }
    }


    /**
     * Shared by all three login types. Besides login results it also receives the platform's hide
     * (4), logout (5) and switch-account (6) events.
     */
    private EvdavanPlatform.OnLoginListener mOnLoginListener = new EvdavanPlatform.OnLoginListener() {
        @Override
        public void finishLoginProgress(int result) {
            switch (result) {
                case 1:     // 登录成功,需要调用OneSDK后台验证登录
                    mChannelLogin.onCommonChannelLoginSucceed();
                    // The channel success goes to mChannelLogin before the OneSDK server login
                    // starts, and mChannelLogin hears the server result later through
                    // onOneSDKLoginSucceed or onOneSDKLoginFail.
                    onEvdavanLoginSucceed();
                    break;
                case 2:
                    mChannelLogin.onCommonChannelLoginFail(2, "PLATFORM_LOGIN_FAIL");
                    LogUtil.d(TAG, " loginFailed PLATFORM_LOGIN_FAIL");
                    break;
                case 3:
                    LogUtil.d(TAG, "loginCancelled PLATFORM_LOGIN_CANCEL");
                    mChannelLogin.onCommonChannelLoginCancelled();
                    break;
                case 4:     // 平台界面隐藏，重新查询登录状态
                    LogUtil.d(TAG, "PLATFORM_HIDDEN");
                    // Nothing is sent to mChannelLogin here; only the platform is asked for its
                    // login status again.
                    EvdavanPlatform.getInstance().getLoginStatus(getActivity());
                    break;
                case 5: // 退出账号
                    LogUtil.d(TAG, "PLATFORM_LOGOUT");
                    // Uses the callback stored by onLogoutImpl when one exists; otherwise it falls
                    // back to the base-class onesdkChannelLogoutSuccess.
                    if (mChannelLogout != null) {
                        mChannelLogout.onChannelLogoutSucceed();
                    } else {
                        onesdkChannelLogoutSuccess();
                    }
                    break;
                case 6:         //切换账号
                    // The logout is reported before the new account goes through the same success
                    // path as result 1, so the game sees the old account leave before the new one
                    // logs in.
                    if (mChannelLogout != null) {
                        mChannelLogout.onChannelLogoutSucceed();
                    } else {
                        onesdkChannelLogoutSuccess();
                    }
                    mChannelLogin.onCommonChannelLoginSucceed();
                    onEvdavanLoginSucceed();
                    break;
                // Unknown codes are only logged, and no callback reaches mChannelLogin.
                default:
                    LogUtil.d(TAG, "PLATFORM_LOGIN_ERROR_CODE: " + result);
                    break;
            }
        }


        /*登录成功，用渠道uid和token登录OneSDK*/
        private void onEvdavanLoginSucceed() {
            // The evdavan user id is kept at its full width, so the uid sent to OneSDK is the full id.
            long userId = EvdavanPlatform.getInstance().getCurrentAccount(getActivity()).getUserId();
            // The account is fetched a second time for the token. Both lookups assume the platform
            // has a current account once it reports success.
            String userToken = EvdavanPlatform.getInstance().getCurrentAccount(getActivity()).getToken();
            LogUtil.d(TAG, "onEvdavanLoginSucceed uid:" + userId);

            CommonLoginParams commonLoginParams = new CommonLoginParams();
            // The uid is written in decimal, for example 12345L becomes "12345", the same form
            // that evdavanPay compares against.
            commonLoginParams.setChannelUid(String.valueOf(userId));
            commonLoginParams.setChannelToken(userToken);
            // The base class performs the OneSDK login with these params, and its result arrives
            // in the anonymous IOneSDKChannelLogin below.
            loginOneSDK(getActivity(), commonLoginParams, new IOneSDKChannelLogin() {
                @Override
                public void onOneSDKChannelLoginSucceed(String onesdkloginJosnData) {
                    LogUtil.d(TAG, "login evdavan succeed, msg:" + onesdkloginJosnData);
                    //通知OneSDKAPI，可以进行下一步操作,例如下单等
                    mChannelLogin.onOneSDKLoginSucceed();
                }

                @Override
                public void onOneSDKChannelLoginFailed(int errorCode, String msg) {
                    LogUtil.d(TAG, "login evdavan failed, msg:" + msg);
                    //登录OneSDK失败时登出渠道账号
                    EvdavanPlatform.getInstance().logoutAccount(getActivity());
                    // The channel account is logged out first, so the failure reaches the game
                    // with no platform session left open.
                    mChannelLogin.onOneSDKLoginFail(errorCode, msg);
                }
            });
        }
    };


    /**
     * Copies the OneSDK order fields onto a new EvdavanOrder. The order number is not set here;
     * evdavanPay sets it afterwards.
     */
    private EvdavanOrder getEvdavanOrder(OneSDKOrderParams orderParams, String orderString) {

        EvdavanOrder evdavanOrder = new EvdavanOrder();
        evdavanOrder.setPrice(orderParams.getPrice());
        evdavanOrder.setDescription(orderParams.getProductDesc());
        evdavanOrder.setServerId(orderParams.getServerId());
        evdavanOrder.setRoleId(orderParams.getRoleId());
        evdavanOrder.setRoleName(orderParams.getRoleId());
        evdavanOrder.setGoodInfo(orderParams.getProductName());
        /* 模拟器账号登录时(平台类型3)，补充商品信息和校验签名 */
        if (EvdavanPlatform.getInstance().getQRCodeAccountPlatform(getActivity()) == 3) {
            evdavanOrder.setGoodId(orderParams.getProductId());
            evdavanOrder.setGoodNum(orderParams.getProductCount());
            try {
                // The verify sign comes from the "evdavanPurchaseToken" key of the server order
                // JSON. If the string cannot be parsed or lacks the key, the exception is
                // swallowed and the order is sent without a verify sign.
                String verifySign = new JSONObject(orderString).getString("evdavanPurchaseToken");
                evdavanOrder.setVerifySign(verifySign);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return evdavanOrder;
    }

    private void evdavanPay(OneSDKOrderParams orderParams, String orderString, final IChannelPay iChannelPay) {

        // The OneSDK account and its user id must not be null, since replace is called on the id
        // before any check.
        final String oneSDKUserId = initOneSDKDevFacade().getAccount().getUserId();
        final Account account = EvdavanPlatform.getInstance().getCurrentAccount(getActivity());
        // Payment goes ahead only when no evdavan account is cached or the OneSDK user id, with
        // every "9_" removed, equals the evdavan user id. For example, "9_12345" becomes "12345" and
        // matches a evdavan id of 12345. Any other pairing shows the toast and never calls
        // iChannelPay.
        if (account == null || oneSDKUserId.replace("9_", "").equals(String.valueOf(account.getUserId()))) {
            EvdavanOrder evdavanOrder = getEvdavanOrder(orderParams, orderString);
            // The evdavan order number is the OneSDK order id, so the two records can be matched.
            evdavanOrder.setOrderNo(getOneSDKOrderId());
            // Maps the platform result onto iChannelPay: 2 gives succeed, 1 and 3 give fail with
            // that same code, and both 0 and -1 give cancelled.
            EvdavanPlatform.getInstance().payment(getActivity(), evdavanOrder, new EvdavanPlatform.OnPayProcessListener() {
                @Override
                public void finishPayProcess(int result) {
                    switch (result) {
                        case 0:
                            iChannelPay.onCommonChannelPayCancelled();
                            LogUtil.d(TAG, "下单成功");
                            break;
                        case 1:
                            iChannelPay.onCommonChannelPayFail(1, "PLATFORM_ORDER_FAIL");
                            LogUtil.d(TAG, "下单失败");
                            break;
                        case 2:
                            iChannelPay.onCommonChannelPaySucceed();
                            LogUtil.d(TAG, "支付成功");
                            break;
                        case 3:
                            iChannelPay.onCommonChannelPayFail(3, "PLATFORM_ORDER_PAY_FAIL");
                            LogUtil.d(TAG, "支付失败");
                            break;
                        case -1:
                            LogUtil.d(TAG, "支付取消");
                            iChannelPay.onCommonChannelPayCancelled();
                            break;
                        default:
                            // Any other code, for example 7, reaches onCommonChannelPayUnknow as
                            // "error code: 7".
                            iChannelPay.onCommonChannelPayUnknow("error code: " + result);
                            LogUtil.d(TAG, "error code: " + result);
                            break;
                    }
                }
            });
        } else {
            // 当前渠道账号与OneSDK账号不一致，拒绝支付
            int duration = Toast.LENGTH_LONG;
            Toast.makeText(getActivity(), "系统检测到您的账号存在异常，无法进行储值，请您退出游戏重新登录，然后在继续游戏", duration).show();
        }
    }

    /**
     * The callback is stored before login starts so that mOnLoginListener can reach it. Each call
     * replaces the callback stored by the last one.
     */
    @Override
    public void onLoginImpl(IChannelLogin iChannelLogin) {
        mChannelLogin = iChannelLogin;
        evdavanLogin(getActivity());
    }

    /**
     * orderString is the server order JSON, and getEvdavanOrder reads the verify sign from it.
     */
    @Override
    public void onPayImpl(OneSDKOrderParams orderParams, String orderString, IChannelPay iChannelPay) {
        evdavanPay(orderParams, orderString, iChannelPay);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback callback) {
        // The mark is assigned before EvdavanPlatform.onCreate, because that call and every later
        // lifecycle call key on it.
        mCurrentActivityInstanceMark = "" + System.currentTimeMillis();
        LogUtil.d(TAG, "mCurrentActivityInstanceMark:" + mCurrentActivityInstanceMark);

        // Listens for the phone bind-or-verify result and the PC login success. The receiver is
        // unregistered in both onDestroy and onRelease.
        EvdavanPlatform.registerReceiver(getActivity(), mReceiver, new String[]{"evdavan.intent.action.BIND_OR_VERIFY_PHONE", "evdavan.intent.action.PCLOIGN_SUCCESS"});
        EvdavanPlatform.getInstance().onCreate(mCurrentActivityInstanceMark);
        super.onCreate(savedInstanceState, callback);
    }

    @Override
    public void onResume(IOneSDKAPICallback.ICompleteCallback callback) {
        // Every lifecycle call passes mCurrentActivityInstanceMark, which is set only in onCreate,
        // so a call made before onCreate passes null.
        EvdavanPlatform.getInstance().onResume(getActivity(), mCurrentActivityInstanceMark);
        super.onResume(callback);
    }

    @Override
    public void onRestart(IOneSDKAPICallback.ICompleteCallback callback) {
        EvdavanPlatform.getInstance().onRestart(getActivity(), mCurrentActivityInstanceMark);
        super.onRestart(callback);
    }

    @Override
    public void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback callback) {
        EvdavanPlatform.getInstance().onAttachedToWindow(getActivity(), mCurrentActivityInstanceMark);
        super.onAttachedToWindow(callback);
    }

    @Override
    public void onPause(IOneSDKAPICallback.ICompleteCallback callback) {

        EvdavanPlatform.getInstance().onPause(getActivity(), mCurrentActivityInstanceMark);
        super.onPause(callback);
    }

    @Override
    public void onDestroy(IOneSDKAPICallback.ICompleteCallback callback) {
        // The receiver is unregistered before the platform's onDestroy. onRelease unregisters it
        // too, so both paths can run for the same receiver.
        EvdavanPlatform.unRegisterReceiver(getActivity(), mReceiver);
        EvdavanPlatform.getInstance().onDestroy(mCurrentActivityInstanceMark);
        super.onDestroy(callback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneSDKAPICallback.IExitCallback callback) {
        // For the back key the framework is told the game shows its own exit view. Both branches
        // return false, so the key event is never marked as handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            callback.onGameHasExitView();
            return false;
        }
        return false;
    }

    @Override
    public void onRelease(IOneSDKAPICallback.ICompleteCallback callback) {
        EvdavanPlatform.unRegisterReceiver(getActivity(), mReceiver);
        super.onRelease(callback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback callback) {
        super.onActivityResult(requestCode, resultCode, data, callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback callback) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults, callback);
    }

    /**
     * canIdentification is always true. The remaining setters run only when a current account
     * exists; with no account none of them are called.
     */
    @Override
    protected OneSDKIdentification getChannelIdentification() {
        OneSDKIdentification oneSDKIdentification = new OneSDKIdentification();
        oneSDKIdentification.setCanIdentification(true);
        Account account = EvdavanPlatform.getInstance().getCurrentAccount(getActivity());
        boolean hasRealNameAuth = false;
        int realNameAge = 0;
        OneSDKIdentification.Sex sex;
        OneSDKIdentification.CitizenType citizenType;
        if (account != null) {
            hasRealNameAuth = EvdavanPlatform.getInstance().isHasIdentification(getActivity());
            realNameAge = account.getRealNameAge();
            int realNameSex = account.getRealNameSex();
            // Only 1 maps to MALE and 2 to FEMALE; 0 and any other value, for example 5, map to
            // UNKNOWN.
            switch (realNameSex) {
                case 0:
                    sex = OneSDKIdentification.Sex.UNKNOWN;
                    break;
                case 1:
                    sex = OneSDKIdentification.Sex.MALE;
                    break;
                case 2:
                    sex = OneSDKIdentification.Sex.FEMALE;
                    break;
                default:
                    sex = OneSDKIdentification.Sex.UNKNOWN;
                    break;
            }
            int civicType = account.getRealNameCivicType();
            // Only 1 maps to MAINLAND and 2 to OVERSEAS; 0 and any other value map to
            // UNIDENTIFICATION.
            switch (civicType) {
                case 0:
                    citizenType = OneSDKIdentification.CitizenType.UNIDENTIFICATION;
                    break;
                case 1:
                    citizenType = OneSDKIdentification.CitizenType.MAINLAND;
                    break;
                case 2:
                    citizenType = OneSDKIdentification.CitizenType.OVERSEAS;
                    break;
                default:
                    citizenType = OneSDKIdentification.CitizenType.UNIDENTIFICATION;
                    break;
            }
            oneSDKIdentification.setHasIdentification(hasRealNameAuth);
            oneSDKIdentification.setAge(realNameAge);
            oneSDKIdentification.setSex(sex);
            oneSDKIdentification.setCitizenType(citizenType);
        }
        return oneSDKIdentification;
    }

    @Override
    public void commonCallFunction(final String function, final OneSDKParam onesdkParam, final IOneSDKListener... iOneSDKListener) {
        // All function calls are moved onto the UI thread, because the EvdavanPlatform screens they
        // open need it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callFunctions(function, onesdkParam, iOneSDKListener);
            }
        });
    }

    /**
     * Seven fixed names are handled here and return early; any other name is passed to
     * SupportFunctionRegistry. Only the first listener is kept, and it replaces any listener
     * stored earlier.
     */
    private void callFunctions(String function, OneSDKParam onesdkParam, IOneSDKListener... iOneSDKListener) {
        LogUtil.v(TAG, "callFunctions: " + function + " OneSDKParam:" + onesdkParam);

        // The listener is stored so that mReceiver can answer it when the PC login success
        // broadcast arrives.
        if (function.equals("evdavan_startScanCode")) {
            EvdavanPlatform.getInstance().startScanCode(getActivity());
            if (iOneSDKListener != null && iOneSDKListener.length > 0) {
                mOneSDKListener = iOneSDKListener[0];
            }
            return;
        }
        if (function.equals("evdavan_hideFloatView")) {
            // Posted through mHandler, so the call runs after the current UI-thread task. The
            // activity mark picks which instance's float view is hidden; true hides it and false,
            // below, shows it.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    EvdavanPlatform.getInstance().setHideFloatView(getActivity(), mCurrentActivityInstanceMark, true);
                }
            });
            return;
        }
        if (function.equals("evdavan_showFloatView")) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    EvdavanPlatform.getInstance().setHideFloatView(getActivity(), mCurrentActivityInstanceMark, false);
                }
            });
            return;
        }
        if (function.equals("evdavan_startAccountHome")) {
            EvdavanPlatform.getInstance().startAccountHome(getActivity());
            return;
        }
        if (function.equals("evdavan_startAccountForum")) {
            EvdavanPlatform.getInstance().startAccountForum(getActivity());
            return;
        }
        if (function.equals("evdavan_startCustomerForum")) {
            EvdavanPlatform.getInstance().startCustomerForum(getActivity());
            return;
        }
        if (function.equals("evdavan_startCustomer")) {
            EvdavanPlatform.getInstance().startCustomer(getActivity());
            return;
        }
        // For broadcast-callback functions the listener is stored before the registry call, so a
        // broadcast sent during that call can already find it.
        if(SupportFunctionRegistry.isBroadcastCallbackFunction(function)){
            if(iOneSDKListener != null && iOneSDKListener.length > 0){
                mOneSDKListener = iOneSDKListener[0];
            }
        }
        // The registry receives the full listener array, not just the first entry that was stored.
        SupportFunctionRegistry.invokeFunction(getActivity(), function, onesdkParam, iOneSDKListener);
    }

    /**
     * The seven names checked here must match the names callFunctions handles directly. A new
     * built-in function needs an entry in both places, or it gets reported as unsupported or sent
     * to the registry.
     */
    @Override
    public boolean commonIsSupportFunction(String function) {

        if (function.equals("evdavan_startScanCode")) {
            return true;
        }
        if (function.equals("evdavan_hideFloatView")) {
            return true;
        }
        if (function.equals("evdavan_showFloatView")) {
            return true;
        }
        if (function.equals("evdavan_startAccountHome")) {
            return true;
        }
        if (function.equals("evdavan_startAccountForum")) {
            return true;
        }

        if (function.equals("evdavan_startCustomerForum")) {
            return true;
        }
        if (function.equals("evdavan_startCustomer")) {
            return true;
        }
        return SupportFunctionRegistry.isSupportFunction(function);
    }

    /**
     * Answers whatever listener was stored last in mOneSDKListener, and does nothing when none has
     * been stored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 处理手机绑定/验证结果和PC扫码登录成功的广播
            if ("evdavan.intent.action.BIND_OR_VERIFY_PHONE".equals(intent.getAction())) {
                // A missing extra gives -1, which, like any value other than 2 or 3, is ignored.
                int typeOfVerify = intent.getIntExtra("bind_or_verify_phone", -1);
                switch (typeOfVerify) {
                    case 2:
                        LogUtil.d(TAG, "手机验证成功");
                        if (null != mOneSDKListener) {
                            // Success sends code 0 with the phone number of the current account,
                            // which must exist at this point.
                            mOneSDKListener.onOneSDKListenerCallBack(0, EvdavanPlatform.getInstance().getCurrentAccount(context).getPhone());
                        }
                        break;
                    case 3:
                        LogUtil.d(TAG, "手机验证失败");
                        if (null != mOneSDKListener) {
                            mOneSDKListener.onOneSDKListenerCallBack(-1, "手机验证失败");
                        }
                        break;
                }
            } else if ("evdavan.intent.action.PCLOIGN_SUCCESS".equals(intent.getAction())) {
                // PC login success sends code 0 with the text "success".
                if (null != mOneSDKListener) {
                    mOneSDKListener.onOneSDKListenerCallBack(0, "success");
                }
            }
        }
    };

    /**
     * Stores the callback, which may be null, and then asks the platform to log out. The outcome
     * comes back through mOnLoginListener's result 5, which reads the stored callback.
     */
    @Override
    public void onLogoutImpl(IChannelLogout iChannelLogout) {

        this.mChannelLogout = iChannelLogout;
        if(iChannelLogout == null){
            LogUtil.d(TAG, "iChannelLogout is null ");
        }else{
            LogUtil.d(TAG, "iChannelLogout is not  null ");
        }
        EvdavanPlatform.getInstance().logoutAccount(getActivity());
    }

    /**
     * Builds the server order params from the OneSDK order: order number, price, server, product
     * id, product name and ext.
     */
    @Override
    public BaseOrderParams onPayInit(OneSDKOrderParams orderParams) {
        CommonOrderParams commonOrderParams = new CommonOrderParams(orderParams.getOrderNum(),
                orderParams.getPrice(), orderParams.getServerId(),
                orderParams.getProductId(), orderParams.getProductName(), orderParams.getExt());
        // This must use the same platform-type check as getEvdavanOrder, so the server order carries
        // the simulator flag, role id and token exactly when the evdavan order carries the verify
        // sign.
        if (EvdavanPlatform.getInstance().getQRCodeAccountPlatform(getActivity()) == 3) {
            // 模拟器登录时带上角色Id
            commonOrderParams.setSimulatorLogin(true);
            commonOrderParams.setRoleId(orderParams.getRoleId());

            /* 模拟器登录时的token，供服务器校验 */
            String xQRCodeLoginToken = EvdavanPlatform.getInstance().getCurrentAccount(getActivity()).getToken();
            commonOrderParams.setChannelToken(xQRCodeLoginToken);
        }
        return commonOrderParams;
    }


    /**
     * Holds the most recent listener from the scan-code function or a broadcast-callback function.
     * mReceiver reads it, and it stays set until another call replaces it.
     */
    private IOneSDKListener mOneSDKListener;

    /**
     * Returns the same value as getMainChannelId.
     */
    @Override
    public int getChannelId() {
        return CHANNEL_ID;
    }

    @Override
    public String getChannelName() {
        return CHANNEL_NAME;
    }

    @Override
    public String getChannelVersion() {
        return CHANNEL_VERSION;
    }

    @Override
    protected String getLoginSchemeVersion() {
        return LOGIN_SCHEME_VERSION;
    }


    /**
     * The module and argsType arguments are ignored; the call takes the same UI-thread path as the
     * newer overload.
     */
    @Override
    @Deprecated
    public void commonCallFunction(String module, final String function, Class[] argsType, final OneSDKParam onesdkParam, final IOneSDKListener... iOneSDKListener) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callFunctions(function, onesdkParam, iOneSDKListener);
            }
        });
    }

    /**
     * The module argument is ignored, and support is decided by function name alone.
     */
    @Override
    @Deprecated
    public boolean commonIsSupportFunction(String module, String function) {
        return commonIsSupportFunction(function);
    }

    /**
     * Returns the same id as getChannelId.
     */
    @Override
    public int getMainChannelId() {
        return CHANNEL_ID;
    }
}
