/*
 * Drives a stand-alone face-verification login: it fetches a facial ticket, opens the face
 * contract page, submits the captured face, and on success stores the account and navigates. Each
 * step starts from the previous step's success callback, in the order startFacialVerify,
 * openFacialPage, verifyFacialInfo, finishLogin. Results go to one FasVerifyListener, which should
 * be set before startFacialVerify. With no listener set, a successful run still saves and
 * navigates, but failures and cancels are only logged or sent as events.
 */
package com.evdavan.sdk.ui.login.task;

import android.app.Activity;
import android.content.Context;

import com.evdavan.pay.util.DfgaPlatformWrapper;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.auth.EventManager;
import com.evdavan.sdk.auth.FaceSdkManager;
import com.evdavan.sdk.auth.LoginManager;
import com.evdavan.sdk.auth.ResultCallback;
import com.evdavan.sdk.auth.VerifyManager;
import com.evdavan.sdk.bean.Account;
import com.evdavan.sdk.bean.FacialTicketResult;
import com.evdavan.sdk.common.AccountParams;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.net.RequestCallback;
import com.evdavan.sdk.util.DateUtils;
import com.evdavan.sdk.util.LogUtil2;

import java.util.HashMap;

public class FasVerifyLoginTask {

    /**
     * onCancel fires when the page closes before face data arrives; onFailure carries server
     * codes, or -1 for local checks and network errors.
     */
    public interface FasVerifyListener {
        void onCancel();

        void onFailure(int code, String message);

        void onSuccess(Account account);
    }

    /**
     * Read when each callback fires, so a listener replaced mid-flow receives the later results.
     */
    private FasVerifyListener listener;

    public void setListener(FasVerifyListener listener) {
        this.listener = listener;
    }

    public void startFacialVerify(final Context context, final long userId, final String ticket, final boolean checkRequired) {
        FacialRequestHelper.requestFacialInfo(context, userId, ticket, new RequestCallback<FacialTicketResult>() {
            @Override
            public void onSuccess(FacialTicketResult data) {
                // A null ticket result becomes onFailure with -1 instead of opening the page.
                if (data == null) {
                    onError(-1, "empty facial ticket result");
                    return;
                }
                openFacialPage(context, userId, ticket, data.getFacialTicket(), checkRequired);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * Protected so subclasses can change how the contract page is opened.
     */
    protected void openFacialPage(final Context context, final long userId, final String ticket, final String facialTicket, final boolean checkRequired) {
        VerifyManager.getInstance().startFacialContract(context, "https://cdn.example/facial/facecontract.html",
                facialTicket, checkRequired,
                new ResultCallback() {
                    // Set when face data arrives so the later onFinish does not report a cancel;
                    // volatile makes the write visible if onFinish runs on another thread.
                    private volatile boolean dataDelivered = false;

                    @Override
                    public void onStart() {
                        LogUtil2.warn("FasVerifyLoginTask", "onNeedFacial:onRetry");
                    }

                    @Override
                    public void onError(int errCode, String errMsg) {
                        LogUtil2.error("FasVerifyLoginTask", "onNeedFacial:onFail: code is " + errCode + " message is " + errMsg);
                        if (listener != null) {
                            listener.onFailure(errCode, errMsg);
                        }
                    }

                    @Override
                    public void onData(String verifyToken, byte[] faceImage) {
                        LogUtil2.info("FasVerifyLoginTask", "onNeedFacial:onSuccess: " + verifyToken);
                        dataDelivered = true;
                        // The face SDK is released before the submit request starts.
                        FaceSdkManager.getInstance().release();
                        verifyFacialInfo(context, userId, ticket, facialTicket, verifyToken, faceImage);
                    }

                    @Override
                    public void onFinish() {
                        LogUtil2.warn("FasVerifyLoginTask", "onNeedFacial:onUserCancel");
                        // Example: onData then onFinish leads only to the submit request; onFinish
                        // with no onData calls onCancel.
                        if (listener != null && !dataDelivered) {
                            listener.onCancel();
                        }
                    }
                });
    }

    private void verifyFacialInfo(final Context context, final long userId, final String ticket, final String facialTicket, String verifyToken, byte[] faceImage) {
        FacialRequestHelper.submitFacialVerify(context,
                userId,
                ticket,
                facialTicket,
                verifyToken,
                "avatar",
                faceImage,
                new RequestCallback<Account>() {

                    @Override
                    public void onSuccess(Account data) {
                        LogUtil2.info("FasVerifyLoginTask",
                                "checkFacialInfo:onSuccess: ");
                        HashMap<String, String> params = AccountParams.fromContext(context);
                        DfgaPlatformWrapper.getInstance().uploadEvent2(context,
                                "evdavanFaceSDKSuccess", params);
                        // A null account skips finishLogin and is reported as a failure.
                        if (data != null) {
                            finishLogin(context, data);
                            if (listener != null) {
                                listener.onSuccess(data);
                            }
                        } else if (listener != null) {
                            listener.onFailure(-1, "empty account");
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        LogUtil2.warn("FasVerifyLoginTask",
                                "checkFacialInfo:onFail: ");
                        HashMap<String, String> params = AccountParams.fromUserId(userId);
                        // The message goes in unchanged, without the empty-string fallback used in
                        // AbstractUserLoginTask.
                        params.put("msg", errorMsg);
                        DfgaPlatformWrapper.getInstance().uploadEvent2(context, "evdavanFaceSDKFail", params);
                        if (listener != null) {
                            listener.onFailure(errorCode, errorMsg);
                        }
                    }
                });
    }

    /**
     * Unlike AbstractUserLoginTask.finishLogin, this always saves the account and reports success
     * itself, then refreshes or switches the account directly instead of going through
     * handleAccount.
     */
    private void finishLogin(Context context, Account account) {
        LoginManager.getInstance().setAccountTemp(null);
        if (account.isNewLogin()) {
            CorePlatform.getInstance().notifyRegisterSucceeded(context,
                    account.getPlatform(), true, account);
        }
        account.setLastLoginTime(DateUtils.formatTime(System.currentTimeMillis()));
        EventManager.getInstance().saveAccount(context, account);
        LoginManager.getInstance().reportLoginSuccess(context, CommonParams.LOGIN_TYPE);
        // A non-Activity context always refreshes; an Activity switches account only when its
        // Condition check returns false.
        if (context instanceof Activity) {
            if (isSafeActivity((Activity) context)) {
                LoginManager.getInstance().refreshAccount(context);
            } else {
                LoginManager.getInstance().switchAccount(context);
            }
        } else {
            LoginManager.getInstance().refreshAccount(context);
        }
    }

    /**
     * Same rule as AbstractUserLoginTask.isCheckRequired: true unless an Activity implementing
     * LoginManager.Condition returns false from check().
     */
    protected boolean isSafeActivity(Activity activity) {
        boolean isSafeActivity = true;
        if (activity != null) {
            if (activity instanceof LoginManager.Condition) {
                isSafeActivity = ((LoginManager.Condition) activity)
                        .check();
            }
        }
        return isSafeActivity;
    }
}
