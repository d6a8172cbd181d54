/*
 * Public singleton entry to the SDK that forwards each PushSdkApi method to one PushSdkImpl.
 * getDeviceId, getDeviceToken and getPushStatus call the delegate at once on the caller's thread.
 * Every other method is posted to the main looper, so those calls run later, one at a time and in
 * the order posted. A getter called right after a posted init can therefore run before that init
 * has stored its context. It also keeps the last start callback for getCallback.
 */
package com.wellevia.push.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.PushSdkApi;
import com.wellevia.push.bean.PushNotDisturbInfo;
import com.wellevia.push.bean.WMPushTypeInfo;
import com.wellevia.push.bean.WPPushPlatformConfigBuilder;
import com.wellevia.push.bean.WPPushStatus;
import com.wellevia.push.manager.CoreInfoManager;

import java.util.List;

public class PushSdk implements PushSdkApi {


    private PushSdk() {
    }


    /**
     * Handler on the main looper, so every posted delegate call runs on the main thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder defers creating the singleton until getInstance is first called.
     */
    private static class PushSdkHolder {
        private static PushSdk instance = new PushSdk();
    }
    public static PushSdk getInstance() {
        return PushSdkHolder.instance;
    }

    /**
     * Single delegate shared by all calls; its stored context decides whether later calls pass
     * their init checks.
     */
    PushSdkApi delegate = new PushSdkImpl();

    @Override
    public void initPushSdk(final Context context, final String appId, final String appKey, final WPPushPlatformConfigBuilder configBuilder) {

        // The arguments are captured as finals and used when the main thread runs the post, not at
        // call time.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stores the application context here even when the delegate then rejects an empty
                // app id or key and returns before its own setContext.
                CoreInfoManager.getInstance().setContext(context.getApplicationContext());
                delegate.initPushSdk(context, appId, appKey, configBuilder);
            }
        });

    }

    @Override
    public void initPushSdkWithCallback(final Context context, final String pushKey, final String pushSecret, final IPushCallBack.OnPushCallBack onPushCallBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // No context is stored on this path before delegating; PushSdkImpl stores it only
                // after its own argument check.
                delegate.initPushSdkWithCallback(context, pushKey, pushSecret, onPushCallBack);
            }
        });
    }

    @Override
    public String getDeviceId() {
        // Not posted: returns the delegate's value at once on the calling thread.
        return delegate.getDeviceId();
    }

    @Override
    public void startUpdatePushData(final IPushCallBack.OnStartCallBack startCallBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Stored before delegating, so getCallback returns this callback while the
                // start runs.
                PushSdk.this.startCallBack = startCallBack;
                delegate.startUpdatePushData(startCallBack);
            }
        });
    }

    @Override
    public String getDeviceToken() {
        // Not posted; until a posted init has run, the delegate's context is null and this returns
        // an empty string.
        return delegate.getDeviceToken();
    }

    @Override
    public void setProviderPushState(final IPushCallBack.OnPushStatusChangedCallBack onPushStatusChangedCallBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.setProviderPushState(onPushStatusChangedCallBack);
            }
        });

    }

    @Override
    public void stopProviderPushState(final IPushCallBack.OnPushStatusChangedCallBack onPushStatusChangedCallBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.stopProviderPushState(onPushStatusChangedCallBack);
            }
        });


    }

    @Override
    public WPPushStatus getPushStatus() {
        // Not posted; returns whatever CoreInfoManager reports for the delegate's current context.
        return delegate.getPushStatus();
    }

    @Override
    public void setUserId(final String userId, final String pushKey, final String pushSecret, final IPushCallBack.OnPushCallBack onPushCallBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.setUserId(userId, pushKey, pushSecret, onPushCallBack);
            }
        });

    }

    @Override
    public void unbindUserId(final IPushCallBack.OnPushValueCallBack<Boolean> iPushValueCallBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.unbindUserId(iPushValueCallBack);
            }
        });

    }

    @Override
    public void getPushTypeInfoList(final IPushCallBack.OnPushValueCallBack<List<WMPushTypeInfo>> onPushValueCallBack) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.getPushTypeInfoList(onPushValueCallBack);
            }
        });
    }

    @Override
    public void updatePushTypeList(final List<WMPushTypeInfo> pushTypeInfoList, final IPushCallBack.OnPushCallBack onPushCallBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.updatePushTypeList(pushTypeInfoList, onPushCallBack);
            }
        });

    }

    @Override
    public void getPushNotDisturbInfo(final IPushCallBack.OnPushValueCallBack<PushNotDisturbInfo> onPushValueCallBack) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.getPushNotDisturbInfo(onPushValueCallBack);
            }
        });

    }

    /**
     * Last start callback stored by startUpdatePushData; it is null until the first such post
     * runs, and each later call replaces it.
     */
    private IPushCallBack.OnStartCallBack startCallBack;

    public IPushCallBack.OnStartCallBack getCallback() {
        return startCallBack;
    }

    @Override
    public void updatePushNotDisturb(final PushNotDisturbInfo pushNotDisturbInfo, final IPushCallBack.OnPushCallBack onPushCallBack) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                delegate.updatePushNotDisturb(pushNotDisturbInfo, onPushCallBack);
            }
        });

    }


}
