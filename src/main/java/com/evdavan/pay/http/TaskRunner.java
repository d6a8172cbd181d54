/*
 * Runs a PayResponse's work as a task and reports the outcome through callbacks: run checks
 * connectivity, RequestTask shows an optional loading dialog, runs the ResultTask from
 * getErrorType in doInBackground, then dispatches the ApiResponse code to the callback from
 * getStatusType. The task holds its Context only weakly, and toasts and dialog dismissal are
 * skipped once that Context is gone. The shared TaskRunner keeps no state of its own.
 */
package com.evdavan.pay.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.evdavan.pay.PayManager;
import com.evdavan.pay.bean.ApiResponse;
import com.evdavan.pay.common.PayResources;
import com.evdavan.sdk.util.NetworkUtil;
import com.evdavan.sdk.util.ActivityUtils;
import com.evdavan.sdk.util.DialogUtil;
import com.evdavan.sdk.util.LogUtil2;
import com.evdavan.sdk.util.ResourceUtil;
import com.evdavan.sdk.util.ToastUtil2;

import java.lang.ref.WeakReference;

/**
 * 基于AsyncTask封装的任务，用来进行‘请求’或其他‘异步操作’
 * <p>
 * 处理一下几个事情：
 * - 调用时的context判断
 * - 在执行请求时，displayDialog
 * - 在执行请求时，context失效则不操作
 * - 执行请求后，会在主线程通过callback的相关回调方法处理返回的结果
 */
public class TaskRunner {
    private static final String TAG = "j";
    private static final TaskRunner instance = new TaskRunner();

    public static final TaskRunner getInstance() {
        return instance;
    }

    private TaskRunner() {
    }

    /**
     * When the network is down, no task runs; onRequestStart, onNetworkError and onRequestFinish
     * are called in turn.
     */
    public void run(Context context, PayResponse t) {
        // Null arguments throw at once rather than failing later inside the task.
        if (context == null || t == null) {
            throw new IllegalArgumentException("params is null");
        }
        if (!NetworkUtil.getInstance(context).isConnected()) {
            if (t.getStatusType() != null) {
                t.getStatusType().onRequestStart();
                t.getStatusType().onNetworkError();
                t.getStatusType().onRequestFinish();
            }
            return;
        }
        // A fresh task is built for every call.
        RequestTask task = new RequestTask(context, t);
        task.execute();
    }

    /**
     * No-op base for callbacks: error toasts shown, dialog allowed; subclasses override only the
     * events they need.
     */
    public static class DefaultCallback<T> implements ResponseCallback<T> {
        @Override
        public boolean shouldShowError() {
            return true;
        }

        @Override
        public boolean isDialogDisabled() {
            return false;
        }

        @Override
        public void onRequestStart() {
        }

        @Override
        public void onSuccess(ApiResponse<T> response) {
        }

        @Override
        public void onFailed(ApiResponse<T> eResponse) {
        }

        @Override
        public void onInvalidToken(ApiResponse<T> eResponse) {
        }

        @Override
        public void onDialogShow() {
        }

        @Override
        public void onDialogClick() {
        }

        @Override
        public void onNetworkError() {
        }

        @Override
        public void onRequestFinish() {
        }
    }

    /**
     * 请求过程的回调
     */
    public interface TaskCallback {

        /**
         * Within this file onRequestStart is called only from run's offline branch; RequestTask
         * begins with onDialogShow instead.
         */
        void onRequestStart();

        void onDialogShow();

        /**
         * Checked in onPreExecute; true skips both onDialogShow and the dialog.
         */
        boolean isDialogDisabled();

        /**
         * Only a false here hides the toast in showErrorToast; the network-error toast does not
         * check it.
         */
        boolean shouldShowError();

        void onDialogClick();

        void onRequestFinish();

        void onNetworkError();

    }

    /**
     * 请求返回结果的回调
     */
    public interface ResponseCallback<T> extends TaskCallback {

