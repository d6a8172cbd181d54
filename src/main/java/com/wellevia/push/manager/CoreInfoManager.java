package com.wellevia.push.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.client.ChannelInfoProvider;
import com.wellevia.push.utils.Callbacks;
import com.wellevia.push.utils.NotificationUtils;

/**
 * The SDK's state: channel configs and registration in memory; app info, device id, tokens,
 * platform, user and the app's push switch in preferences.
 */
public class CoreInfoManager {

    /**
     * Single process-wide instance shared by the channel clients and the request manager.
     */
    private static final CoreInfoManager instance = new CoreInfoManager();

    public static CoreInfoManager getInstance() {
        return instance;
    }

    private Context context;
    private ChannelInfoProvider channelInfoProvider;
    private boolean hasRegister;
    private String oneAppKey;

    public void setContext(Context context) {
        // Keeps only the application context, so no activity is held. The context must not be
        // null.
        this.context = context.getApplicationContext();
    }

    private SharedPreferences prefs(Context context) {
        return LocalPushStore.prefs(context);
    }

    public ChannelInfoProvider getChannelInfoProvider() {
        return channelInfoProvider;
    }

    public void setChannelInfos(WPPushPlatformConfigBuilder configBuilder) {
        // The builder itself becomes the provider, and the channel clients read their configs from
        // it on each lookup.
        channelInfoProvider = configBuilder;
    }

    public boolean isHasRegister() {
        return hasRegister;
    }

    public void setHasRegister() {
        // One-way: nothing here resets it, so it stays true for the life of the process.
        hasRegister = true;
    }

    public void setAppInfo(Context context, String appId, String appKey, String packageName) {
        // LocalPushStore.loadAppInfo reads these keys back, so a rename must happen in both
        // places.
        prefs(context).edit().putString("appId", appId).putString("appKey", appKey).putString("packageName", packageName).apply();
    }

    /**
     * The game's app id and key; the key signs the mapping query.
     */
    public void setOneKey(String oneAppId, String oneAppKey) {
        this.oneAppKey = oneAppKey;
    }

    public String getOneAppKey() {
        return oneAppKey;
    }

    public String getDeviceId() {
        // Uses the stored context, so it is null before setContext. It is also null until
        // getDeviceId(Context, callback) has stored an id.
        return context == null ? null : prefs(context).getString("deviceId", null);
    }

    /**
     * The device id of the base library, kept for the requests.
     */
    public void getDeviceId(Context context, Callbacks.DeviceIdCallBack callBack) {
        String deviceId = DeviceUtils.getDeviceUUID_v2(context);
        // Stored before the callback, so LocalPushStore.loadDeviceInfo sees it. apply writes to
        // disk later, but reads of the same preferences see the value at once.
        prefs(context).edit().putString("deviceId", deviceId).apply();
        callBack.onDeviceId(deviceId);
    }

    /**
     * 已上报的 token
     */
    public String getToken() {
        // Null before setContext. The overload below takes its own context instead.
        return context == null ? null : getToken(context);
    }

    public String getToken(Context context) {
        return prefs(context).getString("token", null);
    }

    public void setToken(Context context, String token) {
        prefs(context).edit().putString("token", token).apply();
    }

    /**
     * When the token was last reported.
     */
    public long getTokenTime(Context context) {
        // 0 until a token report has succeeded.
        return prefs(context).getLong("tokenTime", 0);
    }

    public void setTokenTime(Context context, long time) {
        prefs(context).edit().putLong("tokenTime", time).apply();
    }

    /**
     * 通道注册得到的 token
     */
    public String getTokenInited(Context context) {
        return prefs(context).getString("tokenInited", null);
    }

    public void setTokenInited(Context context, String token) {
        prefs(context).edit().putString("tokenInited", token).apply();
    }

    public void setPlatform(Context context, String platform) {
        prefs(context).edit().putString("platform", platform).apply();
    }

    public String getPlatForm(Context context) {
        return prefs(context).getString("platform", null);
    }

    public String getUserId(Context context) {
        return prefs(context).getString("userId", null);
    }

    public void setUserId(Context context, String userId) {
        prefs(context).edit().putString("userId", userId).apply();
    }

    public void setAppOpen(Context context, boolean open) {
        prefs(context).edit().putBoolean("appOpen", open).apply();
    }

    /**
     * Null before init.
     */
    public WPPushStatus getPushStatus(Context context) {
        if (context == null) {
            return null;
        }
        // The app switch reads as open until a stored false says otherwise. The system switch is
        // read live on each call.
        return new WPPushStatus(NotificationUtils.isNotificationEnabled(context), prefs(context).getBoolean("appOpen", true));
    }
}
