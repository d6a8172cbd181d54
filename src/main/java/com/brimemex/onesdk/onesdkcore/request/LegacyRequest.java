/*
 * Base class for requests sent through RequestSender; subclasses supply the request bean and three
 * outcome hooks, and execute drives one attempt. start shows the optional progress dialog, then
 * either reports a missing network through onNetworkError or sends. On response or error the
 * listener dismisses the dialog, calls the matching hook, and cancels all pending requests of this
 * sender. Errors from every subclass except ChannelUserInfoRequest are also sent to analytics, and
 * some mapped error codes make DownloadParams switch domain before onError runs.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.brimemex.android.volley.Response;
import com.brimemex.android.volley.VolleyError;
import com.brimemex.onesdk.analytics.InnerAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.net.LibNetworkUtil;
import com.brimemex.onesdk.onesdkcore.net.RequestSender;
import com.brimemex.onesdk.onesdkcore.util.ErrorCodeMapper;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求基类，失败时上报网络错误
 */
public abstract class LegacyRequest<T> {

    private RequestSender requestSender;
    private String url;
    private Class<T> responseClass;
    private ProgressDialog progressDialog;
    /**
     * Package-private so subclasses and helpers in this package read the activity directly.
     */
    Activity activity;

    LegacyRequest(Activity activity,
                  String url,
                  Class<T> responseClass,
                  String tips) {
        this.activity = activity;
        this.url = url;
        this.responseClass = responseClass;
        this.requestSender = new RequestSender(this.activity);
        // A null tips skips the dialog, and every later dialog call checks for null. Touching
        // outside is disabled, so the dialog is cancelled only through the cancel listener's path,
        // which cancels the pending requests.
        if (tips != null) {
            progressDialog = new ProgressDialog(this.activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage(tips);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    LegacyRequest.this.cancel();
                }
            });
        }
    }

    private void start() {
        // The isFinishing check keeps the dialog from being shown on an activity that is closing.
        if (progressDialog != null && !progressDialog.isShowing() && !activity.isFinishing()) {
            progressDialog.show();
        }
        // A network type of -1 takes the no-send path: the dialog is dismissed, the hook gets the
        // localized CORE_NET_ENV message, and nothing is sent.
        if (LibNetworkUtil.getInstance(activity).getNetworkType() == -1) {
            dismissProgress();
            onNetworkError(OneSDKLocalConfig.getInstance().CORE_NET_ENV);
            cancel();
        } else {
            sendRequest();
        }
    }

    private void sendRequest() {
        // buildRequest is called here at send time rather than in the constructor, so state a
        // subclass sets before execute, such as ChannelUserInfoRequest's fallback uid, is
        // included.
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
                        // A null error skips logging, analytics and domain switching but still
                        // dismisses the dialog and reaches onError with null.
                        if (error != null) {
                            String statusCode = "";
                            if (error.networkResponse != null) {
                                LogUtil.d("OneSDKRequest", "");
                                // statusCode stays empty when the error has no network response; a
                                // response with status 404 gives "404".
                                statusCode += error.networkResponse.statusCode;
                            }
                            LogUtil.d("OneSDKRequest", "statusCode = " + statusCode);
                            LogUtil.d("OneSDKRequest", "volleyError = " + error.getMessage());
                            Map<String, String> map = new HashMap<>(1);
                            map.put("VolleyErrorMessage", error.getMessage());
                            int code = ErrorCodeMapper.toErrorCode(error);
                            LogUtil.d("OneSDKRequest", "volleyErrorCode = " + code);
                            // ChannelUserInfoRequest failures are neither uploaded nor logged to
                            // analytics and never switch domain.
                            if (!(LegacyRequest.this instanceof ChannelUserInfoRequest)) {
                                InnerAnalyticsAPI.getInstance().uploadNetError(url, statusCode, code + "" , map);
                                InnerAnalyticsAPI.getInstance().logNetError(url, statusCode, code + "");
                                // 这些错误码时切换域名
                                switch (code) {
                                    case -6:
                                    case -5:
                                    case -3:
                                    case -2:
                                        // Runs before dismissProgress and onError below, so the
                                        // domain has already changed when the hook is called.
                                        DownloadParams.switchDomain();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                        // Same order as the success path: the dialog is gone before the hook runs,
                        // and the sender's requests are cancelled after it.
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
     * Called after every outcome and from the dialog's cancel listener, so it may run more than
     * once for one request.
     */
    void cancel() {
        if (requestSender != null) {
            requestSender.cancelAll();
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onError(VolleyError error);

    protected abstract void onNetworkError(String message);

    public abstract RequestCommon buildRequest();

    /**
     * Subclasses may override this to add checks before calling super.execute, as
     * ChannelUserInfoRequest does.
     */
    public void execute() {
        start();
    }
}
