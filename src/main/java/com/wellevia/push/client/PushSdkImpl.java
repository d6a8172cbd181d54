/*
 * Does the work behind PushSdk: two init paths, then operations that check state and pass the
 * request to PushRequestManager with the caller's callback. initPushSdk takes the app id, the app
 * key and a channel config builder directly. initPushSdkWithCallback starts a chain through
 * RegisterOnDeviceId and AppKeyCallback that gets the app key and channel config from the server
 * before it reports success. Most operations fail with code 4 until a context is stored and
 * CoreInfoManager returns a channel info provider, and the user and switch calls also fail with
 * code 5 until registration is recorded.
 */
package com.wellevia.push.client;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.PushSdkApi;
import com.wellevia.push.bean.ChannelConfig;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.f.CheckPushStep;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.manager.PushRequestManager;
import com.wellevia.push.network.PushResultCallback;
import com.wellevia.push.utils.Callbacks;
import com.wellevia.push.utils.LogUtils;

import java.io.File;
import java.util.List;

public class PushSdkImpl implements PushSdkApi {


    /**
     * Turns debug logging on when a marker file exists on external storage. A debug mode that is
     * already on is left as it is, and any exception is swallowed so that init continues.
     */
    private void initDebugMode() {
        try {
            if (!LogUtils.isDebugMode()) {
                LogUtils.setDebugMode(new File("/sdcard/onesdk_develop.properties").exists());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Volatile, so reads on other threads, such as from the getters that are not posted, see the
     * context that init writes on the main thread.
     */
    private volatile Context context = null;


    @Override
    public void initPushSdk(Context context, String xiaoMiAppId, String xiaoMiAppKey, WPPushPlatformConfigBuilder configBuilder) {
        // Any empty argument aborts with only a log line and stores no context, so unless an
        // earlier init succeeded, later calls still fail with code 4.
        if (context == null || TextUtils.isEmpty(xiaoMiAppId) || TextUtils.isEmpty(xiaoMiAppKey)) {
            LogUtils.logInfo("初始化参数有为空");
            return;
        }
        // Holding the application context rather than the caller's keeps an Activity from staying
        // alive through the singleton.
        this.context = context.getApplicationContext();
        LogUtils.setContext(this.context);
        initDebugMode();
        CoreInfoManager.getInstance().setContext(this.context);
        // On this path the channel configs come from the caller's builder; the callback path fills
        // them from the server instead.
        CoreInfoManager.getInstance().setChannelInfos(configBuilder);
        CoreInfoManager.getInstance().setAppInfo(context, xiaoMiAppId, xiaoMiAppKey, context.getPackageName());


        // The device id is fetched here only to log it; nothing waits for the result.
        CoreInfoManager.getInstance().getDeviceId(context, new Callbacks.DeviceIdCallBack() {
            @Override
            public void onDeviceId(String deviceId) {
                LogUtils.log("deviceId--->" + deviceId);
            }
        });


    }

    @Override
    public void initPushSdkWithCallback(Context context, String pushKey, String pushSecret, IPushCallBack.OnPushCallBack onPushCallBack) {
        // A null context or an empty key or secret fails with code -1 before any state is stored.
        if (context == null || TextUtils.isEmpty(pushKey) || TextUtils.isEmpty(pushSecret)) {
            if (onPushCallBack != null) onPushCallBack.onFail(-1, "参数错误");
            return;
        }
        this.context = context.getApplicationContext();
        LogUtils.setContext(this.context);
        initDebugMode();
        CoreInfoManager.getInstance().setContext(this.context);
        CoreInfoManager.getInstance().setOneKey(pushKey, pushSecret);
        // Chain: device id, then queryPushKey in RegisterOnDeviceId, then AppKeyCallback stores
        // the app info and calls fetchChannelConfig, which reports to onPushCallBack. A failure at
        // either server step goes to onFail.
        CoreInfoManager.getInstance().getDeviceId(context, new RegisterOnDeviceId(this, context, pushKey, onPushCallBack));
    }


    /**
     * Package-private so AppKeyCallback can call it as the last step of the callback init. Huawei,
     * Oppo and Vivo all get the same channel pair from the response and Xiaomi gets its own pair,
     * and success is reported only after they are stored.
     */
    void fetchChannelConfig(final Context context, final IPushCallBack.OnPushCallBack onPushCallBack) {
        PushRequestManager.getInstance().queryChannelConfig(context, new IPushCallBack.OnPushValueCallBack<ChannelConfig>() {
            @Override
            public void onSuccess(ChannelConfig channelConfig) {
                CoreInfoManager.getInstance().setChannelInfos(new WPPushPlatformConfigBuilder()
                        .setHmsPushConfig(channelConfig.getChannelSecretPair().channelAppId, channelConfig.getChannelSecretPair().channelSecret)
                        .setMiPushConfig(channelConfig.getXiaomiSecretPair().channelAppId, channelConfig.getXiaomiSecretPair().channelSecret)
                        .setOppoPushConfig(channelConfig.getChannelSecretPair().channelAppId, channelConfig.getChannelSecretPair().channelSecret)
                        .setVivoPushConfig(channelConfig.getChannelSecretPair().channelAppId, channelConfig.getChannelSecretPair().channelSecret));
                if (onPushCallBack != null) onPushCallBack.onSuccess();
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (onPushCallBack != null) onPushCallBack.onFail(errorCode, error);
            }
        });
    }


    @Override
    public void startUpdatePushData(final IPushCallBack.OnStartCallBack startCallBack) {
        // Registration is not required here, since the other calls report code 5 telling the
        // caller to run this first.
        if (context == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (startCallBack != null) startCallBack.onFail(4, "please init PushSDK first");
            return;
        }
        LogUtils.log("start open push...");
        startPushService(null, startCallBack);
    }

    @Override
    public String getDeviceToken() {
        // Before init this returns an empty string, not null.
        if (context == null) {
            LogUtils.log("getDeviceToken", "Context为空 请先初始化 sdk");
            return "";
        }
        return CoreInfoManager.getInstance().getToken(context);

    }

    @Override
    public String getDeviceId() {
        // No init check; the value comes straight from CoreInfoManager.
        return CoreInfoManager.getInstance().getDeviceId();
    }

    private void startPushService(final WPPushStatus oldStatus, IPushCallBack.OnStartCallBack startCallBack) {
        // CheckPushStep runs on the stored application context, and from startUpdatePushData it
        // gets a null old status.
        new CheckPushStep(oldStatus).run(context);
    }

    @Override
    public void setProviderPushState(final IPushCallBack.OnPushStatusChangedCallBack onPushStatusChangedCallBack) {
        // Fails with code 4 when not initialized and code 5 when no registration is recorded; only
        // then is the open request sent.
        if (context == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (onPushStatusChangedCallBack != null)
                onPushStatusChangedCallBack.onFail(4, "please init PushSDK first");
            return;
        }
        if (!CoreInfoManager.getInstance().isHasRegister()) {
            if (onPushStatusChangedCallBack != null)
                onPushStatusChangedCallBack.onFail(5, "please call startUpdatePushData first ");
            return;
        }

        PushRequestManager.getInstance().openPush(context, onPushStatusChangedCallBack);


    }

    @Override
    public void stopProviderPushState(final IPushCallBack.OnPushStatusChangedCallBack onPushStatusChangedCallBack) {
        // Same two guards as setProviderPushState, then a close request.
        if (context == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (onPushStatusChangedCallBack != null)
                onPushStatusChangedCallBack.onFail(4, "please init PushSDK first");
            return;
        }
        if (!CoreInfoManager.getInstance().isHasRegister()) {
            if (onPushStatusChangedCallBack != null)
                onPushStatusChangedCallBack.onFail(5, "please call startUpdatePushData first ");
            return;
        }
        PushRequestManager.getInstance().closePush(context, onPushStatusChangedCallBack);


    }

    @Override
    public WPPushStatus getPushStatus() {

        WPPushStatus wpPushStatus = CoreInfoManager.getInstance().getPushStatus(context);
        // Logs the app and system switch states only when a status comes back; a null status is
        // returned as it is.
        if (wpPushStatus != null) {
            LogUtils.log("getPushStatus result :appOpen: " + wpPushStatus.isAppOpen() + " sysOpen: " + wpPushStatus.isSysOpen());
        }
        return wpPushStatus;
    }

    @Override
    public void setUserId(final String userId, String pushKey, String pushSecret, final IPushCallBack.OnPushCallBack onPushCallBack) {
        if (context == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (onPushCallBack != null) onPushCallBack.onFail(4, "please init PushSDK first");
            return;
        }

        if (!CoreInfoManager.getInstance().isHasRegister()) {
            if (onPushCallBack != null)
                onPushCallBack.onFail(5, "please call startUpdatePushData first ");
            return;
        }
        // The user id is saved locally before the server update, so it stays saved even if
        // updateAppInfo reports an error.
        CoreInfoManager.getInstance().setUserId(context, userId);

        LogUtils.log("push agent setUserId " + userId);
        // PushResultCallback's onReady and onError map to the caller's onSuccess and onFail.
        PushRequestManager.getInstance().updateAppInfo(context, userId, pushKey, pushSecret, new PushResultCallback() {
            @Override
            public void onReady() {
                if (onPushCallBack != null) onPushCallBack.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                if (onPushCallBack != null) onPushCallBack.onFail(code, message);
            }
        });

    }


    @Override
    public void unbindUserId(final IPushCallBack.OnPushValueCallBack<Boolean> iPushValueCallBack) {
        if (context == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (iPushValueCallBack != null) iPushValueCallBack.onFail(4, "please init PushSDK first");
            return;
        }

        if (!CoreInfoManager.getInstance().isHasRegister()) {
            if (iPushValueCallBack != null)
                iPushValueCallBack.onFail(5, "please call startUpdatePushData first ");
            return;
        }
        // Clears the local user id to an empty string, then the caller's Boolean callback receives
        // the result of queryPushStatus.
        CoreInfoManager.getInstance().setUserId(context, "");
        PushRequestManager.getInstance().queryPushStatus(context, iPushValueCallBack);

    }


    @Override
    public void getPushTypeInfoList(final IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> onPushValueCallBack) {
        // Needs init only; unlike the user and switch calls, there is no registration check.
        if (context == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (onPushValueCallBack != null)
                onPushValueCallBack.onFail(4, "please init PushSDK first");
            return;
        }

        PushRequestManager.getInstance().queryPushTypes(context, onPushValueCallBack);


    }


    @Override
    public void updatePushTypeList(List<WMPushTypeInfo> pushTypeInfoList, final IPushCallBack.OnPushCallBack onPushCallBack) {
        if (context == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (onPushCallBack != null) onPushCallBack.onFail(4, "please init PushSDK first");
            return;
        }
        PushRequestManager.getInstance().updatePushTypes(context, pushTypeInfoList, onPushCallBack);


    }

    @Override
    public void getPushNotDisturbInfo(final IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> onPushValueCallBack) {
        if (context == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (onPushValueCallBack != null)
                onPushValueCallBack.onFail(4, "please init PushSDK first");
            return;
        }

        PushRequestManager.getInstance().queryNotDisturb(context, onPushValueCallBack);


    }

    @Override
    public void updatePushNotDisturb(PushNotDisturbInfo pushNotDisturbInfo, final IPushCallBack.OnPushCallBack onPushCallBack) {

        if (context == null || CoreInfoManager.getInstance().getChannelInfoProvider() == null) {
            if (onPushCallBack != null) onPushCallBack.onFail(4, "please init PushSDK first");
            return;
        }
        // A null info object fails with -1 before any request.
        if (pushNotDisturbInfo == null) {
            if (onPushCallBack != null) onPushCallBack.onFail(-1, "参数错误");
            return;
        }
        // Times are required only when do-not-disturb is on. For example, isNotDisturb true with
        // an empty end time fails with -1, while isNotDisturb false passes even with both times
        // empty.
        if (pushNotDisturbInfo.isNotDisturb()) {
            if (TextUtils.isEmpty(pushNotDisturbInfo.getNotDisturbEndTime()) || TextUtils.isEmpty(pushNotDisturbInfo.getNotDisturbStartTime())) {
                if (onPushCallBack != null) onPushCallBack.onFail(-1, "免打扰时间不能为空");
                return;
            }
        }
        PushRequestManager.getInstance().updateNotDisturb(context, pushNotDisturbInfo, onPushCallBack);


    }

}
