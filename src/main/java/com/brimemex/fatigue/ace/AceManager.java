/*
 * Wires the TP2Sdk protection SDK into the app through a lazily created singleton. init checks
 * that the SDK class can be loaded, stores the application context and requests config from the
 * server. When the reply has its switch on and the decrypted key is non-empty, the callback
 * registers one TssReceiver and calls initEx, which sets initialized. setGameInfo, onAppResume and
 * onAppPause do nothing until then. The identity fields written by setGameInfo are read by
 * TssReceiver, which adds them to each detection result it uploads through DfgaApi.
 */
package com.brimemex.fatigue.ace;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.fatigue.ace.response.AceResponse;
import com.brimemex.fatigue.callback.RequestCallback;
import com.brimemex.fatigue.network.DomainSwitcher;
import com.brimemex.fatigue.request.GetAceConfigTask;
import com.brimemex.fatigue.util.CipherUtil;
import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.fatigue.util.FileUtil;
import com.brimemex.fatigue.util.JsonUtil;
import com.brimemex.fatigue.util.NetworkUtil;
import com.brimemex.framework.base.log.Log;
import com.tencent.tersafe2.TP2Sdk;
import com.tencent.tp.TssInfoPublisher;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

public class AceManager {
    /**
     * Created and registered on the first successful config reply; later replies reuse it.
     */
    private TssReceiver tssReceiver;
    /**
     * Set only after initEx has run. It gates every other SDK call and also skips the class check
     * in init.
     */
    private boolean initialized = false;

    /**
     * These identity fields hold the last values passed to setGameInfo. They are null, or 0, until
     * then, and TssReceiver reads them when a result arrives.
     */
    private String sessionId;
    private String userId;
    private int serverId;
    private String roleId;

    /**
     * Set before the config request, so it is non-null whenever the receiver runs.
     */
    private Context appContext;

    private AceManager() {
    }

    public static AceManager getInstance() {
        // Holder idiom: the instance is built on the first call, and JVM class initialization
        // makes that thread-safe.
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context, int channelId, String secret, int platformId) {
        FatigueLog.logDebug("FatiguePlatform", "AceManager init ace sdk");
        if (isAceSdkPresent()) {
            FatigueLog.logDebug("FatiguePlatform", "AceManager initSdk AceManager not found return");
            return;
        }

        // A null context aborts init and leaves the manager uninitialized.
        if (context != null) {
            appContext = context.getApplicationContext();
            DomainSwitcher.selectDomain(context);
            requestAceParams(context, channelId, secret, platformId);
        } else {
            FatigueLog.logDebug("FatiguePlatform", "AceManager initSdk context null!");
        }
    }