        /**
         * Called only for code 0, after getStatusType is cast to ResponseCallback, so a status
         * callback must implement it when responses can arrive.
         */
        void onSuccess(ApiResponse<T> response);
        /**
         * Called for code 10004, after logout.
         */
        void onInvalidToken(ApiResponse<T> eResponse);
        /**
         * Called for code 1 and for any code not handled by its own case.
         */
        void onFailed(ApiResponse<T> eResponse);

    }


    /**
     * 执行任务
     */
    public interface Task2 {

    }

    /**
     * 返回结果的执行的任务
     */
    public interface ResultTask<T> extends Task2 {
        /**
         * Called from fetchResponse; its ApiResponse, or null, goes on to handleResult.
         */
        ApiResponse<T> runTask();
    }

    public class RequestTask extends AsyncTaskCompat {

        protected PayResponse callback;

        /**
         * Weak, so a pending task does not keep an Activity reachable.
         */
        protected WeakReference<Context> contextRef;

        /**
         * Created only when getResultMsg is non-empty.
         */
        private Dialog progressDialog;

        public RequestTask(Context context, PayResponse requestTask) {
            this.contextRef = new WeakReference<Context>(context);
            this.callback = requestTask;
        }

        @Override
        protected void onPreExecute() {
            final Context context = this.contextRef.get();
            // The task is cancelled before it runs when the context is gone. Cancelling also
            // skips onPostExecute, so no result callbacks fire. When the callback disables the
            // dialog, the task runs without it.
            if (context == null) {
                cancel(true);
                return;
            }
            if (callback.getStatusType() != null && callback.getStatusType().isDialogDisabled()) {
                return;
            }
            // onDialogShow fires even when no message is set and so no dialog appears.
            if (callback.getStatusType() != null) {
                callback.getStatusType().onDialogShow();
            }
            if (!TextUtils.isEmpty(callback.getResultMsg())) {
                // A dialog left from before is dismissed and dropped before a new one is made.
                if (progressDialog != null) {
                    try {
                        dismissDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    progressDialog = null;
                }
                // Tapping the dialog dismisses it, cancels the task and then reports
                // onDialogClick.
                progressDialog = DialogUtil.createLoadingDialog(context, callback.getResultMsg(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissDialog();
                        cancel(true);
                        if (callback.getStatusType() != null) {
                            callback.getStatusType().onDialogClick();
                        }
                    }
                });
                showDialog();
            }
        }


        protected void showDialog() {
            try {
                // Show failures are logged rather than thrown.
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } catch (Exception e) {
                LogUtil2.error(TAG, "showDialog: ", e);
            }

        }

