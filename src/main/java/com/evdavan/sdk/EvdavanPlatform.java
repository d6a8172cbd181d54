/*
 * Exposes the SDK's public API as one eagerly created singleton that implements SdkApi, AccountApi
 * and GameSystemApi and forwards almost every call to one of three implementations. Each
 * implementation is created on first use and wrapped in a java.lang.reflect.Proxy whose handler
 * calls the same method on the real object, so the public surface stays here while the behavior
 * lives in SdkApiImpl, GameCommonImpl and GameSystemApiImpl. A few methods add null checks or
 * synchronization before forwarding, while setOpenWifiPowerLock and the static receiver helpers
 * bypass the proxies. The class also holds status constants, broadcast action names and the
 * callback interfaces that callers pass in.
 */
package com.evdavan.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evdavan.pay.bean.EvdavanOrder;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.UserAuthInfo;
import com.evdavan.sdk.bean.UserAuthResult;
import com.evdavan.sdk.gameapi.AccountApi;
import com.evdavan.sdk.gameapi.GameCommonImpl;
import com.evdavan.sdk.gameapi.GameSystemApi;
import com.evdavan.sdk.gameapi.GameSystemApiImpl;
import com.evdavan.sdk.gameapi.SdkApi;
import com.evdavan.sdk.gameapi.SdkApiImpl;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.floatwindow.AbstractFloatView;
import com.evdavan.sdk.lite.params.AuthIdentityType;
import com.evdavan.sdk.lite.params.AuthType;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.StringUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 平台接口
 *
 */
public final class EvdavanPlatform implements Proguard, SdkApi, AccountApi, GameSystemApi {

    /**
     * Built during class initialization, which the JVM runs once under its own lock, so
     * getInstance always returns this same fully constructed object.
     */
    private static final EvdavanPlatform INSTANCE = new EvdavanPlatform();

    /**
     * Private, so INSTANCE is the only object of this class; its three impl fields start out null.
     */
    private EvdavanPlatform() {
    }

    public static EvdavanPlatform getInstance() {
        return INSTANCE;
    }

