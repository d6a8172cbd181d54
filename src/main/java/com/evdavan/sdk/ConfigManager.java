/*
 * Keeps process-wide login settings in one lazily created instance and backs several of them with
 * AppPreferences, so values survive a restart. saveLoginConfig is the entry point: it holds the
 * server config in memory and writes selected fields to preferences. getAccountInfo and
 * isWmPassportEnabled prefer the in-memory config and fall back to the stored copies, while
 * getWmClientId reads only the stored value. computeFastLogin decides the one-key login offer from
 * that config and the device carrier, and isFastLoginAvailable keeps its first answer. A one-entry
 * key cache and plain user, switch and callback fields complete the shared state.
 */
package com.evdavan.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.bean.OneKeySmsLoginConfig;
import com.evdavan.sdk.bean.AppConfig;
import com.evdavan.sdk.bean.UserAuthTypesInfo;
import com.evdavan.sdk.net.JsonHelper;
import com.evdavan.sdk.util.LogUtil2;

import java.util.List;

/**
 * SDK配置管理器
 * 管理应用配置、登录配置、认证信息等
 */
public class ConfigManager {

    private long userId;

    private boolean fastLoginSwitch;

    private UserAuthTypesInfo loginCallback;

    /**
     * Last config given to saveLoginConfig. While it is null, computeFastLogin returns false and
     * the readers below fall back to AppPreferences.
     */
    private AppConfig loginConfig;

    /**
     * -1 means not yet read. getWmClientId keeps only a value other than -1, so a missing
     * preference is looked up again on every call.
     */
    private int wmClientId = -1;

    private int pendingTypeCode = -1;

    private boolean fastLoginChecked = true;

    private boolean fastLoginAllowed;

    private ConfigManager() {
    }

    /**
     * 获取单例实例
     *
     * @return ConfigManager实例
     */
    public static ConfigManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 设置快速登录开关值
     *
     * @param value 开关值
     */
    public void setFastLoginSwitchValue(boolean value) {
        this.fastLoginSwitch = value;
    }

    /**
     * 获取快速登录开关值
     *
     * @return true表示开关开启，false表示关闭
     */
    public boolean isFastLoginSwitchValue() {
        return fastLoginSwitch;
    }

    /**
     * 获取手机号
     *
     * @param context 上下文
     * @return 手机号字符串
     */
    public String getPhone(Context context) {
        OneKeySmsLoginConfig accountInfo = getAccountInfo(context);
        // Null when neither the in-memory config nor the stored JSON has one-key login data;
        // getAuthToken and getUserCode use the same guard.
        if (accountInfo == null) {
            return null;
        }
        return accountInfo.getPhone();
    }

    /**
     * 获取认证令牌
     *
     * @param context 上下文
     * @return 认证令牌字符串
     */
    public String getAuthToken(Context context) {
        OneKeySmsLoginConfig accountInfo = getAccountInfo(context);
        if (accountInfo == null) {
            return null;
        }
        return accountInfo.getAuthToken();
    }

    /**
     * 获取用户Code
     *
     * @param context 上下文
     * @return 用户Code字符串
     */
    public String getUserCode(Context context) {
        OneKeySmsLoginConfig accountInfo = getAccountInfo(context);
        if (accountInfo == null) {
            return null;
        }
        return accountInfo.getUserCode();
    }

    /**
     * Prefers the one-key block of the in-memory config. Only when that is absent does it parse
     * the JSON that saveLoginConfig stored, so after a restart the last saved block is found
     * before a new config arrives. Returns null if both are missing.
     */
    public OneKeySmsLoginConfig getAccountInfo(Context context) {
        OneKeySmsLoginConfig accountInfo = null;
        AppConfig appConfig = this.loginConfig;
        if (appConfig != null) {
            accountInfo = appConfig.getOneKeySmsLogin();
        }

        if (accountInfo == null) {
            String infoJson = AppPreferences.getInstance().getOneKeyLoginInfo(context);
            if (infoJson != null) {
                accountInfo = JsonHelper.fromJson(infoJson, OneKeySmsLoginConfig.class);
            }
        }
        return accountInfo;
    }

    /**
     * 设置全屏显示状态
     *
     * @param context      上下文
     * @param fullScreenOn 是否全屏显示
     */
    public void setFullScreen(Context context, boolean fullScreenOn) {
        AppPreferences.getInstance().putBooleanPreference(context, "isFullScreen", fullScreenOn);
    }

