/*
 * Sets up a push channel and waits for its token, falling back once to a default channel on
 * failure. createClient picks a client by ROM type, initializes it through ClientInitializer, then
 * registers it with this step set as the MainThreadDispatcher listener. The token comes back
 * through onResult, which stores it, makes the client current and runs ReportTokenStep. Failures
 * go to tryDefaultInit, which retries createClient with type 99 the first time and reports failure
 * the second time.
 */
package com.wellevia.push.f;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.push.client.ClientManager;
import com.wellevia.push.client.PushClientInterface;
import com.wellevia.push.e.MainThreadDispatcher;
import com.wellevia.push.manager.CoreInfoManager;
import com.wellevia.push.utils.ClientInitializer;
import com.wellevia.push.utils.LogUtils;
import com.wellevia.push.utils.NotificationUtils;
import com.wellevia.push.utils.RomUtils;

public class InitPushStep extends PushStep implements MainThreadDispatcher.ResultListener {
    Context appContext;
    PushClientInterface client;

    /**
     * Once set, every createClient uses type 99 and any further failure ends the chain. For
     * example, if a ROM type other than 5 fails, the flag is set and 99 is tried; if that also
     * fails, notifyFail is called.
     */
    private boolean defaultInit; // 已回退到默认通道，防止死循环

    @Override
    public void run(final Context context) {
        appContext = context;
        createClient(context);
    }

    private void createClient(final Context context) {
        // Clears the initialized token so that a failed attempt leaves no earlier value for
        // CheckPushStep to reuse.
        CoreInfoManager.getInstance().setTokenInited(context, "");

        int type = RomUtils.getRomType();
        if (defaultInit) {
            type = 99;
        }

        // Types 5 and 99 set the flag up front, so a failure on them reports failure instead of
        // retrying.
        if (type == 5 || type == 99) {
            defaultInit = true;
        }
        LogUtils.log("try to create client with romType :" + type);

        final PushClientInterface client = ClientManager.getInstance().getClient(type);
        this.client = client;
        // A missing client or an empty app key skips initialization and goes straight to the
        // fallback with code 1.
        if (client == null || TextUtils.isEmpty(client.getAppKey())) {
            LogUtils.log("try to create client with romType :" + type + "  fail ");
            tryDefaultInit(context, 1);
            return;
        }
        // romType is set only once a usable client has been found.
        RomUtils.romType = type;

        final String appKey = client.getAppKey();
        final String appId = client.getAppId();
        ClientInitializer.getInstance().initClient(context, client, new ClientInitializer.InitCallback() {
            @Override
            public void onSuccess(final PushClientInterface client) {
                onClientReady(client, context, appKey, appId);
            }

            @Override
            public void onFail(int errorCode, String msg) {
                LogUtils.logError("check errorCode = " + errorCode + " errorMsg=" + msg);
                // Error 10002 ends the chain as a manifest check failure, without trying the
                // default channel.
                if (errorCode == 10002) {
                    LogUtils.logError("AndroidManifest check error ::: " + msg);
                    notifyFail(errorCode, msg);
                } else {
                    tryDefaultInit(context, errorCode);
                }
            }
        });

    }

    private void onClientReady(PushClientInterface client, Context context, String appKey, String appId) {
        doRegisterClient(client, context, appKey, appId);
    }

    private void tryDefaultInit(Context context, int resultCode) {
        LogUtils.log("PushStepInitPush tryDefaultInit");
        if (defaultInit) {
            LogUtils.log("PushStepInitPush tryDefaultInit already default,fail");
            notifyFail(resultCode, "PushStepInitPush tryDefaultInit already default fail");
            return;
        }
        defaultInit = true;
        createClient(context);
    }

    private void doRegisterClient(PushClientInterface client, Context context, String appKey, String appId) {
        // 监听推送通道的注册结果回调
        MainThreadDispatcher.setCallback(this);
        LogUtils.log(" PushStepInitPush doRegisterClient");
        // The return value only tells whether the request was accepted; the token arrives later
        // through onResult, which was set as the listener just above.
        boolean registerResult = client.register(context, appId, appKey);
        if (!registerResult) {
            LogUtils.log(" PushStepInitPush doRegisterClient fail");
            notifyFail(4, "please init PushSDK first");
        }
    }

    /**
     * 推送通道返回token的回调，token为空时尝试更换推送通道
     */
    @Override
    public void onResult(Context context, int resultCode, String token) {
        LogUtils.log("PushStepInitPush onRegisterResult token is " + token);
        // Only code 200 with a non-empty token counts as success; the client becomes current here,
        // not when it was created.
        if (resultCode == 200 && !TextUtils.isEmpty(token)) {
            // step 到下一步
            CoreInfoManager.getInstance().setTokenInited(appContext, token);
            ClientManager.getInstance().setClient(client);

            LogUtils.log("PushStepInitPush goto step PushStepReport2Server");

            nextStep = new ReportTokenStep(token);
            execute(appContext);
        } else {
            // On a ROM that needs the notification check, disabled notifications are reported as
            // code 2 instead of trying another channel.
            if (RomUtils.needNotificationCheck() && !NotificationUtils.isNotificationEnabled(context)) {
                notifyFail(2, "system notification permission is not open");
            } else {
                LogUtils.log("PushStepInitPush get error when getting token,try default");
                tryDefaultInit(appContext, resultCode);
            }
        }
    }
}