    /**
     * Wraps target in a dynamic proxy that implements the interfaces of target's class and sends
     * every call straight to target with the same arguments. For methods without parameters args
     * is null, which Method.invoke accepts.
     */
    private Object initProxy(final Object target) {
        // getInterfaces lists only the interfaces the class itself declares, not those of its
        // superclasses. Each getter's cast therefore holds only if the impl class names that
        // interface directly.
        return Proxy.newProxyInstance(target.getClass().getClassLoader(), target.getClass().getInterfaces(), new InvocationHandler() {
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // If target throws, Method.invoke wraps the exception in
                // InvocationTargetException. That is a checked exception the interface methods
                // don't declare, so the proxy rethrows it as UndeclaredThrowableException. For
                // example, an IllegalStateException from the impl reaches the caller two levels
                // deep in getCause().
                return method.invoke(target, args);
            }
        });
    }

    /**
     * Creates the SdkApiImpl proxy on the first call and returns the cached proxy afterwards.
     * Every SdkApi method below goes through here, so the impl isn't built until one of them is
     * first called.
     */
    private SdkApi getGameAppImpl() {
        if (mGameAppImpl == null) {
            mGameAppImpl = (SdkApi) initProxy(new SdkApiImpl());
        }
        return mGameAppImpl;
    }

    /**
     * Same lazy pattern for the floating-view, lifecycle and device calls, backed by
     * GameSystemApiImpl.
     */
    private GameSystemApi getGameSystemImpl() {
        if (mGameSystemImpl == null) {
            mGameSystemImpl = (GameSystemApi) initProxy(new GameSystemApiImpl());
        }
        return mGameSystemImpl;
    }

    /**
     * Same lazy pattern for the account, login, payment, auth and binding calls, backed by
     * GameCommonImpl.
     */
    private AccountApi getGameCommonImpl() {
        if (mGameCommonImpl == null) {
            mGameCommonImpl = (AccountApi) initProxy(new GameCommonImpl());
        }
        return mGameCommonImpl;
    }

    public static final int BIND_OR_VERIFY_PHONE_BROADCAST_PARAM_VALUE_BIND_SUCCESS = 1;// 绑定手机成功，详见@BIND_OR_VERIFY_PHONE_BROADCAST_PARAM_KEY
    public static final int BIND_OR_VERIFY_PHONE_BROADCAST_PARAM_VALUE_VERIFY_SUCCESS = 2; // 已绑定手机并且成功，详见@BIND_OR_VERIFY_PHONE_BROADCAST_PARAM_KEY
    public static final int BIND_OR_VERIFY_PHONE_BROADCAST_PARAM_VALUE_VERIFY_FAIL = 3; // 已绑定手机并且失败，详见@BIND_OR_VERIFY_PHONE_BROADCAST_PARAM_KEY
    public static final String BIND_OR_VERIFY_PHONE_BROADCAST_PARAM_KEY = "bind_or_verify_phone"; // 绑定或者验证手机结果，参见@BIND_OR_VERIFY_PHONE_BROADCAST_PARAM_VALUE
    public static final String ACTION_BIND_OR_VERIFY_PHONE_BROADCAST = "evdavan.intent.action.BIND_OR_VERIFY_PHONE"; // 在绑定或者验证手机完成时携带参数发送的广播,详见@BIND_OR_VERIFY_PHONE_BROADCAST_PARAM_KEY
    //--------------------------扫码登陆PC广播和参数-------------------------------
    public static final String ACTION_PC_LOIGN_SUCCESS_BROADCAST = "evdavan.intent.action.PCLOIGN_SUCCESS";//PC扫码登陆成功

    /**
     * Declared as short; compared with an int they widen without change, so INIT_ERROR matches an
     * int value of -2.
     */
    public static final short INIT_ERROR = -2;
    public static final short INIT_FAILED = -1;
    public static final short INIT_SUCCESS = 0;

    /**
     * Each of these fields holds the proxy, not the raw impl, and stays null until its getter
     * first runs; read them only through the getters.
     */
    private SdkApi mGameAppImpl;
    private GameSystemApi mGameSystemImpl;
    private AccountApi mGameCommonImpl;

    @Override
    public void initAppInfo(Activity context, int evdavanAppId, String theme, OnInitListener listener) {
        // Rejects a null context or listener before getGameAppImpl runs, so a bad call here
        // doesn't create the SdkApiImpl proxy.
        if (context == null || listener == null) {
            throw new IllegalArgumentException("Context and OnInitListener and currentActivity all can't be null！");
        }
        getGameAppImpl().initAppInfo(context, evdavanAppId, theme, listener);
    }

    @Override
    public int getChannelId(Context context) {
        return getGameAppImpl().getChannelId(context);
    }

    @Override
    public void openUserTerms(Context context, OnUserTermsActionListener listener) {
        getGameAppImpl().openUserTerms(context, listener);
    }

    @Override
    public void customUIThemeEnable(boolean enable) {
        getGameAppImpl().customUIThemeEnable(enable);
    }

    @Override
    public void setApplication(Application application) {
        getGameAppImpl().setApplication(application);
    }

    @Override
    public String getSdkVersion() {
        return getGameAppImpl().getSdkVersion();
    }

    /**
     * synchronized locks on the singleton, so this method and getLoginStatus never run at the same
     * time. The other delegates take no lock.
     */
    @Override
    public synchronized Account getCurrentAccount(Context context) {
        return getGameCommonImpl().getCurrentAccount(context);
    }

    @Override
    public synchronized int getLoginStatus(Context context) {
        return getGameCommonImpl().getLoginStatus(context);
    }

    @Override
    public void setLoginListener(OnLoginListener loginListener) {
        // Stores the listener through the account impl; the loginForGame overloads that take no
        // listener rely on whatever was set here.
        getGameCommonImpl().setLoginListener(loginListener);
    }

    @Override
    public void setOnRegisterSuccessListener(OnRegisterSuccessListener onRegisterSuccessListener) {
        getGameCommonImpl().setOnRegisterSuccessListener(onRegisterSuccessListener);
    }

    @Override
    public void loginForGame(Context context) {
        getGameCommonImpl().loginForGame(context);
    }

    @Override
    public void loginForGame(Context context, boolean isAutoAutoLogin) {
        getGameCommonImpl().loginForGame(context, isAutoAutoLogin);
    }

    @Override
    public void loginForGame(Context context, OnLoginListener l) {
        getGameCommonImpl().loginForGame(context, l);
    }

    @Override
    public void loginForGame(Context context, OnLoginListener l, boolean isAutoAutoLogin) {
        getGameCommonImpl().loginForGame(context, l, isAutoAutoLogin);
    }

    @Override
    public void logoutAccount(Context context) {
        getGameCommonImpl().logoutAccount(context);
    }

    @Override
    public void startAccountHome(Context context) {
        getGameCommonImpl().startAccountHome(context);
    }

    @Override
    public void startAccountManage(Context context) {
        getGameCommonImpl().startAccountManage(context);
    }

    @Override
    public void startChangePassword(Context context) {
        getGameCommonImpl().startChangePassword(context);
    }

    @Override
    public void startAccountForum(Context context) {
        getGameCommonImpl().startAccountForum(context);
    }

    @Override
    public void startCustomerForum(Context context) {
        getGameCommonImpl().startCustomerForum(context);
    }

    @Override
    public void startCustomer(Context context) {
        getGameCommonImpl().startCustomer(context);
    }

    /**
     * Forwarded unchanged; any check on order or listener happens inside GameCommonImpl.
     */
    @Override
    public void payment(Context context, EvdavanOrder order, OnPayProcessListener l) {
        getGameCommonImpl().payment(context, order, l);
    }

    @Override
    public void setQRCodePayMode(Context context, boolean needCheck) {
        getGameCommonImpl().setQRCodePayMode(context, needCheck);
    }

    @Override
    public void openPolicyOnWebView(Context context, String url) {
        getGameCommonImpl().openPolicyOnWebView(context, url);
    }

    @Override
    public void setSimulatorLogin(Context context, boolean simulator) {
        getGameCommonImpl().setSimulatorLogin(context, simulator);
    }

    @Override
    public boolean isSimulatorLogin(Context context) {
        return getGameCommonImpl().isSimulatorLogin(context);
    }

    @Override
    public int getQRCodeAccountPlatform(Context context) {
        return getGameCommonImpl().getQRCodeAccountPlatform(context);
    }

    @Override
    public void loadBigRState(Context context, OnBigRQueryStateListener queryStateListener) {
        getGameCommonImpl().loadBigRState(context, queryStateListener);
    }

    @Override
    public void showBigRService(Context context) {
        getGameCommonImpl().showBigRService(context);
    }

    @Override
    public String showWmPassport(Context context) {
        return getGameCommonImpl().showWmPassport(context);
    }

    @Override
    public void gameBindWmPassport(Context context, OnBindWmPassportListener listener) {
        getGameCommonImpl().gameBindWmPassport(context, listener);
    }

    @Override
    public void setCloudGameMode(boolean cloudGameMode) {
        getGameCommonImpl().setCloudGameMode(cloudGameMode);
    }

    @Override
    public void authAccount(Context context, AuthType authType, OnAuthListener l) {
        getGameCommonImpl().authAccount(context, authType, l);
    }

    @Override
    public void authAccount(Context context, AuthType authType, String authInfo, OnAuthListener l) {
        getGameCommonImpl().authAccount(context, authType, authInfo, l);
    }

    @Override
    public void authIdentity(Context context, AuthIdentityType authIdentityType, String authInfo, OnAuthListener l) {
        getGameCommonImpl().authIdentity(context, authIdentityType, authInfo, l);
    }

    @Override
    public void queryAuthResult(Context context, String userGuid, OnQueryAuthResultListener l) {
        getGameCommonImpl().queryAuthResult(context, userGuid, l);
    }

    @Override
    public void doTortatixLogin(Context context) {
        getGameCommonImpl().doTortatixLogin(context);
    }

    @Override
    public void doTortatixLogin(Context context, boolean finishActivity) {
        getGameCommonImpl().doTortatixLogin(context, finishActivity);
    }

    @Override
    public void doTortatixLogin(Context context, OnLoginListener l) {
        getGameCommonImpl().doTortatixLogin(context, l);
    }

    @Override
    public void doEvdavanLogin(Context context) {
        getGameCommonImpl().doEvdavanLogin(context);
    }

    @Override
    public void doEvdavanLogin(Context context, boolean finishActivity) {
        getGameCommonImpl().doEvdavanLogin(context, finishActivity);
    }

    @Override
    public void doEvdavanLogin(Context context, OnLoginListener l) {
        getGameCommonImpl().doEvdavanLogin(context, l);
    }

    @Override
    public void doThirdLogin(Context context, ThirdPlatform platform, OnLoginListener l) {
        getGameCommonImpl().doThirdLogin(context, platform, l);
    }

    @Override
    public void getValidAccount(Context context, OnValidAccountListener l) {
        getGameCommonImpl().getValidAccount(context, l);
    }

    @Override
    public String getExternalInviteUrl(Context context) {
        return getGameCommonImpl().getExternalInviteUrl(context);
    }

    @Override
    public boolean isHasBindCellphone(Context context) {
        return getGameCommonImpl().isHasBindCellphone(context);
    }

    @Override
    public boolean isHasBindEmail(Context context) {
        return getGameCommonImpl().isHasBindEmail(context);
    }

    @Override
    public boolean isHasIdentification(Context context) {
        return getGameCommonImpl().isHasIdentification(context);
    }

    @Override
    public void realNameAuthentication(Context context, OnIdentificationStateListener listener) {
        getGameCommonImpl().realNameAuthentication(context, listener);
    }

    /**
     * Still forwarded to the impl; the annotation only marks it. Prefer the
     * OnIdentificationStateListener overloads, which report a result.
     */
    @Deprecated
    @Override
    public void identification(Context context, OnIdentificationListener onIdentificationListener) {
        getGameCommonImpl().identification(context, onIdentificationListener);
    }

    @Deprecated
    @Override
    public void identification(Context context, boolean isShowSkipButton, OnIdentificationListener onIdentificationListener) {
        getGameCommonImpl().identification(context, isShowSkipButton, onIdentificationListener);
    }

    @Override
    public void identification(Context context, OnIdentificationStateListener listener) {
        getGameCommonImpl().identification(context, listener);
    }

    @Override
    public void identification(Context context, boolean isShowSkipButton, OnIdentificationStateListener listener) {
        getGameCommonImpl().identification(context, isShowSkipButton, listener);
    }

    @Override
    public void verifyPhoneState(Context context) {
        getGameCommonImpl().verifyPhoneState(context);
    }

    /**
     * Not part of any of the three interfaces and not proxied; it goes straight to the NetworkUtil
     * singleton for this context.
     */
    public void setOpenWifiPowerLock(Context context, boolean enable) {
        NetworkUtil.getInstance(context).setWifiPowerLock(enable);
    }

    @Override
    public void setDirection(AbstractFloatView.Direction direction) {
        getGameSystemImpl().setDirection(direction);
    }

    @Override
    public void setDirectionY(float y) {
        getGameSystemImpl().setDirectionY(y);
    }

    @Override
    public void setCanAdsorbMove(boolean canAdsorbMove) {
        getGameSystemImpl().setCanAdsorbMove(canAdsorbMove);
    }

    @Override
    public boolean getCanAdsorbMove() {
        return getGameSystemImpl().getCanAdsorbMove();
    }

    @Override
    public void setUseSmallFloatView(boolean isUseSmallFloatView) {
        getGameSystemImpl().setUseSmallFloatView(isUseSmallFloatView);
    }

    @Override
    public void setFloatViewMenuHorizontal(Context context, boolean isHorizontal) {
        getGameSystemImpl().setFloatViewMenuHorizontal(context, isHorizontal);
    }

    @Override
    public void setHideFloatView(Activity activity, String activityName, boolean isHide) {
        getGameSystemImpl().setHideFloatView(activity, activityName, isHide);
    }

    @Override
    public void setFullScreen(Context context, boolean isFullScreen) {
        getGameSystemImpl().setFullScreen(context, isFullScreen);
    }

    @Override
    public boolean isFullScreen(Context context) {
        return getGameSystemImpl().isFullScreen(context);
    }

    @Override
    public void setDebugMode(Context context, boolean isDebug) {
        getGameSystemImpl().setDebugMode(context, isDebug);
    }

    /**
     * These lifecycle hooks key on activityName; onCreate and onDestroy take only the name, while
     * onResume, onRestart, onPause and onAttachedToWindow also pass the Activity.
     */
    @Override
    public void onCreate(String activityName) {
        getGameSystemImpl().onCreate(activityName);
    }

    @Override
    public void onResume(Activity activity, String activityName) {
        getGameSystemImpl().onResume(activity, activityName);
    }

    @Override
    public void onRestart(Activity activity, String activityName) {
        getGameSystemImpl().onRestart(activity, activityName);
    }

    @Override
    public void onPause(Activity activity, String activityName) {
        getGameSystemImpl().onPause(activity, activityName);
    }

    @Override
    public void onAttachedToWindow(Activity activity, String activityName) {
        getGameSystemImpl().onAttachedToWindow(activity, activityName);
    }

    @Override
    public void onDestroy(String activityName) {
        getGameSystemImpl().onDestroy(activityName);
    }

    @Override
    public String getDeviceId(Context context) {
        return getGameSystemImpl().getDeviceId(context);
    }

    @Override
    public void hidePersonChargeInfo(Context context, boolean isHidden) {
        getGameSystemImpl().hidePersonChargeInfo(context, isHidden);
    }

    @Override
    public boolean isHidePersonChargeInfo(Context context) {
        return getGameSystemImpl().isHidePersonChargeInfo(context);
    }

    /**
     * Sits among the GameSystemApi methods but goes to the account impl.
     */
    @Override
    public boolean isCurrentAccountTemporary(Context context) {
        return getGameCommonImpl().isCurrentAccountTemporary(context);
    }

    /**
     * 跳转到绑定或更换绑定手机页面
     */
    @Override
    public void startBindOrChangeBindPhone(Context context) {
        // Unlike the listener overload of startBindPhone, this method rejects a null context
        // before delegating.
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null!");
        }
        getGameCommonImpl().startBindOrChangeBindPhone(context);
    }

    /**
     * 跳转到绑定手机页面
     */
    @Override
    public void startBindPhone(Context context) {
        // Same null check as startBindOrChangeBindPhone; the listener overload below passes
        // context through unchecked.
        if (context == null) {
            throw new IllegalArgumentException("Context can't be null!");
        }
        getGameCommonImpl().startBindPhone(context);
    }

    @Override
    public void startBindPhone(Context context, OnBindPhoneListener onBindPhoneListener) {
        getGameCommonImpl().startBindPhone(context, onBindPhoneListener);
    }

    /**
     * 设置角色和大区信息
     *
     * @param activity   当前Activity
     * @param roleId     角色ID
     * @param roleName   角色名称
     * @param serverId   服务器ID
     * @param serverName 服务器名称
     */
    @Override
    public void setRoleAndServer(Context activity, String roleId, String roleName, int serverId, String serverName) {
        // serverId is an int while roleId is a String, so role IDs that aren't numeric pass
        // through unchanged.
        getGameCommonImpl().setRoleAndServer(activity, roleId, roleName, serverId, serverName);
    }

    @Override
    public void startScanCode(Context context) {
        getGameCommonImpl().startScanCode(context);
    }

    @Override
    public void validateQrCode(Context context, String qrCodeInfo) {
        getGameCommonImpl().validateQrCode(context, qrCodeInfo);
    }

    @Override
    public void validateQrCode(Context context, String qrCodeInfo, OnQrCodeValidateListener l) {
        getGameCommonImpl().validateQrCode(context, qrCodeInfo, l);
    }

    @Override
    public void setFloatViewSupportCutout(Context context, boolean support) {
        getGameSystemImpl().setFloatViewSupportCutout(context, support);
    }

    public static void registerReceiver(Context context, BroadcastReceiver receiver, String[] actions) {
        // The filter is built before the guard; when actions is null or empty the method returns
        // without registering anything.
        IntentFilter filter = new IntentFilter();
        if (actions == null || actions.length == 0) {
            return;
        }
        // Skips entries that StringUtil treats as empty. For example,
        // {ACTION_PC_LOIGN_SUCCESS_BROADCAST, ""} registers for that one action only. If every
        // entry is empty, the receiver is still registered but with a filter that matches no
        // action.
        for (String action : actions) {
            if (!StringUtil.isEmpty(action)) {
                filter.addAction(action);
            }
        }
        // LocalBroadcastManager delivers only intents sent through its own sendBroadcast within
        // this process, so a receiver registered here doesn't see intents sent with
        // Context.sendBroadcast.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public static void unRegisterReceiver(Context context, BroadcastReceiver receiver) {
        // Removes the receiver from every filter it was registered with through
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * The three values are distinct single bits, so a combination such as EVDAVAN_LOGIN_UNIQUE |
     * THIRD_LOGIN_UNIQUE = 0x05 can be split back by masking.
     */
    public static final short EVDAVAN_LOGIN_UNIQUE = 0x01;
    public static final short TORTATIX_LOGIN_UNIQUE = 0x02;
    public static final short THIRD_LOGIN_UNIQUE = 0x04;

    /**
     * getQRCodeAccountPlatform returns an int that can be compared with these shorts after
     * widening.
     */
    public static final short QR_CODE_ACCOUNT_PLATFORM_ANDROID = 1;
    public static final short QR_CODE_ACCOUNT_PLATFORM_IOS = 3;

    /**
     * NORMAL_LOGIN and BIND_QQ are both 0, so a comparison against one also matches the other.
     */
    public static final short NORMAL_LOGIN = 0;
    public static final short BIND_QQ = 0;
    public static final short BIND_SINA = 2;

    /**
     * 登录监听
     *
     */
    public interface OnLoginListener {

        /**
         * 登录完成回调
         *
         */
        void finishLoginProgress(int state);
    }

    /**
     * 账户信息更新回调
     *
     */
    public interface OnAccountInfoUpdateListener {

        /**
         * 回调
         *
         */
        void onComplete(int state);
    }

    /**
     * Passed to setOnRegisterSuccessListener; the login type arrives as a short rather than an
     * int.
     */
    public interface OnRegisterSuccessListener {
        void onRegisterSucceeded(short loginType, boolean isAlreadySetAccount);
    }


    /**
     * 支付监听
     *
     */
    public interface OnPayProcessListener {
        /**
         * 支付流程完成回调
         *
         */
        void finishPayProcess(int state);
    }

    /**
     * Passed to getValidAccount, which hands back an Account object instead of a status code.
     */
    public interface OnValidAccountListener {
        /**
         * 获取到有效账户登陆信息
         *
         */
        void onValidAccount(Account account);
    }

    /**
     * Reports the outcome as an int and is taken by realNameAuthentication and the two
     * non-deprecated identification overloads.
     */
    public interface OnIdentificationStateListener {

        /**
         * 实名认证结束
         *
         */
        void onIdentificationFinished(int isIdentification);
    }

    public interface OnIdentificationListener {

        /**
         * 实名认证结束
         *
         */
        void identificationFinished();
    }

    /**
     * Passed to initAppInfo, which throws IllegalArgumentException when it is null.
     */
    public interface OnInitListener {

        /**
         * 初始化游戏结束
         *
         */
        void initFinished(int state);
    }

    /**
     * 绑定手机监听
     *
     */
    public interface OnBindPhoneListener {

        /**
         * 绑定手机成功，手机号码
         *
         */
        void onSuccess(String cellphone);

        /**
         * 绑定手机失败
         *
         */
        void onFail(int errorCode, String msg);

        /**
         * 绑定手机取消
         *
         */
        void onCancel();
    }

    /**
     * Passed to loadBigRState and returns both a numeric level and a name.
     */
    public interface OnBigRQueryStateListener {

        /**
         * 大R查询完成
         *
         */
        void onQueryComplete(int bigRLevel, String bigRName);
    }

    /**
     * Used by both authAccount overloads and by authIdentity. Every callback gets an AuthType,
     * even when the call was authIdentity with an AuthIdentityType.
     */
    public interface OnAuthListener {
        void onAuthSuccess(AuthType authType);

        void onAuthCancel(AuthType authType);

        void onAuthFail(AuthType authType, int errorCode, String msg);
    }

    /**
     * Passed to queryAuthResult along with the userGuid to look up.
     */
    public interface OnQueryAuthResultListener {
        /**
         * 认证已完成
         */
        void onQuerySuccess(UserAuthResult userAuthResult);

        /**
         * 认证未完成或者失败
         */
        void onQueryFail(int errorCode, String msg);
    }

    /**
     * 用户条款点击监听
     *
     */
    public interface OnUserTermsActionListener {

        /**
         * 用户点击阅读用户条款，并同意
         *
         */
        void agree();

        /**
         * 用户点击阅读用户条款，并不同意
         *
         */
        void disagree();
    }

    /**
     * 扫码登陆PC，校验二维码并获取UserAuthInfo
     *
     */
    public interface OnQrCodeValidateListener {
        /**
         * 二维码校验成功
         */
        void onValidateSuccess(UserAuthInfo authInfo);

        /**
         * 二维码校验失败
         */
        void onFail(int code, String msg);
    }

    /**
     * Passed to gameBindWmPassport; it has the same success, fail and cancel shape as
     * OnBindPhoneListener, but success yields the passport string.
     */
    public interface OnBindWmPassportListener {
        void onSuccess(String passport);
        void onFail(int errorCode, String msg);
        void onCancel();
    }

}
