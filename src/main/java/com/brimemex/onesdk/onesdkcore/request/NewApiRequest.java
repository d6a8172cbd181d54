/*
 * Runs the same flow as LegacyRequest but sends NewApiRequestCommon beans through
 * NewApiRequestSender. On error it only logs the status code, message and mapped code, with no
 * analytics upload and no domain switch. execute shows the optional dialog, then either reports a
 * missing network or sends. Each outcome dismisses the dialog, calls the matching hook, and
 * cancels the sender's pending requests. The class also declares a LoadCallback and a MultiDexTask
 * that installs MultiDex on the activity and reports success through the stored callback.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.brimemex.android.volley.Response;
import com.brimemex.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.LibNetworkUtil;
import com.brimemex.onesdk.onesdkcore.net.NewApiRequestSender;
import com.brimemex.onesdk.onesdkcore.util.ErrorCodeMapper;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.concurrent.Callable;

/**
 * 新接口请求基类
 */
public abstract class NewApiRequest<T> {
    /**
     * All fields except the dialog and loadCallback are final and set once in the constructor.
     */
    private final NewApiRequestSender requestSender;
    private final String url;
    private final Class<T> responseClass;
    private ProgressDialog progressDialog;
    private final Activity activity;

    NewApiRequest(Activity activity, String url, Class<T> responseClass, String tips) {
        this.activity = activity;
        this.url = url;
        this.responseClass = responseClass;
        this.requestSender = new NewApiRequestSender(this.activity);
        // A null tips skips the dialog, and every later dialog call checks for null; cancelling
        // the dialog cancels the pending requests.
        if (tips != null) {
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(tips);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    NewApiRequest.this.cancel();
                }
            });
        }
    }

    private void start() {
        // The isFinishing check keeps the dialog off an activity that is closing.
        if (progressDialog != null && !progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
        // A network type of -1 takes the no-send path, passing the localized CORE_NET_ENV message
        // to onNetworkError.
        if (LibNetworkUtil.getInstance(activity).getNetworkType() == -1) {
            dismissProgress();
            onNetworkError(OneSDKLocalConfig.getInstance().CORE_NET_ENV);
            cancel();
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        // buildRequest is called at send time, so it reads the subclass's fields as they stand
        // when execute runs.
        requestSender.send(
                url,
                buildRequest(),
                responseClass,
                new Response.Listener<T>() {
                    @Override
                    public void onResponse(T response) {
                        dismissProgress();
                        onSuccess(response);
                        cancel();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only logs; a null error skips the logging but still dismisses the dialog
                        // and reaches onError with null.
                        if (error != null) {
                            String statusCode = "";
                            if (error.networkResponse != null) {
                                LogUtil.d("OneSDKRequest", "");
                                statusCode += error.networkResponse.statusCode;
                            }
                            LogUtil.d("OneSDKRequest", "statusCode = " + statusCode);
                            LogUtil.d("OneSDKRequest", "volleyError = " + error.getMessage());
                            LogUtil.d("OneSDKRequest", "volleyErrorCode = " + ErrorCodeMapper.toErrorCode(error));
                        }
                        // Same order as the success path: dismiss, hook, then cancel.
                        dismissProgress();
                        onError(error);
                        cancel();
                    }
                });
    }

    private void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Runs after every outcome and from the dialog's cancel listener, so it may run more than once
     * for one request.
     */
    void cancel() {
        if (requestSender != null) {
            requestSender.cancelAll();
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onError(VolleyError error);

    protected abstract void onNetworkError(String message);

    public abstract NewApiRequestCommon buildRequest();

    public void execute() {
        start();
    }

    public interface LoadCallback {
        void onSuccess();

        void onFail();
    }

    private LoadCallback loadCallback;

    private static String getTag() {
        return NewApiRequest.class.getName();
    }

    private static LoadCallback getLoadCallback(NewApiRequest<?> request) {
        return request.loadCallback;
    }

    /**
     * Installs MultiDex on this request's activity, then calls onSuccess on the callback held in
     * loadCallback, which must be set before the task runs.
     */
    private class MultiDexTask implements Callable<Void> {
        @Override
        public Void call() {
            MultiDex.install(NewApiRequest.this.activity);
            Log.d(NewApiRequest.getTag(), "LoadMutiDex done");
            NewApiRequest.getLoadCallback(NewApiRequest.this).onSuccess();
            return null;
        }
    }
}