    private void requestAceParams(final Context context, final int channelId, String secret, int platformId) {
        // A network type of -1 sends no request, and nothing here retries, so init has to be
        // called again later.
        if (NetworkUtil.getInstance(context).getActiveNetworkType() == -1) {
            FatigueLog.logDebug("FatiguePlatform", "doRedeemVerify Network error");
            return;
        }
        GetAceConfigTask.create(context, channelId, platformId, secret, new RequestCallback<AceResponse>() {
            @Override
            public void onSuccess(AceResponse response, String msg) {
                FatigueLog.logDebug("FatiguePlatform", "doAceParamRequest onSuccess result: " + JsonUtil.toJson2(response) + ", message: " + msg);
                // A missing body or result leaves the manager uninitialized, with no error report.
                if (response == null || response.getResult() == null) {
                    return;
                }

                AceResponse.AceParams aceParams = response.getResult();
                if (!aceParams.isAceSwitchOn()) {
                    return;
                }
                int gameId = aceParams.getAceAppId();
                FatigueLog.logDebug("FatiguePlatform", "doAceParamRequest onSuccess getAceAppKey: " + aceParams.getAceAppKey());
                // The app key is decrypted with the last 16 characters of the secret.
                String gameKey = CipherUtil.decrypt(CipherUtil.decodeBase64(aceParams.getAceAppKey()), secret.substring(secret.length() - 16));
                FatigueLog.logDebug("FatiguePlatform", "doAceParamRequest onSuccess gameId: " + gameId);
                // An empty decrypted key skips setup and leaves initialized false. A secret
                // shorter than 16 characters would already have thrown in the substring above.
                if (!TextUtils.isEmpty(gameKey)) {
                    // The receiver is registered before initEx and only once. A repeated
                    // successful reply calls initEx again without registering a second receiver.
                    if (tssReceiver == null) {
                        tssReceiver = new TssReceiver();
                        TP2Sdk.registTssInfoReceiver(tssReceiver);
                    }
                    TP2Sdk.initEx(gameId, gameKey);
                    initialized = true;
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Failure and error are only logged here. The manager stays uninitialized.
                FatigueLog.logDebug("FatiguePlatform", "doAceParamRequest onFail code: " + code + ", message: " + msg);
            }

            @Override
            public void onError(int code, String msg) {
                FatigueLog.logDebug("FatiguePlatform", "doAceParamRequest onError code: " + code + ", message: " + msg);
            }
        }).execute();
    }

    public void setGameInfo(String userId, int serverId, String roleId, String sessionId) {
        FatigueLog.logDebug("FatiguePlatform", "AceManager setGameInfo userId=" + userId + ", serverId=" + serverId + ", roleId=" + roleId);
        // Calls made before initialization are dropped, not queued, so game info has to be sent
        // again once the SDK is ready.
        if (!initialized) {
            FatigueLog.logDebug("FatiguePlatform", "AceManager setGameInfo not init");
            return;
        }

        // Only a change to userId, serverId or roleId triggers onUserLogin; a new sessionId is
        // stored silently. Example: with stored serverId 0, a first call with serverId 0 and
        // userId "u1" still updates, because the stored userId is null.
        boolean needUpdate = false;
        if (this.sessionId == null || !this.sessionId.equals(sessionId)) {
            this.sessionId = sessionId;
        }
        // A null userId counts as a change on every call, because the stored value stays null.
        if (this.userId == null || !this.userId.equals(userId)) {
            this.userId = userId;
            needUpdate = true;
        }
        if (this.serverId != serverId) {
            this.serverId = serverId;
            needUpdate = true;
        }
        if (this.roleId == null || !this.roleId.equals(roleId)) {
            this.roleId = roleId;
            needUpdate = true;
        }
        if (needUpdate) {
            FatigueLog.logDebug("FatiguePlatform", "AceManager onUserLogin");
            TP2Sdk.onUserLogin(99, serverId, userId, roleId);
        }
    }

    public void onAppResume() {
        FatigueLog.logDebug("FatiguePlatform", "AceManager onAppResume");
        if (!initialized) {
            FatigueLog.logDebug("FatiguePlatform", "AceManager onAppResume not init");
            return;
        }
        TP2Sdk.onAppResume();
    }

    public void onAppPause() {
        FatigueLog.logDebug("FatiguePlatform", "AceManager onAppPause");
        if (!initialized) {
            FatigueLog.logDebug("FatiguePlatform", "AceManager onAppPause not init");
            return;
        }
        TP2Sdk.onAppPause();
    }

    // Returns true when the ACE SDK class cannot be loaded.
    private boolean isAceSdkPresent() {
        // After initialization the class check is skipped, so a repeated init goes on to request
        // config again.
        if (initialized) {
            return false;
        }

        try {
            Class.forName("com.tencent.tersafe2.TP2Sdk");
        } catch (Exception e) {
            FatigueLog.logDebug("FatiguePlatform", "AceManager AceManager not found return");
            return true;
        } catch (Error e) {
            FatigueLog.logDebug("FatiguePlatform", "AceManager AceManager not found return");
            e.printStackTrace();
            return true;
        }
        return false;
    }

    /**
     * A non-static inner class, so it reads the singleton's current identity fields when each
     * message is delivered.
     */
    private class TssReceiver implements TssInfoPublisher.TssInfoReceiver {
        @Override
        public void onReceive(int type, String data) {
            // Only types 1 and 2 are handled; any other type is ignored.
            try {
                // 1: detection result
                if (type == 1) {
                    String decResult = TP2Sdk.decTssInfo(data);
                    // A decoded value of "-1" is dropped with no upload and no log.
                    if (decResult.equals("-1")) {
                        return;
                    }
                    // Only non-empty ids and a non-zero serverId are added, and the decoded result
                    // always goes in under "ace". Example: userId "u1", roleId null and serverId 0
                    // send userid, ace and, if set, sessionid.
                    HashMap<String, String> extraInfo = new HashMap<>();
                    if (!TextUtils.isEmpty(userId)) {
                        extraInfo.put("userid", userId);
                    }
                    if (!TextUtils.isEmpty(roleId)) {
                        extraInfo.put("roleid", roleId);
                    }
                    if (serverId != 0) {
                        extraInfo.put("serverid", String.valueOf(serverId));
                    }
                    extraInfo.put("ace", decResult);
                    if (!TextUtils.isEmpty(sessionId)) {
                        extraInfo.put("sessionid", sessionId);
                    }
                    DfgaApi.INSTANCE.uploadTencentAce(appContext, extraInfo);

                    FatigueLog.logDebug("FatiguePlatform", String.format(Locale.getDefault(),
                            "AceManager [TSS_INFO_TYPE_DETECT_RESULT TSS INFO]:%d|%s",
                            type, decResult));
                    // The file copy is written only when Log.isDebug() is true and a context
                    // exists. It is appended through FileUtil under the app's external "log"
                    // directory.
                    if (Log.isDebug() && appContext != null) {
                        FileUtil.writeToFile(new File(appContext.getExternalFilesDir("log"), "function_ace_log.txt").getAbsolutePath(),
                                String.format(Locale.getDefault(),
                                        "TSS_INFO_TYPE_DETECT_RESULT %d|%s",
                                        type, decResult));
                    }
                } else if (type == 2) {
                    // 2: heartbeat
                    String decResult = TP2Sdk.decTssInfo(data);
                    // Heartbeats are only logged and never uploaded.
                    if (decResult.equals("-1")) {
                        return;
                    }
                    FatigueLog.logDebug("FatiguePlatform", String.format(Locale.getDefault(),
                            "AceManager [TSS_INFO_TYPE_HEARTBEAT TSS INFO]:%d|%s",
                            type, decResult));
                    if (Log.isDebug() && appContext != null) {
                        FileUtil.writeToFile(new File(appContext.getExternalFilesDir("log"), "function_ace_log.txt").getAbsolutePath(),
                                String.format(Locale.getDefault(),
                                        "TSS_INFO_TYPE_HEARTBEAT %d|%s",
                                        type, decResult));
                    }
                }
            } catch (Exception e) {
                // Any failure in decoding or uploading is printed and swallowed, so it never
                // propagates to the SDK caller.
                e.printStackTrace();
            }
        }
    }

    private static class InstanceHolder {
        public static final AceManager INSTANCE = new AceManager();
    }
}
