/*
 * Holds the SDK's shared runtime state in one eagerly created instance. This covers the app id and
 * key loaded from AppPreferences, the current Account cached from AccountDao, the token, channel
 * ids and registered listeners. Login outcomes travel as integer codes: dispatchLoginCode moves
 * work to the main thread, and handleLoginResult clears network session state by code. It then
 * reports the code to the login and lite listeners and, for code 1, records the login in
 * LoginManager and marks loginSucceeded. logout, logoutSilently and deleteAccount clear the cached
 * account and token before sending code 5. init must run before the cancel paths, which use the
 * context it stores.
 */
package com.evdavan.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.evdavan.pay.BasePayManager;
import com.evdavan.pay.PayManager;
import com.evdavan.pay.payment.PayDirs;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.AppInfo2;
import com.evdavan.sdk.bean.StringTriple;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.common.ThirdPlatform;
import com.evdavan.sdk.db.AccountDao;
import com.evdavan.sdk.floatwindow.FloatServiceManager;
import com.evdavan.sdk.lite.OnLiteLoginStateListener;
import com.evdavan.sdk.ui.SdkUiManager;
import com.evdavan.sdk.ui.scanCode.PcLoginConfirmFragment;
import com.evdavan.sdk.ui.scanCode.ScanCodeActivity;
import com.evdavan.sdk.util.AppUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.PermissionUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 核心平台类
 * 管理SDK的核心状态、登录、账户等信息
 */
public class CorePlatform {

    private static final CorePlatform instance = new CorePlatform();

    private CorePlatform() {
    }

    /**
     * @return 单例实例
     */
    public static CorePlatform getInstance() {
        return instance;
    }

    /**
     * Bound to the main looper; runOnMainThread posts here when called from another thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Weak, so a caller-supplied Activity is not kept alive by this singleton. getContext returns
     * null before setContext or once the referent is collected.
     */
    private WeakReference<Context> contextRef;
    /**
     * Application context stored by init, used by onLoginCancelled and monitorLoginCancel, which
     * take no context argument.
     */
    private Context context;
    private AppInfo2 gameInfo;
    /**
     * Pending scan-login data for a PC login, used and cleared by the next onLoginSuccess.
     */
    private StringTriple scanCodeInfo;

    private EvdavanPlatform.OnLoginListener loginListener;
    private OnLiteLoginStateListener liteLoginListener;
    private EvdavanPlatform.OnRegisterSuccessListener registerListener;
    private ThirdPlatform thirdPlatform;
    private EvdavanPlatform.OnBindWmPassportListener bindWmPassportListener;
    private EvdavanPlatform.OnBindPhoneListener bindPhoneListener;

    private boolean initialized = false;
    /**
     * Set by the first code-1 result; nothing in this class sets it back to false. It is read by
     * isLoginFinished and FloatViewManager.shouldShowFloatView.
     */
    private boolean loginSucceeded = false;
    private boolean liteMode = false;

    private Account account;
    /**
     * Cache for getApkSignChannel; a null or empty value makes the next call read again.
     */
    private String distributorChannel;
    /**
     * Stored by setLastResponseCode. logout skips reopening the login UI when this is 4.
     */
    private short lastResponseCode = 0;
    private LifecycleCallback lifecycleCallback;
    private int channelId = -1;

    /**
     * @return 是否已初始化
     */
    public boolean isInitialized() {
        // Only logs; the caller still receives false and decides what to do.
        if (!initialized) {
            Log.e("CorePlatform", "EvdavanPlatform is not init success");
        }
        return initialized;
    }

