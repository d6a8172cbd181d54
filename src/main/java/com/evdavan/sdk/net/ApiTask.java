package com.evdavan.sdk.net;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evdavan.pay.http.AsyncTaskCompat;
import com.evdavan.sdk.util.ActivityUtils;
import com.evdavan.sdk.bean.BaseResult;
import com.evdavan.sdk.util.DialogUtil;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.lang.ref.WeakReference;

/**
 * Base of the request tasks. The request's url slot holds the loading message: when it is set and
 * the context is a live activity, a loading dialog shows while the request runs.
 */
public abstract class ApiTask extends AsyncTaskCompat<Object, Object, Object> {
    /**
     * Held weakly so a pending request does not keep a finished activity alive. Every use copes
     * with a null context.
     */
    protected final WeakReference<Context> contextRef;
    protected final BaseRequest callback;
    private boolean hideProgress;
    private Dialog progressDialog;

    public ApiTask(Context context, BaseRequest callback) {
        this.contextRef = new WeakReference<>(context);
        this.callback = callback;
    }

    public void setHideProgress(boolean hideProgress) {
        this.hideProgress = hideProgress;
    }

    public void execute() {
        // Runs on the shared pool, so several requests can be in flight at once.
        executeOnExecutor(THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Context context = contextRef.get();
        // A collected context skips this check, and the request is sent anyway.
        if (context != null && !NetworkUtil.getInstance(context).isNetworkAvailable()) {
            // Not sent: the callback hears of the missing network instead of a result.
            cancel(true);
            ToastUtil2.showToast(context, ResourceUtil.getString(context, "lib_login_network_error"));
            // Only a SimpleCallback hears of the missing network; other callbacks get no call from
            // here.
            if (callback.getErrorCallback() instanceof RequestDispatcher.SimpleCallback) {
                ((RequestDispatcher.SimpleCallback<?>) callback.getErrorCallback()).onNoNetwork();
            }
            return;
        }
        String message = callback.getUrl();
        // A dialog needs a live activity window, so any other context runs the request without
        // one.
        if (hideProgress || TextUtils.isEmpty(message) || !(context instanceof Activity)
                || !ActivityUtils.isActivityAlive((Activity) context)) {
            return;
        }
        // The listener closes the dialog and cancels the task. onCancelled then calls hideProgress
        // again, which does nothing because progressDialog is already null.
        progressDialog = DialogUtil.createLoadingDialog(context, message, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideProgress();
                cancel(true);
            }
        });
        // hideProgress uses the owner activity to check that the activity is still alive before
        // dismissing.
        progressDialog.setOwnerActivity((Activity) context);
        progressDialog.show();
    }

    protected void hideProgress() {
        // Dismissing a dialog whose activity is gone can throw, so such a dialog is only dropped.
        if (progressDialog != null && progressDialog.isShowing()
                && ActivityUtils.isActivityAlive(progressDialog.getOwnerActivity())) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * Shows the server's message of a failed request, unless the callback keeps it quiet. Runs
     * before the callback hears the result.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected void onPostExecute(Object response) {
        super.onPostExecute(response);
        Context context = contextRef.get();
        // A collected context or a response that is not a BaseResult skips both the toast and the
        // invalid-token call.
        if (context == null || !(response instanceof BaseResult)) {
            return;
        }
        BaseResult result = (BaseResult) response;
        ErrorCallback errorCallback = callback.getErrorCallback();
        boolean show = !(errorCallback instanceof RequestDispatcher.SimpleCallback)
                || ((RequestDispatcher.SimpleCallback) errorCallback).shouldShowMessage(result);
        // 0 is success and -1 a network error, so neither of them shows a server message.
        if (result.getCode() != 0 && result.getCode() != -1 && show && !TextUtils.isEmpty(result.getMessage())) {
            ToastUtil2.showToast(context, result.getMessage());
        }
        // Code 10004 reaches onInvalidToken even when shouldShowMessage kept the toast quiet.
        if (result.getCode() == 10004 && errorCallback instanceof RequestDispatcher.SimpleCallback) {
            ((RequestDispatcher.SimpleCallback) errorCallback).onInvalidToken(result);
        }
    }

    /** Tells the user, then the request's callback, that the network failed. */
    protected void showNetworkError() {
        Context context = contextRef.get();
        if (context != null) {
            ToastUtil2.showToast(context, ResourceUtil.getString(context, "lib_login_network_error"));
        }
        // The toast above shows even when the callback is not an ApiErrorListener.
        if (callback.getErrorCallback() instanceof ApiErrorListener) {
            ((ApiErrorListener<?>) callback.getErrorCallback()).onNetworkError();
        }
    }

    @Override
    protected void onCancelled() {
        // Also reached by the no-network cancel(true) in onPreExecute, where no dialog exists yet.
        hideProgress();
    }
}
