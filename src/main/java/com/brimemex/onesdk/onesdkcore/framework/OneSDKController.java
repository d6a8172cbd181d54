/*
 * Checks whether an account has a pending cancellation before letting a flow continue, and
 * forwards an older set of account and role calls to CoreManager. checkCancellation sends a
 * CancellationCheckRequest. Depending on the reply, it either ends at once or shows a dialog where
 * the user can withdraw the cancellation through a CancellationCancelRequest. The static
 * cancellationInProgress flag is set when a check request starts and cleared only in
 * finishAndNotify, so a check begun while another is open ends immediately. Finishing paths go
 * through finishAndNotify, which clears the flag, shows an optional toast and calls the caller's
 * FinishCallback.
 */
package com.brimemex.onesdk.onesdkcore.framework;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.request.CancellationCancelRequest;
import com.brimemex.onesdk.onesdkcore.request.CancellationCheckRequest;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.bean.OneSDKAccount;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.CancellationDialog;
import com.brimemex.onesdk.onesdkcore.util.ToastUtil;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OneSDKController {
    /**
     * Shared by all callers; it is true from the moment a check request is sent until
     * finishAndNotify runs. While it is true, checkCancellation skips the request and finishes
     * straight away.
     */
    private static final AtomicBoolean cancellationInProgress = new AtomicBoolean(false);

    private OneSDKController() {
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first loaded, on the first
     * getInstance call. Class initialization makes that creation happen only once, even with
     * concurrent callers.
     */
    private static class InstanceHolder {
        private static final OneSDKController INSTANCE = new OneSDKController();
    }

    public static OneSDKController getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Shows nothing for a null activity, an empty or null message, or a finishing activity. The
     * finishing check is repeated on the UI thread because the activity can start finishing
     * between posting the runnable and running it.
     */
    private void showToast(final Activity activity, final String message) {
        if (activity != null && !TextUtils.isEmpty(message) && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        ToastUtil.makeToast(activity, message, false);
                    }
                }
            });
        }
    }

    /**
     * Clears the in-progress flag before notifying, so code started from the callback can begin a
     * new check. Passing a null activity or message suppresses the toast, which the cancel and
     * back paths use to end without one.
     */
    private void finishAndNotify(Activity activity, String message, FinishCallback callback) {
        cancellationInProgress.set(false);
        showToast(activity, message);
        callback.onFinished();
    }

    /**
     * Builds the dialog on the UI thread; if the activity is already finishing, it ends the flow
     * with the caller's message instead. message is the caller's fallback toast text, and
     * dialogMessage is the server's text shown inside the dialog.
     */
    private void showCancellationDialog(final Activity activity, final String tempToken, final String message,
                                        final String dialogMessage, final String userId,
                                        final String cancellationId, final FinishCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    finishAndNotify(activity, message, callback);
                } else {
                    CancellationDialog cancellationDialog = new CancellationDialog(activity);
                    // Guards the single call to finishAndNotify. Whichever of cancel, back, or a
                    // successful withdraw reply wins the compareAndSet ends the flow, and later
                    // paths are ignored, so the FinishCallback cannot run twice for one dialog.
                    final AtomicBoolean dialogFinished = new AtomicBoolean(false);
                    cancellationDialog.setMessage(dialogMessage);
                    cancellationDialog.setOnButtonClickListener(new String[]{"\u64a4\u56de\u6ce8\u9500", "\u4ecd\u7136\u6ce8\u9500"}, new CancellationDialog.OnButtonClickListener() {
                        @Override
                        public void onCancelClick(Dialog dialog) {
                            InnerAnalyticsAPI.getInstance().logCancellationDialogClickRemain(userId);
                            dialog.dismiss();
                            if (dialogFinished.compareAndSet(false, true)) {
                                finishAndNotify(null, null, callback);
                            }
                        }

                        @Override
                        public void onConfirmClick(final Dialog dialog) {
                            InnerAnalyticsAPI.getInstance().logCancellationDialogClickWithdraw(userId);
                            // Confirming only sends the withdraw request; the dialog is dismissed
                            // when a successful reply arrives, not here.
                            new CancellationCancelRequest(activity, userId, tempToken, cancellationId,
                                    new CancellationCancelRequest.CancelCallback() {
                                        @Override
                                        public void onSuccess(NewApiResponseCommon result) {
                                            // If the activity finished while the request was in
                                            // flight, the caller's message is used and the dialog
                                            // is left alone.
                                            if (activity.isFinishing()) {
                                                if (dialogFinished.compareAndSet(false, true)) {
                                                    finishAndNotify(activity, message, callback);
                                                }
                                            } else {
                                                // The toast on this path is the server's reply
                                                // message, not the caller's, and it is shown whether
                                                // or not the withdraw succeeded. Only the analytics
                                                // event depends on reply code 0.
                                                dialog.dismiss();
                                                String resultMessage = result.getMessage();
                                                if (dialogFinished.compareAndSet(false, true)) {
                                                    finishAndNotify(activity, resultMessage, callback);
                                                }
                                                if (result.getCode() == 0) {
                                                    InnerAnalyticsAPI.getInstance().logWithdrawCancellationSuccess(userId);
                                                } else {
                                                    InnerAnalyticsAPI.getInstance().logWithdrawCancellationFail(userId);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(VolleyError error) {
                                            // This path neither dismisses the dialog nor calls
                                            // finishAndNotify, so cancellationInProgress stays set
                                            // until another path ends the flow.
                                            showToast(activity, OneSDKLocalConfig.getInstance().CORE_NETWORK_ERROR);
                                        }

                                        @Override
                                        public void onNetworkError(String url) {
                                            showToast(activity, OneSDKLocalConfig.getInstance().CORE_NETWORK_ERROR);
                                        }
                                    }).execute();
                        }

                        @Override
                        public void onBackClick() {
                            InnerAnalyticsAPI.getInstance().logCancellationDialogClickRemain(userId);
                            if (dialogFinished.compareAndSet(false, true)) {
                                finishAndNotify(null, null, callback);
                            }
                        }
                    });
                    cancellationDialog.show();
                    // The open event is logged only on this branch, never when the activity was
                    // already finishing.
                    InnerAnalyticsAPI.getInstance().logOpenCancellationDialog(userId);
                }
            }
        });
    }

    /**
     * Being synchronized, together with the flag's get-then-set inside this method, keeps two
     * concurrent callers from both starting a request. A finishing activity or an empty tempToken
     * skips the check and finishes with the caller's message. tokenOrUserId is handed to the
     * request unchanged.
     */
    public synchronized void checkCancellation(final Activity activity, final String tokenOrUserId,
                                               final String tempToken, final String message,
                                               final FinishCallback callback) {
        if (activity.isFinishing() || TextUtils.isEmpty(tempToken) || cancellationInProgress.get()) {
            finishAndNotify(activity, message, callback);
        } else {
            cancellationInProgress.set(true);
            new CancellationCheckRequest(activity, tokenOrUserId, tempToken,
                    new CancellationCheckRequest.CheckCallback() {
                        @Override
                        public void onSuccess(NewApiResponseCommon result) {
                            if (activity.isFinishing()) {
                                finishAndNotify(activity, message, callback);
                            } else {
                                // Only reply code 0 with a non-empty result map can lead to the
                                // dialog. Any other code, a null or empty map, or a request error
                                // ends with the caller's message.
                                if (result.getCode() == 0) {
                                    Map<String, String> data = result.getResult();
                                    if (data == null || data.isEmpty()) {
                                        finishAndNotify(activity, message, callback);
                                    } else {
                                        String cancellationId = data.get("cancellationId");
                                        String msg = data.get("msg");
                                        String userId = data.get("userId");
                                        String cancelable = data.get("cancelable");
                                        // Worked cases: cancellationId "12", userId "34" and
                                        // cancelable "1" show the dialog. The same reply with
                                        // cancelable "0" or missing finishes with the server's msg
                                        // as the toast, and a null msg means no toast. A
                                        // cancellationId of "0" or empty, or an empty userId,
                                        // finishes with the caller's message as if nothing were
                                        // pending.
                                        if (TextUtils.isEmpty(cancellationId) || "0".equals(cancellationId) || TextUtils.isEmpty(userId)) {
                                            finishAndNotify(activity, message, callback);
                                        } else {
                                            if ("1".equals(cancelable)) {
                                                showCancellationDialog(activity, tempToken, message, msg, userId, cancellationId, callback);
                                            } else {
                                                finishAndNotify(activity, msg, callback);
                                            }
                                        }
                                    }
                                } else {
                                    finishAndNotify(activity, message, callback);
                                }
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            finishAndNotify(activity, message, callback);
                        }

                        @Override
                        public void onNetworkError(String url) {
                            finishAndNotify(activity, message, callback);
                        }
                    }).execute();
        }
    }

    /**
     * Called when a check flow ends, on the thread that ended it. That is the caller's thread for
     * an early exit, the thread delivering the check reply, or the UI thread for dialog paths.
     */
    public interface FinishCallback {
        void onFinished();
    }

    // The controller's older API, still called by the legacy facade (com.tortatix.sdk) and the
    // older tasks; each forwards to CoreManager.

    public int getChannelId() {
        return CoreManager.getInstance().getChannelId();
    }

    public String getChannelName() {
        return CoreManager.getInstance().getChannelName();
    }

    public int getAppId() {
        return CoreManager.getInstance().getAppId();
    }

    public OneSDKAccount getAccount() {
        return CoreManager.getInstance().getAccount();
    }

    /** The role's login to a server is the report of entering it. */
    public void login(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        CoreManager.getInstance().enterServer(userInfo, callback);
    }

    public void createRole(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        CoreManager.getInstance().createRole(userInfo, callback);
    }

    /**
     * A role level change is reported through CoreManager's levelUp.
     */
    public void roleLevelChange(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        CoreManager.getInstance().levelUp(userInfo, callback);
    }

    /**
     * Reads CoreManager's static channel field directly rather than going through getInstance.
     */
    static OneSDKChannelBase getManager() {
        return CoreManager.channel;
    }

    /** A no-op callback for null, as the channel calls onComplete without a check. */
    static IOneSDKAPICallback.ICompleteCallback wrapCallback(OneSDKController controller,
                                                            IOneSDKAPICallback.ICompleteCallback callback) {
        // A non-null callback is returned as is; a null one yields a new no-op object on each
        // call.
        if (callback != null) {
            return callback;
        }
        return new IOneSDKAPICallback.ICompleteCallback() {
            @Override
            public void onComplete() {
            }
        };
    }
}