    /**
     * 获取全屏显示状态
     *
     * @param context 上下文
     * @return true表示全屏，false表示非全屏
     */
    public boolean isFullScreen(Context context) {
        // Defaults to true, so full screen applies until setFullScreen stores false.
        return AppPreferences.getInstance().getBooleanPreference(context, "isFullScreen", true);
    }

    /**
     * 获取WM-OAuth2授权的Client ID
     *
     * @param context 上下文
     * @return ClientID
     */
    public int getWmClientId(Context context) {
        if (wmClientId == -1) {
            // The preference is written by saveLoginConfig. Once a value other than -1 is cached
            // here, later saveLoginConfig calls change only the preference, not this field.
            wmClientId = AppPreferences.getInstance().getIntPreference(context, "evdavan_preference_wm_oauth2_client_id", -1);
        }
        return wmClientId;
    }

    /**
     * 获取登录配置信息
     *
     * @return 登录配置信息
     */
    public AppConfig getLoginConfig() {
        return loginConfig;
    }

    /**
     * 保存登录配置
     *
     * @param context  上下文
     * @param laConfig 登录配置信息
     */
    public void saveLoginConfig(Context context, AppConfig laConfig) {
        // laConfig must not be null, because it is dereferenced on every following line. The
        // in-memory copy is set first, and the writes below keep parts of it for use before the
        // next config arrives.
        this.loginConfig = laConfig;

        // Stores true only when the imei field is exactly 1; any other value stores false.
        AppPreferences.getInstance().putBooleanPreference(context, "evdavan_preference_request_phone_state", laConfig.getImei() == 1);

        AppPreferences.getInstance().putIntPreference(context, "evdavan_preference_wm_oauth2_client_id", laConfig.getWmOauth2ClientId());

        AppConfig.TaptapInfo taptap = laConfig.getTaptap();
        if (taptap != null) {
            AppPreferences.getInstance().saveTapTapClientId(context, taptap.getClientId());
            AppPreferences.getInstance().saveTapTapClientToken(context, taptap.getClientToken());
        }

        // The one-key block is saved only when present, so a config without it leaves the earlier
        // stored JSON for getAccountInfo.
        if (laConfig.getOneKeySmsLogin() != null) {
            AppPreferences.getInstance().saveOneKeyLoginInfo(context, JsonHelper.toJson(laConfig.getOneKeySmsLogin()));
        }

        // Read back by isWmPassportEnabled when no config is held in memory.
        AppPreferences.getInstance().putIntPreference(context, "evdavan_activity_wm_passport_switch", laConfig.getActivityWmPassportSwitch());
    }

    /**
     * 判断当前是否显示一键登录
     *
     * @param context 上下文
     * @return true表示显示，false表示不显示
     */
    public boolean isFastLoginAvailable(Context context) {
        // The flag is cleared before computing, so the first result is kept for the rest of this
        // instance's life even if saveLoginConfig runs later. A first call made before any config
        // has been saved fixes the answer at false.
        if (fastLoginChecked) {
            fastLoginChecked = false;
            fastLoginAllowed = computeFastLogin(context);
        }
        return fastLoginAllowed;
    }

