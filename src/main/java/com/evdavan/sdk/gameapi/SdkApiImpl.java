/*
 * Runs SDK startup and a few global switches. initAppInfo initialises CorePlatform and validates
 * the game id and key. It then sets up the float view, game info, the pay service and its
 * callbacks, and reads a deep-link uid. It starts DfgaPlatformWrapper, whose UUID callback
 * triggers the success report. Finally it loads sync config and any bundled skin, uploads start
 * events and marks the platform initialised. The listener only ever receives 0 for success or -2
 * for a bad game id or key.
 */
package com.evdavan.sdk.gameapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.bean.PayInitInfo;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.FloatViewManager;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.auth.AppPreferences;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.floatwindow.FloatServiceManager;
import com.evdavan.sdk.net.UrlConfig;
import com.evdavan.sdk.ui.setting.ActivityPersonCenter;
import com.evdavan.sdk.util.AppUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ToastUtil2;
import com.brimemex.support.skin.SkinManager;

import java.io.File;

public class SdkApiImpl implements SdkApi {
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this object; initFinished(0) runs there rather than inside the UUID callback.
     */
    private final Handler handler = new Handler();

    @Override
    public void initAppInfo(Activity context, int gameID, String appKey, EvdavanPlatform.OnInitListener listener) {
        // A null activity throws at once, while bad game data below is reported through the
        // listener, which therefore must be non-null.
        if (context == null) {
            throw new IllegalArgumentException("context is null!");
        }
        CorePlatform.getInstance().init(context);
        // gameID must be positive and appKey non-empty. For example, gameID 0 reports -2 and
        // returns after CorePlatform.init but before float view, pay and event setup and
        // setInitialized(true).
        if (gameID <= 0 || TextUtils.isEmpty(appKey)) {
            listener.initFinished(-2);
            return;
        }

        int channelId = CorePlatform.getInstance().getChannelId(context);
        // A channel id of 0 or less only shows a toast; startup continues, and that value is still
        // saved and given to the pay service.
        if (channelId <= 0) {
            ToastUtil2.show(context, CommonParams.getStringByName(context, "init_toast"));
        }

        //初始化悬浮窗
        FloatViewManager.getInstance().initFloatView(context);

        CorePlatform.getInstance().saveGameInfo(context, gameID, appKey, channelId);
        setupPaySession(context, gameID, appKey, channelId);
        parseLaunchIntent(context);

        // Success waits for the UUID callback, but the steps below do not wait for it, so
        // initFinished(0) can arrive after setInitialized(true).
        DfgaPlatformWrapper.getInstance().initPlatform(context, gameID, channelId, new DfgaPlatformWrapper.UuidCallback() {
            @Override
            public void onUuidReady() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.initFinished(0);
                    }
                });
            }
        });
        UrlConfig.initSyncInfoConfig(context);
        applySkinIfPresent(context);
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(context, 1, "startSDK", CommonParams.buildCommonParams(context));
        DfgaPlatformWrapper.getInstance().uploadEventWithTaskId(context, 1, "startGame", CommonParams.buildCommonParams(context));
        CorePlatform.getInstance().activate(context);
        CorePlatform.getInstance().setInitialized(true);
    }

    /**
     * Only a VIEW intent whose data URI has a non-empty uid query parameter reaches onMessage; a
     * URI with uid=42 passes "42", and other launches do nothing.
     */
    public void parseLaunchIntent(Activity activity) {
        Intent intent = activity.getIntent();
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                String uid = uri.getQueryParameter("uid");
                if (!TextUtils.isEmpty(uid)) {
                    //通过网页 拉起
                    CorePlatform.getInstance().onMessage(uid);
                }
            }
        }
    }

    /**
     * The callbacks wire pay outcomes to the SDK: success stops the float service, failure hides
     * login, and cancel opens the account home. The cast requires getPayService to return a
     * PayManager, otherwise it throws ClassCastException.
     */
    private void setupPaySession(final Context context, int gameId, String appKey, int channelId) {
        PayInitInfo order = new PayInitInfo();
        order.setGameId(gameId);
        order.setAppKey(appKey);
        order.setChannelId(channelId);
        order.setReady(true);
        CorePlatform.getInstance().getPayService(context).setOrder(order);
        String weixinAppId = AppPreferences.getInstance().getWeixinAppId(context);
        CorePlatform.getInstance().getPayService(context).setToken(weixinAppId);
        ((PayManager) CorePlatform.getInstance().getPayService(context)).setCallback(new PayManager.PayCallback() {
            @Override
            public void onSuccess() {
                FloatServiceManager.getInstance().stopFloatService2(false);
            }

            @Override
            public void onFailed() {
                CorePlatform.getInstance().hideLogin(context);
            }

            @Override
            public void onCancel() {
                EvdavanPlatform.getInstance().startAccountHome(context);
            }
        });
    }


    /**
     * 皮肤应用
     *
     * @param context
     */
    private void applySkinIfPresent(Context context) {
        // Without the evdavan_custom_ui.skin asset under skins, SkinManager is neither initialised
        // nor loaded.
        if (AppUtil.isAssetsFileExists(context, "skins", "evdavan_custom_ui.skin")) {
            SkinManager.getInstance().setSkinDir(LogUtil2.getSkinDir());
            SkinManager.getInstance().init(context);
            applyDefaultSkin();
        }
    }

    /**
     * Loads the skin by its asset-relative path, then the custom font, both with 0 as the second
     * argument.
     */
    private void applyDefaultSkin() {
        String path = "skins" + File.separator + "evdavan_custom_ui.skin";
        SkinManager.getInstance().loadSkin(path, 0);
        SkinManager.getInstance().loadFont("evdavan_custom_font.ttf", 0);
    }


    @Override
    public int getChannelId(Context context) {
        return CorePlatform.getInstance().getChannelId(context);
    }

    @Override
    public void openUserTerms(Context context, EvdavanPlatform.OnUserTermsActionListener callback) {
        // When isUserTermsAccepted returns true, agree is called at once with no screen shown, so
        // callback must be non-null on this path.
        boolean disagree = AppPreferences.getInstance().isUserTermsAccepted(context);
        if (disagree) {
            callback.agree();
        } else {
            // Registered before the terms screen opens: the app returning to the foreground counts
            // as agree, and going to the background as disagree.
            CorePlatform.getInstance().setLifecycleCallback(new CorePlatform.LifecycleCallback() {
                @Override
                public void onForeground() {
                    if (callback != null) {
                        callback.agree();
                    }
                }

                @Override
                public void onBackground() {
                    if (callback != null) {
                        callback.disagree();
                    }
                }
            });
            ActivityPersonCenter.startTermsSetting(context, 1);
        }
    }

    @Override
    public void customUIThemeEnable(boolean customUIThemeEnable) {
        // Enabling loads the bundled skin directly, without the asset check or SkinManager.init
        // that applySkinIfPresent performs.
        if (customUIThemeEnable) {
            applyDefaultSkin();
        } else {
            SkinManager.getInstance().restoreDefault();
        }
    }

    @Override
    public void setApplication(Application application) {
        DfgaPlatformWrapper.getInstance().setApplication2(application);
    }

    @Override
    public String getSdkVersion() {
        return CorePlatform.getInstance().getSdkVersion();
    }
}
