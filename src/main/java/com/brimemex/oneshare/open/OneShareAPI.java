/*
 * Exposes the SDK's two entry steps through a single enum instance. init builds a file-backed
 * config store from appKey and derives the config file name from the channel name and appId. It
 * then loads that file, passes the loaded config to ShareFactory and reports the outcome through
 * IShareInitCallback. share checks its arguments and rejects TEXT content with empty text through
 * the action's own callback. Otherwise it stores the action on ShareManager.INSTANCE before
 * starting OneShareActivity. Argument errors in both methods throw NullPointerException instead of
 * using the callbacks.
 */
package com.brimemex.oneshare.open;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.oneshare.config.ShareConfigFileStore;
import com.brimemex.oneshare.config.ShareConfigStore;
import com.brimemex.oneshare.core.OneShareActivity;
import com.brimemex.oneshare.core.ShareFactory;
import com.brimemex.oneshare.core.ShareManager;
import com.brimemex.oneshare.image.AppInstallChecker;
import com.brimemex.oneshare.image.Logger;
import com.brimemex.oneshare.image.ShareErrorCodes;
import com.brimemex.oneshare.open.builder.AbstractOneShareBuilder;
import com.wellevia.sdkinfosync.SDKInfoSyncAPI;

/**
 * Offer api interface.
 */
public enum OneShareAPI {
    INSTANCE;

    private static final String TAG = "OneShareAPI";
    /**
     * Formatted with appId. %1s only sets a minimum width of one, which a non-empty appId already
     * meets, so appId "123" gives "_123_share.config".
     */
    private static final String SUFFIX_CONFIG_NAME = "_%1s_share.config";

    /**
     * share sdk initialize and register.
     *
     * @param context activity context environment.
     * @param appId   id offer by sdk-server.
     * @param appKey  key offered by saas Open-platform.
     * @param callBack callback for initialize result.
     */
    public void init(final Context context, final String appId, final String appKey, IShareInitCallback callBack) {
        Logger.refreshDebugFlag();
        Logger.debugTag(TAG,"Share SDK version: 1.6.2");
        // A null context or empty credentials throw NullPointerException before any callback runs,
        // so callBack never hears about these errors.
        if (context == null) {
            Logger.debugTag(TAG,"activity is null!");
            throw new NullPointerException("activity is null!");
        }
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            Logger.debugTag(TAG,"appId or appKey is null!");
            throw new NullPointerException("appId or appKey is null!");
        }

        ShareConfigStore store = new ShareConfigFileStore(context, appKey);
        // The channel prefix is added afterwards, e.g. "Android_evdavan_123_share.config" when no
        // channel name is available.
        String shareConfigName = String.format(SUFFIX_CONFIG_NAME, appId);
        String channelName = "evdavan";
        // Any exception or empty result from the channel lookup falls back to "evdavan", so the
        // config name is always built.
        try {
            channelName = SDKInfoSyncAPI.getChannelName();
            if( TextUtils.isEmpty( channelName ) ){
                channelName = "evdavan";
            }
        } catch (Exception e) {
            channelName = "evdavan";
        }
        shareConfigName = "Android_" + channelName + shareConfigName;
        Logger.debugTag(TAG, "shareConfigName:" + shareConfigName);
        try {
            store.loadConfig(shareConfigName);
            // A null config is reported through onInitFailed and the factory is not initialised.
            if (store.getConfig() == null) {
                Logger.debugTag(TAG, "OneShare init error");
                if (callBack != null) {
                    callBack.onInitFailed("OneShare init error");
                }
                return;
            }
            ShareFactory.init(store.getConfig());

            // The config check cannot fail here, since a null config already returned above. A
            // null callBack leaves a successful init silent.
            if ((store.getConfig() != null) && (callBack != null)) {
                callBack.onInitSucceed();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger.debugTag(TAG, "OneShare init error");
            if (callBack != null) {
                callBack.onInitFailed("OneShare init error");
            }
        }
    }

    /**
     * 用于判断分享平台是否已安装。
     *
     * @param platformId 分享平台id
     * @param context 当前上下文环境。
     */
    public boolean isThirdAppInstalled(int platformId, Context context) {
        return AppInstallChecker.isPlatformAppInstalled(platformId, context);
    }

    /**
     * 调用此方法，拉起分享到平台列表面板。
     */
    public void share(ShareAction action, Context context) {
        if (context == null) {
            Logger.debugTag(TAG, "context is null!");
            throw new NullPointerException("context is null!");

        }
        if (action == null) {
            Logger.debugTag(TAG, "action is null!");
            throw new NullPointerException("action is null!");
        }

        // Only content type TEXT (101) is checked, so TEXTSUPERGROUP actions with empty text pass
        // through. A rejected action notifies its callback twice, first through onShareFailed and
        // then through onShareFailedWithCode. With no callback, the call returns silently.
        if ((action.getContentType() == AbstractOneShareBuilder.TEXT) && (TextUtils.isEmpty(action.getText()))) {
            if (null != action.getCallBack()) {
                action.getCallBack().onShareFailed(action.getPlatformId(), ShareErrorCodes.contentOrTitleMissingMessage);
                action.getCallBack().onShareFailedWithCode(action.getPlatformId(), ShareErrorCodes.contentOrTitleMissingCode, ShareErrorCodes.contentOrTitleMissingMessage);
            }
            return;
        }

        // A failure inside toString is swallowed, so logging can never stop the share.
        try {
            Logger.debugTag(TAG, "action:" + action.toString());
        } catch (Exception e) {
            e.getMessage();
        }
        // The action is stored on the shared manager before the activity is launched, and these
        // two steps run in that order.
        ShareManager.INSTANCE.setShareAction(action);
        OneShareActivity.actionStart(context);
    }

}