    /**
     * 计算是否启用快速登录
     *
     * @param context 上下文
     * @return true表示启用，false表示不启用
     */
    public boolean computeFastLogin(Context context) {
        AppConfig laConfig = this.loginConfig;
        if (laConfig == null) {
            LogUtil2.w("EvdavanConfig", "checkShowFastLogin: checkShowFastLogin is null");
            return false;
        }

        List<Integer> loginOptionList = laConfig.getLoginOptionConfig();
        // The option list must contain 15; a null list or a list without it gives false.
        if (loginOptionList == null || !loginOptionList.contains(15)) {
            LogUtil2.w("EvdavanConfig", "checkShowFastLogin: not contains config of onFastLogin");
            return false;
        }

        OneKeySmsLoginConfig oneKeyInfo = laConfig.getOneKeySmsLogin();
        if (oneKeyInfo == null) {
            LogUtil2.w("EvdavanConfig", "checkShowFastLogin: OneKeySmsLogin is null");
            return false;
        }


        String probabilityStr = oneKeyInfo.getProbability();
        if (TextUtils.isEmpty(probabilityStr)) {
            LogUtil2.w("EvdavanConfig", "checkShowFastLogin: probabilityStr is empty");
            return false;
        }

        // probabilityStr holds dash-separated integer percentages indexed by carrier. With
        // "30-50-20" and carrier 2, segment [1] gives showRatio 50, and the entry is shown for
        // randomNum 0..50, which is 51 of the 100 possible values. Each segment used must parse
        // with Integer.parseInt.
        String[] operatorProbbility = probabilityStr.split("-");
        int showRatio = 0;
        boolean isShow = false;


        int carrierInt = DeviceUtil.getOperatorType(context);

        LogUtil2.d("EvdavanConfig", "checkShowFastLogin: carrierInt is " + carrierInt);

        int i = carrierInt;
        if (i > 0) {
            showRatio = Integer.parseInt(operatorProbbility[i - 1]);
            // Math.random() is in [0,1), so randomNum is 0..99 inclusive.
            int randomNum = (int) (Math.random() * 100.0d);
            LogUtil2.d("EvdavanConfig", "checkShowFastLogin: randomNum = " + randomNum);
            if (randomNum <= showRatio) {
                isShow = true;
            }
        } else if (i == 0) {
            showRatio = Integer.parseInt(operatorProbbility[0]);
            int randomNum = (int) (Math.random() * 100.0d);
            LogUtil2.d("EvdavanConfig", "checkShowFastLogin: randomNum = " + randomNum);
            if (randomNum <= showRatio) {
                isShow = true;
            }
        }

        LogUtil2.d("EvdavanConfig", "checkShowFastLogin: carrier = " + carrierInt + " -- probability =" + showRatio);

        return isShow;
    }

    /**
     * 设置登录回调
     *
     * @param callback 登录认证回调
     */
    public void setLoginCallback(UserAuthTypesInfo callback) {
        this.loginCallback = callback;
    }

    /**
     * 获取登录回调
     *
     * @return 登录认证回调
     */
    public UserAuthTypesInfo getLoginCallback() {
        return loginCallback;
    }

    /**
     * 判断是否启用WM Passport
     *
     * @param context 上下文
     * @return true表示启用，false表示不启用
     */
    public boolean isWmPassportEnabled(Context context) {
        // 检查登录配置信息中的WM Passport开关是否为1
        if (loginConfig != null) {
            // A loaded config decides alone, even when its switch is 0. The stored value is used
            // only when loginConfig is null, and it defaults to 0, meaning off.
            if (loginConfig.getActivityWmPassportSwitch() == 1) {
                return true;
            }
            return false;
        } else {
            // 如果登录配置信息中没有，则取AppPreferences中保存的
            int activityWmPassportSwitch = AppPreferences.getInstance().getIntPreference(context, "evdavan_activity_wm_passport_switch", 0);
            return activityWmPassportSwitch == 1;
        }
    }

    /**
     * One-entry cache holding the key of the most recently requested or cached user.
     */
    private Pair<Long, String> cachedKeyPair;

    /**
     * 获取缓存的密钥
     *
     * @param context 上下文
     * @param userId  用户ID
     * @return 密钥字符串
     */
    public String getCachedKey(Context context, long userId) {
        // first is a Long compared with a primitive long, so it is unboxed and compared by value.
        // A different user replaces the entry after one preference read. A null key read from
        // preferences is cached as well and returned until the user changes.
        if (cachedKeyPair != null && cachedKeyPair.first == userId) {
            return cachedKeyPair.second;
        }
        cachedKeyPair = new Pair<>(userId, AppPreferences.getInstance().getOtpKey(context, userId));
        return cachedKeyPair.second;
    }

    /**
     * 缓存密钥
     *
     * @param userId 用户ID
     * @param key    密钥字符串
     */
    public void cacheKey(long userId, String key) {
        // Overwrites the single entry, so a later getCachedKey for this user skips the preference
        // read.
        cachedKeyPair = new Pair<>(userId, key);
    }

    /**
     * 设置用户ID
     *
     * @param userId 用户ID
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * 获取用户ID
     *
     * @return 用户ID
     */
    public long getUserId() {
        return userId;
    }

    /**
     * Holder is loaded on the first getInstance call, and JVM class initialization creates
     * INSTANCE exactly once, even under concurrent calls.
     */
    private static class Holder {
        private static final ConfigManager INSTANCE = new ConfigManager();
    }
}
