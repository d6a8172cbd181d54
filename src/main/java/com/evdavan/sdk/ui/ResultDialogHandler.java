/*
 * Runs a network request as a background task and turns its BaseResult into callbacks, showing a
 * loading dialog while it runs. execute starts the task. onPreExecute checks the network and shows
 * the dialog, and doInBackground delegates to runInBackground. onPostExecute passes the result
 * through onResult to handleResponse, which dismisses the dialog and dispatches on the response
 * code to overridable hooks. The caller's Context is held only weakly; handleResponse and the
 * toast helpers return early once it has been cleared.
 */
package com.evdavan.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.evdavan.pay.http.AsyncTaskCompat;
import com.evdavan.sdk.CorePlatform;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.common.CommonParams;
import com.evdavan.sdk.util.ActivityUtils;
import com.evdavan.sdk.util.DialogUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.lang.ref.WeakReference;

public abstract class ResultDialogHandler extends AsyncTaskCompat {
    public static final String TAG = "e";

    /**
     * A weak reference, so a pending request does not keep the caller's Activity from being
     * collected.
     */
    protected WeakReference<Context> contextRef;

    private Dialog loadingDialog;
    /**
     * loading的msg
     */
    private String message;
    /**
     * 是否显示loading，默认显示
     */
    private boolean showLoading;
    /**
     * 是否弹出网络连接超时
     */
    private boolean showRetry = false;

    @Override
    protected void onPreExecute() {
        startRequest();
    }

    @Override
    protected Object doInBackground(Object... params) {
        return runInBackground(params);
    }

    /**
     * The request itself, run in the background; its result goes to onResult.
     */
    protected Object runInBackground(Object... params) {
        // The default returns null, which handleResponse reports as an account error. Overrides
        // should return a BaseResult, because onResult casts the result to that type.
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        onResult(result);
    }

    protected void startRequest() {
        Context context = contextRef.get();

        if (context == null) {
            cancel(true);
        }

        // When offline the task is cancelled and no loading dialog is shown.
        if (checkNetworkUnavailable()) {
            return;
        }
        // The dialog is shown only when showLoading is set and the context is a live Activity. It
        // is created on first use and reused on later starts.
        if (showLoading && context instanceof Activity
                && ActivityUtils.isActivityAlive((Activity) context)) {
            if (loadingDialog == null) {
                loadingDialog = DialogUtil.createLoadingDialog(context, message,
                        new View.OnClickListener() { // 点击重试
                            @Override
                            public void onClick(View v) {
                                // The dialog's retry action dismisses it, cancels this task and
                                // hands control to onRetry, which must start any new request
                                // itself.
                                loadingDialog.dismiss();
                                cancel(true);
                                onRetry();
                            }
                        });
                if (loadingDialog != null) {
                    // The owner is recorded so that dismissLoadingDialog can check the activity is
                    // still alive before dismissing.
                    loadingDialog.setOwnerActivity((Activity)context);
                }
            }
            showLoadingDialog();
        }
    }

    protected void onResult(Object o) {
        // A non-BaseResult value from runInBackground would fail this cast.
        handleResponse((BaseResult) o);
    }

    /**
     * 检测网络异常
     *
     * @return
     */
    protected boolean checkNetworkUnavailable() {
        if (!NetworkUtil.getInstance(contextRef.get()).isNetworkAvailable()) {
            cancel(true);
            return true;
        }
        return false;
    }

