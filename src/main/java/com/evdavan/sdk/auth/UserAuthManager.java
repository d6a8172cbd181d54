/*
 * Coordinates the SDK's user authentication as a process-wide singleton with two flows, MOBILE and
 * IDENTITY. startAuthFlow first makes sure the auth-type configuration is available, either from
 * ConfigManager or by fetching and caching it with UserRequests.getUserInfo. It then fills
 * authQueue and identityItems, and dispatchAuth routes by type. The mobile flow polls authQueue
 * item by item, skips gateway items whose checks fail, and ends in a QR-code screen or in a
 * failure that carries the last error. The identity flow runs the face method at identityIndex and
 * then rotates that index. Each step uploads analytics events through DfgaPlatformWrapper and
 * reports to the caller's OnAuthListener. The queue, list, index and installed listener live on
 * the singleton, so consecutive flows share them.
 */
package com.evdavan.sdk.auth;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.evdavan.pay.util.DeviceUtil;
import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.ConfigManager;
import com.evdavan.sdk.EvdavanPlatform;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.FacialInitInfo;
import com.evdavan.sdk.bean.FacialTicketBean;
import com.evdavan.sdk.bean.OneKeySmsLoginConfig;
import com.evdavan.sdk.bean.UserAuthTypesInfo;
import com.evdavan.sdk.bean.UserAuthTypesInfo.AuthType2;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.lite.params.AuthType;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.ui.auth.SmsVoiceAuthFragment;
import com.evdavan.sdk.ui.auth.UserRequests;
import com.evdavan.sdk.ui.login.ActivityAuthCode;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.StringUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class UserAuthManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile UserAuthManager instance = null;

    private UserAuthManager() {
    }

    /**
     * The unsynchronised first check keeps later calls lock-free. The second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static UserAuthManager getInstance() {
        if (instance == null) {
            synchronized (UserAuthManager.class) {
                if (instance == null) {
                    instance = new UserAuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * Polling consumes this queue, so each flow works on a fresh LinkedList copy made in
     * startAuthFlow. When the configured list is null, the field keeps its previous value.
     */
    private Queue<AuthType2> authQueue;// 待执行的认证：手机网关、二维码

    /**
     * Assigned only in the network branch of startAuthFlow. When the configuration is already
     * cached, the list from an earlier fetch, or null, stays in place.
     */
    private List<AuthType2> identityItems;// 待执行的实名认证：人脸核身

    /**
     * Position in identityItems of the next identity method. advanceIdentityIndex keeps it between
     * 0 and size - 1 and wraps it back to 0.
     */
    private int identityIndex = 0;

    /**
     * Holds the wrapper installed by startQrAuth and exposed through getAuthListener; a later
     * setAuthListener call replaces it.
     */
    private EvdavanPlatform.OnAuthListener authListener;

    public void setAuthListener(EvdavanPlatform.OnAuthListener listener) {
        authListener = listener;
    }

    public EvdavanPlatform.OnAuthListener getAuthListener() {
        return authListener;
    }

    /**
     * Same as startAuthFlow with a null QR value, which startQrAuth then stores in its bundle as
     * null.
     */
    public void startAuth(final Context context, final AuthType type, final EvdavanPlatform.OnAuthListener listener) {
        startAuthFlow(context, type, null, listener);
    }

    public void startAuthFlow(final Context context, final AuthType type, final String qrValue, final EvdavanPlatform.OnAuthListener listener) {
        // A null cached configuration means it has not been fetched yet, which triggers the
        // network request below.
        final UserAuthTypesInfo loginCallback = ConfigManager.getInstance().getLoginCallback();
        if (loginCallback == null) {
            final Account account = CorePlatform.getInstance().getAccount(context);
            HashMap<String, String> params = AccountParams.forAccount(account);
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "getAuthConfigBegin", params);
            UserRequests.getUserInfo(context, new RequestCallback<UserAuthTypesInfo>() {
                @Override
                public void onSuccess(UserAuthTypesInfo data) {
                    if (data != null) {

                        HashMap<String, String> params = AccountParams.forAccount(account);
                        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "getAuthConfigSuccess", params);

                        // Caching the configuration lets later flows take the else branch and skip
                        // the request.
                        ConfigManager.getInstance().setLoginCallback(data);
                        if (data.userAuthTypes.mobileAuthTypes != null) {
                            authQueue = new LinkedList<>(data.userAuthTypes.mobileAuthTypes);
                        }
                        identityItems = data.userAuthTypes.identityAuthTypes;
                        // Dispatch happens inside the callback, so the flow continues only after
                        // the configuration has arrived.
                        dispatchAuth(context, qrValue, type, listener);
                    } else {

                        HashMap<String, String> params = AccountParams.forAccount(account);
                        params.put("error", "auth init Config is null");
                        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "getAuthConfigFail", params);

                        if (listener != null) {
                            // A successful response without data is reported as code -1.
                            listener.onAuthFail(type, -1, "auth init Config is null");
                        }
                    }
                }

                @Override
                public void onError(int code, String msg) {

                    HashMap<String, String> params = AccountParams.forAccount(account);
                    params.put("error", msg);
                    DfgaPlatformWrapper.getInstance().uploadEvent2(context, "getAuthConfigFail", params);

                    if (listener != null) {
                        // The request's own error code and message reach the listener unchanged.
                        listener.onAuthFail(type, code, msg);
                    }
                }
            });
        } else {
            // The cached path rebuilds only the mobile queue; identityItems keeps its current
            // contents.
            if (loginCallback.userAuthTypes.mobileAuthTypes != null) {
                authQueue = new LinkedList<>(loginCallback.userAuthTypes.mobileAuthTypes);
            }
            dispatchAuth(context, qrValue, type, listener);
        }
    }

    private void dispatchAuth(Context context, String qrValue, AuthType type, EvdavanPlatform.OnAuthListener listener) {
        // Only MOBILE and IDENTITY are routed; any other type returns without calling the
        // listener.
        switch (type) {
            case MOBILE:
                startMobileAuth(context, qrValue, listener);
                break;

            case IDENTITY:
                startIdentityAuth(context, qrValue, listener);
                break;
        }
    }

    private void startMobileAuth(Context context, String qrValue, EvdavanPlatform.OnAuthListener listener) {
        // A bound phone number is required before any mobile method is tried. Without one the flow
        // fails with 9002 and the queue is left untouched.
        Account account = CorePlatform.getInstance().getAccount(context);
        // Logs the type of the head of authQueue, or an empty type when the queue is null or empty.
        if (TextUtils.isEmpty(account.getPhone())) {

            HashMap<String, String> params = AccountParams.forAccount(account);
            params.put("type", authQueue == null || authQueue.isEmpty() ? "" : String.valueOf(authQueue.peek().code));
            params.put("error", "未绑定手机");
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "mobileAuthFail", params);

            if (listener != null) {
                listener.onAuthFail(AuthType.MOBILE, 9002, "未绑定手机");
            }

            return;
        }

        // With a null or empty queue the listener gets the default failure.
        tryNextMobileAuth(context, qrValue, authQueue != null ? authQueue : new LinkedList<AuthType2>(), listener, 0, null);
    }

    /**
     * Polls one item per call and recurses until a method starts or the queue runs dry. errorCode
     * and errorMsg carry the last failure forward so the final onAuthFail reports it. For example,
     * with queue [103] and no SIM card, 103 is polled and the prerequisite check calls back with
     * 8001. The queue is then empty, so the listener gets onAuthFail(MOBILE, 8001, "当前设备未插SIM卡").
     * With an empty queue from the start, it reports code 0 and an empty message.
     */
    private void tryNextMobileAuth(Context context, String qrValue, Queue<AuthType2> queue, EvdavanPlatform.OnAuthListener listener, int errorCode, String errorMsg) {
        AuthType2 item = queue.poll();
        if (item != null) {
            // Both gateway codes need the one-key login config. Without it the item is skipped and
            // the previous error is kept.
            if (item.code == 101 || item.code == 103) {// 运营商网关
                OneKeySmsLoginConfig oneKeyInfo = ConfigManager.getInstance().getAccountInfo(context);
                LogUtil2.info("UserAuthManager", "authMobile: oneKeySmsLoginInfo = " + oneKeyInfo);
                if (oneKeyInfo != null) {
                    checkMobileAuthPrerequisites(context, item.code, qrValue, queue, listener);
                } else {
                    tryNextMobileAuth(context, qrValue, queue, listener, errorCode, errorMsg);
                }
            } else if (item.code == 102) {// 二维码
                // A QR item ends the chain: the QR screen takes over and no further items are
                // polled.
                startQrAuth(context, qrValue, queue, listener);
            } else {
                // An unrecognised code is only logged; the queue is not polled further and the
                // listener is not called.
                LogUtil2.warn("UserAuthManager", "authPhone: unknown auth type: " + item.code);
            }
        } else {
            if (listener != null) {
                // A null message is sent as an empty string.
                errorMsg = errorMsg == null ? "" : errorMsg;
                listener.onAuthFail(AuthType.MOBILE, errorCode, errorMsg);
            }
        }
    }

    /**
     * The caller has already checked that the one-key config is non-null. A missing SIM (operator
     * type -1) moves on with 8001. A missing key moves on with -2: 103 needs the secondary key and
     * 101 the primary key.
     */
    private void checkMobileAuthPrerequisites(Context context, int type, String qrValue, Queue<AuthType2> queue, EvdavanPlatform.OnAuthListener listener) {
        OneKeySmsLoginConfig oneKeyInfo = ConfigManager.getInstance().getAccountInfo(context);
        String errorMsg;
        int operatorType = DeviceUtil.getOperatorType(context);
        if (operatorType == -1) {
            errorMsg = "当前设备未插SIM卡";
            tryNextMobileAuth(context, qrValue, queue, listener, 8001, errorMsg);
        } else {
            if (type == 103) {
                if (TextUtils.isEmpty(oneKeyInfo.getSecondaryAuthKey())) {
                    errorMsg = "一键认证参数未配置";
                    tryNextMobileAuth(context, qrValue, queue, listener, -2, errorMsg);
                    return;
                }
            } else {
                if (TextUtils.isEmpty(oneKeyInfo.getAuthKey())) {
                    errorMsg = "一键认证参数未配置";
                    tryNextMobileAuth(context, qrValue, queue, listener, -2, errorMsg);
                    return;
                }
            }

            HashMap<String, String> params = AccountParams.forAccount(CorePlatform.getInstance().getAccount(context));
            // When every check passes, only the begin event is recorded here, and the queue is not
            // polled again.
            params.put("type", String.valueOf(type));
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "mobileAuthBegin", params);
        }
    }

    /**
     * The wrapper listener is installed before the screen starts, so it is already available
     * through getAuthListener by then. Only success adds an event, mobileAuthSuccess with type
     * 102; failure and cancel are forwarded unchanged.
     */
    public void startQrAuth(final Context context, final String qrValue, Queue<AuthType2> queue, final EvdavanPlatform.OnAuthListener listener) {
        final Account account = CorePlatform.getInstance().getAccount(context);
        setAuthListener(new EvdavanPlatform.OnAuthListener() {
            @Override
            public void onAuthSuccess(AuthType type) {

                HashMap<String, String> params = AccountParams.forAccount(account);
                params.put("type", "102");
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "mobileAuthSuccess", params);

                if (listener != null) {
                    listener.onAuthSuccess(type);
                }
            }

            @Override
            public void onAuthFail(AuthType type, int code, String msg) {
                if (listener != null) {
                    listener.onAuthFail(type, code, msg);
                }
            }

            @Override
            public void onAuthCancel(AuthType type) {
                if (listener != null) {
                    listener.onAuthCancel(type);
                }
            }
        });

        HashMap<String, String> params = AccountParams.forAccount(account);
        params.put("type", "102");
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "mobileAuthBegin", params);

        Bundle data = new Bundle();
        // qrValue is passed under qr_value and is null when the flow came from startAuth.
        data.putString("qr_value", qrValue);
        ActivityAuthCode.start(context, SmsVoiceAuthFragment.class, data);
    }

    /**
     * Requires an identification with a non-empty real name. Otherwise the flow fails with 9001
     * and no face method runs.
     */
    private void startIdentityAuth(final Context context, final String qrValue, final EvdavanPlatform.OnAuthListener listener) {
        final Account account = CorePlatform.getInstance().getAccount(context);
        if (account.getIdentification() == null || StringUtil.isEmpty(account.getIdentification().getRealName())) {
            HashMap<String, String> params = AccountParams.forAccount(account);
            // Logs the current identity type, or an empty type when none is configured.
            params.put("type", identityItems != null && identityIndex < identityItems.size() ? String.valueOf(identityItems.get(identityIndex).code) : "");
            params.put("error", "未实名认证");
            DfgaPlatformWrapper.getInstance().uploadEvent2(context, "identityAuthFail", params);

            if (listener != null) {
                listener.onAuthFail(AuthType.IDENTITY, 9001, "未实名认证");
            }
        } else {
            // With a null or empty list nothing runs and the listener is not called; otherwise the
            // method at identityIndex is started.
            if (identityItems != null && identityItems.size() > 0) {
                AuthType2 item = identityItems.get(identityIndex);
                authIdentityItem(context, qrValue, item, listener);
            }
        }
    }

    /**
     * The wrapper adds identityAuthSuccess and identityAuthFail events tagged with the item's code
     * before forwarding; cancel is forwarded without an event.
     */
    private void authIdentityItem(final Context context, final String qrValue, final AuthType2 item, final EvdavanPlatform.OnAuthListener listener) {
        final Account account = CorePlatform.getInstance().getAccount(context);
        final EvdavanPlatform.OnAuthListener callback = new EvdavanPlatform.OnAuthListener() {

            @Override
            public void onAuthSuccess(AuthType type) {

                HashMap<String, String> params = AccountParams.forAccount(account);
                params.put("type", String.valueOf(item.code));
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "identityAuthSuccess", params);

                if (listener != null) {
                    listener.onAuthSuccess(type);
                }
            }

            @Override
            public void onAuthFail(AuthType type, int code, String msg) {

                HashMap<String, String> params = AccountParams.forAccount(account);
                params.put("type", String.valueOf(item.code));
                params.put("error", msg);
                DfgaPlatformWrapper.getInstance().uploadEvent2(context, "identityAuthFail", params);

                if (listener != null) {
                    listener.onAuthFail(type, code, msg);
                }
            }

            @Override
            public void onAuthCancel(AuthType type) {
                if (listener != null) {
                    listener.onAuthCancel(type);
                }
            }
        };

        HashMap<String, String> params = AccountParams.forAccount(account);
        params.put("type", String.valueOf(item.code));
        // The begin event is uploaded before the code is checked, so an unknown code still records
        // it.
        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "identityAuthBegin", params);

        // The index advances as soon as a face method starts, before its result arrives. With
        // items [201, 202] and index 0, this call starts 201 and moves the index to 1. The next
        // identity flow then starts 202 and moves the index back to 0.
        if (item.code == 201) {
            startFaceAuth(context, qrValue, callback);
            advanceIdentityIndex();
        } else if (item.code == 202) {
            startTencentFaceAuth(context, qrValue, callback);
            advanceIdentityIndex();
        } else {
            // An unknown code is only logged: the index stays and the listener is not called.
            LogUtil2.warn("UserAuthManager", "authIdentity: unknown auth type: " + item.code);
        }
    }

    /**
     * Moves to the next index while one remains, otherwise wraps to 0. With 2 items, index 0
     * becomes 1, and index 1 becomes 0 because 2 > 2 is false; with 1 item it stays 0.
     */
    private void advanceIdentityIndex() {
        if (identityItems != null) {
            if (identityItems.size() > identityIndex + 1) {
                identityIndex += 1;
            } else {
                identityIndex = 0;
            }
        }
    }

    /**
     * Fetches a facial ticket for the account and opens the contract page with it. A failed fetch
     * is reported as an IDENTITY failure with the request's code.
     */
    public void startFaceAuth(final Context context, final String qrValue, final EvdavanPlatform.OnAuthListener listener) {
        final Account account = CorePlatform.getInstance().getAccount(context);
        UserRequests.getAccountDetail(context, account, new RequestCallback<FacialTicketBean>() {
            @Override
            public void onSuccess(FacialTicketBean data) {
                startFaceContract(context, qrValue, data, account, listener);
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onAuthFail(AuthType.IDENTITY, code, msg);
                }
            }
        });
    }

    private void startFaceContract(final Context context, final String qrValue, final FacialTicketBean ticket, final Account account, final EvdavanPlatform.OnAuthListener listener) {
        VerifyManager.getInstance().startFacialContract(context, "https://static.platform.example/facial/facecontract.html", ticket.facialTicket, false, new ResultCallback() {
            // volatile makes the write in onData visible to onFinish if the two run on different
            // threads.
            private volatile boolean dataDelivered = false;

            @Override
            public void onStart() {
            }

            @Override
            public void onData(String detail, byte[] info) {
                // Set before the upload starts, so an onFinish that arrives while the upload is
                // pending does not report a cancel.
                dataDelivered = true;
                // The face SDK is released as soon as data arrives, before the upload result is
                // known.
                FaceSdkManager.getInstance().release();
                // The upload outcome, not the contract page, decides whether the caller sees
                // success or failure.
                UserRequests.uploadAvatar(context, account, qrValue, ticket.facialTicket, detail, info, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        if (listener != null) {
                            listener.onAuthSuccess(AuthType.IDENTITY);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onAuthFail(AuthType.IDENTITY, code, msg);
                        }
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onAuthFail(AuthType.IDENTITY, code, msg);
                }
            }

            // Finishing the contract page is reported as a cancel, unless data has been
            // delivered.
            @Override
            public void onFinish() {
                if (listener != null && !dataDelivered) {
                    listener.onAuthCancel(AuthType.IDENTITY);
                }
            }
        });
    }

    /**
     * Fetches the init info for the Tencent face SDK and hands it to startTencentFaceVerify. A
     * fetch error becomes an IDENTITY failure.
     */
    public void startTencentFaceAuth(final Context context, final String qrValue, final EvdavanPlatform.OnAuthListener listener) {
        final Account account = CorePlatform.getInstance().getAccount(context);
        UserRequests.getSecurityInfo(context, account, new RequestCallback<FacialInitInfo>() {

            @Override
            public void onSuccess(FacialInitInfo data) {
                startTencentFaceVerify(context, data, qrValue, listener);
            }

            @Override
            public void onError(int code, String msg) {
                if (listener != null) {
                    listener.onAuthFail(AuthType.IDENTITY, code, msg);
                }
            }
        });
    }

    /**
     * A passed face check is reported as success only after saveSecurityInfo succeeds. A failed
     * save is reported as a failure with the save request's code.
     */
    public void startTencentFaceVerify(final Context context, final FacialInitInfo info, final String qrValue, final EvdavanPlatform.OnAuthListener listener) {
        TencentFaceVerifier.startFaceVerify(context, info, new TencentFaceVerifier.FaceVerifyCallback() {
            @Override
            public void onSuccess() {
                Account account = CorePlatform.getInstance().getAccount(context);
                UserRequests.saveSecurityInfo(context, account, info, qrValue, new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        if (listener != null) {
                            listener.onAuthSuccess(AuthType.IDENTITY);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        if (listener != null) {
                            listener.onAuthFail(AuthType.IDENTITY, code, msg);
                        }
                    }
                });
            }

            @Override
            public void onFail(String code, String msg) {
                // The verifier's string codes become ints: "-1001" becomes -1001, while a code
                // that is not a number falls back to -1.
                int mcode = -1;
                try {
                    mcode = Integer.parseInt(code);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (listener != null) {
                    listener.onAuthFail(AuthType.IDENTITY, mcode, msg);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onAuthCancel(AuthType.IDENTITY);
                }
            }
        });
    }
}