        protected void dismissDialog() {
            // Dismisses only when the context is a live Activity; otherwise the dialog stays and
            // an error is logged.
            if (progressDialog != null && progressDialog.isShowing()) {
                Context context = contextRef.get();
                if (context instanceof Activity) {
                    if (ActivityUtils.isActivityAlive((Activity) context)) {
                        progressDialog.dismiss();
                    }
                } else {
                    Log.e(TAG, "---------------Error! Dialog's context is not an Activity!----------------------");
                }
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // May be null, which handleResult treats as a network error.
            ApiResponse eResponse = fetchResponse(params);
            return eResponse;
        }

        @Override
        protected void onPostExecute(Object result) {
            ApiResponse response = (ApiResponse) result;
            handleResult(response);
        }

        protected ApiResponse fetchResponse(Object... params) {

            // getErrorType must return a ResultTask or this cast fails; with none, null is
            // returned.
            if (this.callback.getErrorType() != null) {
                return ((ResultTask) this.callback.getErrorType()).runTask();
            } else {
                return null;
            }
        }

        protected void handleResult(ApiResponse response) {

            Context context = null;

            // With the context lost, a callback whose isSuccess is false ends here with no
            // callbacks; when it is true the run goes on with a null context, so callbacks still
            // fire but toasts and the invalid-token logout are skipped.
            if (contextRef.get() == null) {
                if (this.callback.isSuccess()) {
                    LogUtil2.warn(TAG, "onPostExecute: ignore context is null");
                } else {
                    return;
                }
            }

            context = contextRef.get();
            dismissDialog();
            // A null response reports a network error and finishes without reaching the switch.
            if (response == null) {
                showNetworkError();
                if (callback.getStatusType() != null) {
                    callback.getStatusType().onRequestFinish();
                }
                return;
            }

            switch (response.getCode()) {
                case -1:
                    //相应网络异常的回调
                    LogUtil2.debug(TAG, "HttpResponseCode.NETWORK_ERROR");
                    // Code -1 takes only the network-error path; onFailed is not called.
                    showNetworkError();
                    break;

                case 0:
                    LogUtil2.debug(TAG, "HttpResponseCode.SUCCEED");
                    if (callback.getStatusType() != null) {
                        ((ResponseCallback) callback.getStatusType()).onSuccess(response);
                    }
                    break;

                case 10004:
                    LogUtil2.debug(TAG, "HttpResponseCode.INVALID_TOKEN");
                    if (context != null) {
                        if (PayManager.getInstance(context).getUserInfo() != null) {
                            // The toast shows only if a user was stored; the logout below runs
                            // whenever a context exists.
                            ToastUtil2.showToast(context, PayResources.getString(context, "BaseResultAsyncTask_invalid_token"));
                        }
                        PayManager.getInstance(context).logout();
                    }

                    if (callback.getStatusType() != null) {
                        ((ResponseCallback) callback.getStatusType()).onInvalidToken(response);
                    }
                    break;

                case 1:
                    LogUtil2.debug(TAG, "HttpResponseCode.FAILED");
                    showErrorToast(response);
                    if (callback.getStatusType() != null) {
                        ((ResponseCallback) callback.getStatusType()).onFailed(response);
                    }
                    break;
                default:
                    LogUtil2.debug(TAG, "HttpResponseCode.default");
                    // Any code other than -1, 0, 1 and 10004 is handled as a failure, like code 1.
                    showErrorToast(response);
                    if (callback.getStatusType() != null) {
                        ((ResponseCallback) callback.getStatusType()).onFailed(response);
                    }
                    break;
            }
            // onRequestFinish is reached on every code path except the early return for a lost
            // context.
            if (callback.getStatusType() != null) {
                callback.getStatusType().onRequestFinish();
            }
        }

        protected void showErrorToast(ApiResponse<?> response) {
            // A null status callback still gets the toast; only shouldShowError returning false
            // hides it.
            if (callback.getStatusType() != null && !callback.getStatusType().shouldShowError()) {
                return;
            }
            if (contextRef.get() == null) {
                return;
            }
            Context context = contextRef.get();
            // The server message is preferred; an empty one falls back to a generic resource
            // string.
            if (!TextUtils.isEmpty(response.getMessage())) {
                ToastUtil2.showToast(context, response.getMessage());
            } else { // code 错误
                ToastUtil2.showToastText(context, ResourceUtil.getString(context, "lib_pay_is_request_failed"));
            }
        }

        /**
         * <b>概要:</b><br>
         * 网络错误的处理，如“网络错误，请重试”等
         */
        protected void showNetworkError() {
            // onNetworkError is sent before the context check, so the callback hears of it even
            // when no toast can be shown.
            if (callback.getStatusType() != null) {
                callback.getStatusType().onNetworkError();
            }
            if (contextRef.get() == null) {
                return;
            }
            Context context = contextRef.get();
            ToastUtil2.showToast(context, PayResources.getString(context, "BaseResultAsyncTask_netword_error"));
        }

        public void execute() {
            // 3.0支持执行子线程，3.0以前会报错 java.lang.NoSuchMethodError

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // On API 11 and newer the task starts on THREAD_POOL_EXECUTOR; older versions use
                // plain execute.
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Object[0]);
            } else {
                execute(new Object[0]);
            }

        }

    }

}