    /**
     * 显示加载中
     */
    protected void showLoadingDialog() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 取消加载中
     */
    protected void dismissLoadingDialog() {
        // Dismissal is attempted only while the owning activity is alive, and any exception from
        // dismiss is caught, so a closing screen cannot crash the callback.
        if (loadingDialog != null && loadingDialog.isShowing() && ActivityUtils.isActivityAlive(loadingDialog.getOwnerActivity())) {
            try {
                loadingDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 网络请求异步回调，根据返回码处理
     *
     * @param response
     */
    protected void handleResponse(BaseResult<?> response) {
        Context context = contextRef.get();
        // If the caller is gone, neither the dialog nor any hook is handled.
        if (context == null) {
            return;
        }
        dismissLoadingDialog();
        if (response == null) {
            // A null response only shows the account-error toast; no hook runs.
            showAccountError();
            return;
        }
        // Code 0 goes to onSuccess3. Codes 1 and unlisted codes toast the server message and then
        // call onFailed. Code 302 calls only onRedirect, and 10017 calls onFailed without a toast.
        // Code -1 toasts a network error before onFailed, and 12004 calls onTimeout only when
        // showRetry is set and otherwise does nothing.
        switch (response.getCode()) {
            case 0: // SUCCEED
                LogUtil2.info(TAG, "HttpResponseCode.SUCCEED");
                onSuccess3(response);
                break;
            case 1: // FAILED
                LogUtil2.info(TAG, "HttpResponseCode.FAILED");
                showErrorMessage(response);
                onFailed(response);
                break;
            case 302:
                onRedirect(response);
                break;
            case 10004: // INVALID_TOKEN
                LogUtil2.info(TAG, "HttpResponseCode.INVALID_TOKEN");
                // The relogin toast appears only if an account was stored, but logout and
                // onInvalidToken always follow.
                if (CorePlatform.getInstance().getAccount(context) != null) {
                    ToastUtil2.showToast(context, CommonParams.getString(context,
                            "lib_login_error_and_relogin"));
                }
                CorePlatform.getInstance().logout(context);
                onInvalidToken(response);
                break;
            case 10017: // WEIBO_NOT_EXIT_OR_TOKEN_INVALID
                LogUtil2.info(TAG, "HttpResponseCode.WEIBO_NOT_EXIT_OR_TOKEN_INVALID");
                onFailed(response);
                break;
            case -1: // NETWORK_ERROR
                LogUtil2.info(TAG, "HttpResponseCode.NETWORK_ERROR");
                ToastUtil2.showToast(context, CommonParams.getString(context,
                        "lib_login_network_error"));
                onFailed(response);
                break;
            case 12004:
                if (showRetry) {
                    onTimeout();
                }
                break;
            default:
                LogUtil2.info(TAG, "HttpResponseCode.default");
                showErrorMessage(response);
                onFailed(response);
                break;
        }
    }

    protected void showErrorMessage(BaseResult<?> response) {
        Context context = contextRef.get();
        if (context != null && response != null && !TextUtils.isEmpty(response.getMessage())) {
            ToastUtil2.showToast(context, "" + response.getMessage());
        }
    }

    protected void showAccountError() {
        Context context = contextRef.get();
        if (context != null) {
            ToastUtil2.showToast(context, CommonParams.getString(context,
                    "lib_login_account_error"));
        }
    }

    protected void onSuccess3(BaseResult<?> response) {

    }

    protected void onFailed(BaseResult<?> response) {

    }

    protected void onInvalidToken(BaseResult<?> response) {

    }

    protected void onRedirect(BaseResult<?> response) {

    }

    protected void onTimeout() {

    }

    protected void onRetry() {

    }

    public ResultDialogHandler(Context context, String message) {
        this(context, message, true);
    }

    public ResultDialogHandler(Context context, String message, boolean isShowLoading) {
        this(context, message, isShowLoading, false);
    }

    public ResultDialogHandler(Context context, String message,
                               boolean isShowLoading, boolean showRetry) {
        contextRef = new WeakReference<>(context);
        this.message = message;
        this.showLoading = isShowLoading;
        this.showRetry = showRetry;
    }

    public void execute() {
        // On API 11 and above the task goes to the shared THREAD_POOL_EXECUTOR; older versions use
        // plain execute. Both paths pass no parameters, so runInBackground receives an empty
        // array.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[0]);
        } else {
            execute(new Object[0]);
        }
    }

    public ResultDialogHandler setShowLoading(boolean isShowLoading) {
        // Returns this for chaining. It takes effect only before execute, because showLoading is
        // read in startRequest.
        this.showLoading = isShowLoading;
        return this;
    }
}