    /**
     * 设置初始化状态
     *
     * @param initialized 初始化状态
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * 初始化SDK核心组件
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // Keeps the application context rather than the argument, so an Activity passed here is
        // not retained.
        this.context = context.getApplicationContext();
        SdkUiManager.getInstance().init(context);

        if (PermissionUtil.hasStoragePermission(context)) {
            PayDirs.checkExternalWritable();
        }
    }

    /**
     * 激活SDK
     *
     * @param context 上下文
     */
    public void activate(Context context) {
        // Resolved before the activation check, so the channel cache is filled even when the app
        // is already activated.
        String channelId = getApkSignChannel(context);

        if (AppPreferences.getInstance().isActivated(context)) {
            LogUtil2.d("CorePlatform", "activate: activated");
            return;
        }

        // The activated flag is saved only after the event is uploaded for a non-empty channel.
        // With no channel, each call repeats the check and uploads nothing.
        if (!TextUtils.isEmpty(channelId)) {
            HashMap<String, String> map = AccountParams.createCommonMap();
            map.put("distributorId", channelId);
            map.put("source", AccountParams.SOURCE);
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "mediaDistributorActivate", map);
            AppPreferences.getInstance().saveActivated(context, true);
        }
    }

    /**
     * 设置上下文
     *
     * @param context 上下文
     */
    public void setContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * @return 上下文（弱引用）
     */
    public Context getContext() {
        if (contextRef != null) {
            return contextRef.get();
        }
        return null;
    }

    private String getApkSignChannel(Context context) {
        // Only a non-empty cached value returns early. org.json optString returns an empty string
        // for a missing key, so an APK without the channel entry is read again on every call.
        if (!TextUtils.isEmpty(distributorChannel)) {
            return distributorChannel;
        }
        String commonChannel = null;
        long start = System.currentTimeMillis();
        JSONObject jsonObject = AppUtil.getApkSignJsonRaw(context);
        LogUtil2.i("CorePlatform", "getApkSignChannel: time = " + (System.currentTimeMillis() - start));
        if (jsonObject != null) {
            commonChannel = jsonObject.optString("meta_umeng_channel");
            LogUtil2.d("CorePlatform", "getApkSignChannel: " + jsonObject.toString());
        }
        distributorChannel = commonChannel;
        return distributorChannel;
    }

    /**
     * 设置生命周期回调
     *
     * @param callback 生命周期回调
     */
    public void setLifecycleCallback(LifecycleCallback callback) {
        this.lifecycleCallback = callback;
    }

    /**
     * 通知前台状态
     */
    public void notifyForeground() {
        if (lifecycleCallback != null) {
            lifecycleCallback.onForeground();
        }
    }

    /**
     * 通知后台状态
     */
    public void notifyBackground() {
        if (lifecycleCallback != null) {
            lifecycleCallback.onBackground();
        }
    }

    /**
     * 保存游戏信息
     *
     * @param context    上下文
     * @param appId      应用ID
     * @param appKey     应用密钥
     * @param appChannel 应用渠道
     */
    public void saveGameInfo(Context context, int appId, String appKey, int appChannel) {
        // Reuses the existing object, so earlier references to gameInfo see the new values.
        if (gameInfo == null) {
            gameInfo = new AppInfo2();
        }

        gameInfo.setAppId(appId);
        gameInfo.setAppKey(appKey);
        gameInfo.setChannelId(appChannel);

        // Saved so ensureGameInfo can reload it after a restart.
        AppPreferences.getInstance().saveAppInfo(context, gameInfo);
    }

    /**
     * @param context 上下文
     * @return 游戏信息
     */
    public AppInfo2 getGameInfo(Context context) {
        ensureGameInfo(context);
        return gameInfo;
    }

    /**
     * @param context 上下文
     * @return 应用ID
     */
    public int getAppId(Context context) {
        if (ensureGameInfo(context)) {
            return gameInfo.getAppId();
        }
        // 0 here, and an empty key in getAppKey, when the context is null or no app info was ever
        // saved.
        return 0;
    }

    /**
     * @param context 上下文
     * @return 应用密钥
     */
    public String getAppKey(Context context) {
        if (ensureGameInfo(context)) {
            return gameInfo.getAppKey();
        }
        return "";
    }

    /**
     * @param context 上下文
     * @return 应用密钥尾部（最后16位）
     */
    public String getAppKeyTail(Context context) {
        String key = getAppKey(context);
        // Example: a 20-character key gives substring(4), its last 16 characters. An empty key,
        // which getAppKey returns when nothing is stored, throws here.
        if (TextUtils.isEmpty(key) || key.length() < 16) {
            throw new IllegalArgumentException("appKey is null or length < 16");
        }
        return key.substring(key.length() - 16);
    }

    /**
     * @param context 上下文
     * @return 应用渠道
     */
    public int getAppFlag(Context context) {
        if (ensureGameInfo(context)) {
            return gameInfo.getChannelId();
        }
        return 0;
    }

    /**
     * 确保游戏信息已加载
     *
     * @param context 上下文
     * @return 是否成功加载
     */
    public boolean ensureGameInfo(Context context) {
        // A null context returns false before the cache is checked, so getAppId(null) gives 0 even
        // when gameInfo is already loaded.
        if (context == null) {
            LogUtil2.e("CorePlatform", "context is null");
            return false;
        }
        // Loaded once. If loadAppInfo yields null, the load is tried again on the next call.
        if (gameInfo == null) {
            gameInfo = AppPreferences.getInstance().loadAppInfo(context);
        }
        return gameInfo != null;
    }

    /**
     * 获取当前登录账户
     *
     * @param context 上下文
     * @return 账户信息
     */
    public synchronized Account getAccount(Context context) {
        // synchronized with setAccount, so the lazy load and a concurrent clear cannot interleave.
        // While account stays null, each call queries AccountDao again.
        if (account == null) {
            account = AccountDao.getInstance(context).getCurrentAccount();
        }
        return Account.newAccount(account);
    }

    /**
     * 从数据库获取账户
     *
     * @param context 上下文
     * @return 账户信息
     */
    public Account getStoredAccount(Context context) {
        // Reads getLatestAccount from AccountDao and bypasses the cached account, so it can differ
        // from getAccount.
        return Account.newAccount(AccountDao.getInstance(context).getLatestAccount());
    }

    /**
     * 获取登录状态
     *
     * @param context 上下文
     * @return 登录状态（0:未登录, 1:已登录且平台不为-1, 2:已登录且平台为-1）
     */
    public int getLoginState(Context context) {
        Account currentAccount = getAccount(context);
        // State 0 only when getAccount yields null. Platform -1 maps to 2 and any other platform
        // to 1, and isLoggedIn treats both 1 and 2 as logged in.
        if (currentAccount == null) {
            return 0;
        }
        if (currentAccount.getPlatform() != -1) {
            return 1;
        }
        return 2;
    }

    /**
     * @param context 上下文
     * @return 是否已登录
     */
    public boolean isLoggedIn(Context context) {
        return getLoginState(context) != 0;
    }

    /**
     * @return 登录是否完成
     */
    public boolean isLoginFinished() {
        return loginSucceeded;
    }

    /**
     * 设置当前账户
     *
     * @param account 账户信息
     */
    public synchronized void setAccount(Account account) {
        this.account = account;
    }

    private String token;

    /**
     * 设置令牌
     *
     * @param token 令牌
     */
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * @return 令牌
     */
    public String getToken() {
        return this.token;
    }

    private String wmAccount;

    public void setWmAccount(String wmAccount) {
        this.wmAccount = wmAccount;
    }

    public String getWmAccount() {
        return wmAccount;
    }

    /**
     * 设置登录监听器
     *
     * @param listener 监听器
     */
    public void setLoginListener(EvdavanPlatform.OnLoginListener listener) {
        this.loginListener = listener;
    }

    /**
     * 设置注册监听器
     *
     * @param listener 监听器
     */
    public void setRegisterListener(EvdavanPlatform.OnRegisterSuccessListener listener) {
        this.registerListener = listener;
    }

    /**
     * 通知注册成功
     *
     * @param context 上下文
     * @param code    响应码
     * @param success 是否成功
     * @param account 账户信息
     */
    public void notifyRegisterSucceeded(Context context, short code, boolean success, Account account) {
        LogUtil2.i("CorePlatform", "onRegisterSucceeded： " + code);
        // New_Login is uploaded on every call, whatever success says. The distributor event below
        // follows only when an APK channel exists.
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "New_Login", CommonParams.toEventParams(account));

        String channelId = getApkSignChannel(context);
        if (!TextUtils.isEmpty(channelId)) {
            HashMap<String, String> map = AccountParams.createAccountMap(account);
            map.put("distributorId", channelId);
            map.put("source", AccountParams.SOURCE);
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "newMediaDistributorLogin", map);
        }

        // Read into a local so the null check and the call use the same listener.
        EvdavanPlatform.OnRegisterSuccessListener listener = this.registerListener;
        if (listener != null) {
            listener.onRegisterSucceeded(code, success);
        } else {
            LogUtil2.i("LoginManager", "onRegisterSucceeded is null!");
        }
    }

    /**
     * 设置精简登录监听器
     *
     * @param listener 监听器
     */
    public void setLiteLoginStateListener(OnLiteLoginStateListener listener) {
        this.liteLoginListener = listener;
    }

    /**
     * 设置精简模式
     *
     * @param enabled 是否启用
     */
    public void setLiteMode(boolean enabled) {
        this.liteMode = enabled;
    }

    /**
     * @return 是否精简模式
     */
    public boolean isLiteMode() {
        return liteMode;
    }

    /**
     * 设置最近响应码
     *
     * @param code 响应码
     */
    public void setLastResponseCode(short code) {
        lastResponseCode = code;
    }

    /**
     * @return 最近响应码
     */
    public short getLastResponseCode() {
        return lastResponseCode;
    }

    /**
     * 设置第三方平台
     *
     * @param platform 平台
     */
    public void setThirdPlatform(ThirdPlatform platform) {
        this.thirdPlatform = platform;
    }

    /**
     * @return 第三方平台
     */
    public ThirdPlatform getThirdPlatform() {
        return thirdPlatform;
    }

    /**
     * 隐藏登录（发送隐藏码）
     *
     * @param context 上下文
     */
    public void hideLogin(Context context) {
        // Code 4 is only logged in handleLoginResult before it reaches the listeners.
        dispatchLoginCode(context, 4);
    }

    /**
     * 登录成功回调
     *
     * @param context 上下文
     * @param account 账户信息
     */
    public void onLoginSuccess(Context context, Account account) {
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(context, 1, "loginSDK", CommonParams.toEventParams(account));
        // Order: the UI stack is cleared, code 1 is dispatched (queued when off the main thread),
        // then any pending scan-login confirmation is launched.
        SdkUiManager.getInstance().clearStack();
        dispatchLoginCode(context, 1);

        startScanCodeActivity(context);
    }


    /**
     * 登录成功并提示（带提示信息）
     *
     * @param context 上下文
     * @param account 账户信息
     * @param message 提示消息
     */
    public void onLoginSuccessWithTip(Context context, Account account, String message) {
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(context, 1, "loginSDK", CommonParams.toEventParams(account));
        SdkUiManager.getInstance().clearStack();
        // Calls handleLoginResult directly on the caller's thread with code 7, so the toast shows
        // and the listeners see 1.
        handleLoginResult(context, 7, message);
    }

    /**
     * 切换账户回调
     *
     * @param context 上下文
     * @param account 账户信息
     */
    public void onChangeAccount(Context context, Account account) {
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(context, 1, "loginSDK", CommonParams.toEventParams(account));
        // Code 6 also resets SdkUiManager in handleLoginResult; unlike onLoginSuccess, the UI
        // stack is not cleared here.
        dispatchLoginCode(context, 6);
    }

    /**
     * 消息回调（空实现）
     *
     * @param message 消息内容
     */
    public void onMessage(String message) {
    }

    /**
     * 会话清除回调（空实现）
     *
     * @param context 上下文
     */
    public void onSessionCleared(Context context) {
    }

    /**
     * 分发登录结果
     *
     * @param context 上下文
     * @param code    登录码
     */
    public void dispatchLoginCode(Context context, int code) {
        // Hops to the main thread. From another thread this returns before any listener has run.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                handleLoginResult(context, code, null);
            }
        });
    }

    /**
     * 处理登录结果
     *
     * @param context 上下文
     * @param code    登录码
     * @param message 提示消息
     */
    public void handleLoginResult(Context context, int code, String message) {
        boolean isShowToast = false;

        switch (code) {
            case 1:
                LogUtil2.i("CorePlatform", "ResponseCode.PLATFORM_LOGIN_SUCCES");
                // Code 1 drops only the network session, while logout below uses clearAll.
                NetworkUtil.getInstance(context).clearSession();
                onSessionCleared(context);
                break;
            case 6:
                LogUtil2.i("CorePlatform", "ResponseCode.PLATFORM_CHANGE_ACCOUNT");
                NetworkUtil.getInstance(context).clearSession();
                onSessionCleared(context);
                SdkUiManager.getInstance().reset();
                break;
            case 5:
                LogUtil2.i("CorePlatform", "ResponseCode.PLATFORM_LOGOUT");
                // The float service is stopped here only if FloatViewManager.updateFloatView has
                // never run.
                NetworkUtil.getInstance(context).clearAll();
                if (!FloatViewManager.getInstance().isFloatStarted()) {
                    FloatServiceManager.getInstance().stopFloatService2(false);
                }
                break;
            case 4:
                LogUtil2.i("CorePlatform", "ResponseCode.PLATFORM_HIDDEN");
                break;
            case 7:
                LogUtil2.i("CorePlatform", "ResponseCode.PLATFORM_LOGIN_SUCCESS_AND_TIP");
                NetworkUtil.getInstance(context).clearSession();
                // Rewritten to 1 before notifying, so neither the listeners nor the code-1 block
                // below see 7. isShowToast tells LoginManager that a toast was shown here.
                code = 1;
                onSessionCleared(context);
                ToastUtil2.show(context, message);
                isShowToast = true;
                break;
            default:
                // Any other code, such as 3 from the cancel paths, is only logged before reaching
                // the listeners.
                LogUtil2.i("CorePlatform", "Default");
                break;
        }

        // Every code reaches the listeners, including 4 and unrecognized codes.
        notifyLoginFinished(code);

        if (code == 1) {
            // Lite mode skips LoginManager's account update but still sets loginSucceeded.
            if (!isLiteMode()) {
                LoginManager.getInstance().updateAccountLogin(context, isShowToast);
            }
            if (!loginSucceeded) {
                loginSucceeded = true;
            }
        }
    }

    private void notifyLoginFinished(int code) {
        if (loginListener != null) {
            loginListener.finishLoginProgress(code);
        } else {
            LogUtil2.e("CorePlatform", "OnLoginListener is null");
        }
        // The lite listener is told even when no login listener is set, always with a null JSON
        // payload from this path.
        notifyLiteLoginStateChanged(code, null);
    }

    /**
     * 通知精简登录状态变化
     *
     * @param code    状态码
     * @param jsonStr JSON数据
     */
    public void notifyLiteLoginStateChanged(int code, String jsonStr) {
        LogUtil2.e("CorePlatform", "notifyLiteLoginStateChanged is code = " + code);
        OnLiteLoginStateListener listener = liteLoginListener;
        if (listener != null) {
            listener.onLoginStateChanged(code, jsonStr);
        }
    }

    /**
     * 登录取消回调
     *
     * @param param1 参数1
     * @param param2 参数2
     */
    public void onLoginCancelled(String param1, String param2) {
        // Uses the context field from init, not a caller context; before init it is null.
        dispatchLoginCode(context, 3);
        LoginManager.getInstance().trackLoginFailureDetail(context, param1, param2, "login cancelled");
    }

    /**
     * 监控登录取消
     */
    public void monitorLoginCancel() {
        dispatchLoginCode(context, 3);
        HashMap<String, String> map = AccountParams.createCancelMap(context);
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "monitorEvdavanLoginCancel", map);
    }

    /**
     * 登出
     *
     * @param context 上下文
     */
    public void logout(Context context) {
        Account account = getAccount(context);
        // No account, or a user id of 0 or less, makes logout a no-op, so no code 5 is sent.
        if (account == null || account.getUserId() <= 0) {
            return;
        }
        clearSession(context, account);
        dispatchLoginCode(context, 5);
        // Reopens the login screen after logout unless the last stored response code was 4.
        if (getLastResponseCode() != 4) {
            LoginManager.getInstance().startLoginUi(context);
        }
    }

    /**
     * 清除会话
     *
     * @param context 上下文
     * @param account 账户信息
     */
    public void clearSession(Context context, Account account) {
        onSessionCleared(context);
        // The DAO entry is removed before the cached account is nulled, so the next getAccount
        // reloads from AccountDao instead of returning the cleared account.
        AccountDao.getInstance(context).removeAccount(account);
        setAccount(null);
        setToken(null);
    }

    /**
     * 获取渠道ID
     *
     * @param context 上下文
     * @return 渠道ID
     */
    public int getChannelId(Context context) {
        // -1 sentinel: the first call reads AppUtil.getChannelId and keeps the result, unless that
        // result is itself -1.
        if (channelId == -1) {
            channelId = AppUtil.getChannelId(context);
        }
        return channelId;
    }

    /**
     * 获取支付服务
     *
     * @param context 上下文
     * @return 支付管理器
     */
    public BasePayManager getPayService(Context context) {
        return PayManager.getInstance(context);
    }

    /**
     * 静默登出
     *
     * @param context 上下文
     */
    public void logoutSilently(Context context) {
        Account account = getAccount(context);
        // Unlike logout, there is no user id check and no login UI afterwards.
        if (account == null) {
            return;
        }
        clearSession(context, account);
        dispatchLoginCode(context, 5);
    }

    /**
     * 删除账户
     *
     * @param context 上下文
     */
    public void deleteAccount(Context context) {
        Account account = getAccount(context);
        if (account == null) {
            return;
        }
        onSessionCleared(context);
        // Deletes by user id instead of calling removeAccount, then clears the same cached state
        // that clearSession does.
        AccountDao.getInstance(context).deleteByUserId(account.getUserId());
        setAccount(null);
        setToken(null);
        dispatchLoginCode(context, 5);
    }

    /**
     * 启动扫码活动
     *
     * @param context 上下文
     */
    private void startScanCodeActivity(Context context) {
        // Runs only when setScanCodeInfo stored data. The three parts of the triple become the
        // game name, QR value and PC app id extras.
        if (scanCodeInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putString("scan_code_gamename", scanCodeInfo.first);
            bundle.putString("scan_code_qrvalue", scanCodeInfo.second);
            bundle.putString("scan_code_pcappid", scanCodeInfo.third);
            Intent intent = ScanCodeActivity.createIntent(context, PcLoginConfirmFragment.class, bundle);
            // Android requires NEW_TASK when starting an activity from a non-Activity context such
            // as the application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Cleared so the confirmation opens only once for each stored scan.
            scanCodeInfo = null;
        }
    }

    /**
     * 设置快速登录开关
     *
     * @param enabled 是否启用
     */
    public void setFastLoginSwitch(boolean enabled) {
        // Delegates to ConfigManager, so both classes share one switch value.
        ConfigManager.getInstance().setFastLoginSwitchValue(enabled);
    }

    /**
     * @return 快速登录开关状态
     */
    public boolean isFastLoginSwitch() {
        return ConfigManager.getInstance().isFastLoginSwitchValue();
    }

    /**
     * 获取WM通行证状态值
     *
     * @param context 上下文
     * @return 已登录时返回保存的值，否则返回0
     */
    public int getWmPassportSwitch(Context context) {
        Account account = getAccount(context);
        if (account != null) {
            // Returns the stored QR-code account platform value when getAccount yields an account;
            // otherwise 0.
            return AppPreferences.getInstance().getQrCodeAccountPlatform(context);
        }
        return 0;
    }

    /**
     * 设置绑定WM通行证监听器
     *
     * @param listener 监听器
     */
    public void setBindWmPassportListener(EvdavanPlatform.OnBindWmPassportListener listener) {
        this.bindWmPassportListener = listener;
    }

    /**
     * @return 绑定WM通行证监听器
     */
    public EvdavanPlatform.OnBindWmPassportListener getBindWmPassportListener() {
        return bindWmPassportListener;
    }

    /**
     * 设置绑定手机号监听器
     *
     * @param listener 监听器
     */
    public void setBindPhoneListener(EvdavanPlatform.OnBindPhoneListener listener) {
        this.bindPhoneListener = listener;
    }

    /**
     * @return 绑定手机号监听器
     */
    public EvdavanPlatform.OnBindPhoneListener getBindPhoneListener() {
        return bindPhoneListener;
    }

    /**
     * 设置扫码信息
     *
     * @param info 扫码信息
     */
    public void setScanCodeInfo(StringTriple info) {
        this.scanCodeInfo = info;
    }

    /**
     * 在主线程执行
     *
     * @param runnable 任务
     */
    public final void runOnMainThread(Runnable runnable) {
        // On the main looper's thread the runnable runs at once; from any other thread it is
        // queued and runs later.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            mainHandler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 获取SDK版本号
     *
     * @return 版本号
     */
    public String getSdkVersion() {
        return "4.327.0";
    }

    /**
     * 生命周期回调接口
     */
    public interface LifecycleCallback {
        /**
         * 前台回调
         */
        void onForeground();

        /**
         * 后台回调
         */
        void onBackground();
    }
}
