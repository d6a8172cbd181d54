/*
 * Posts a user id, temporary token and cancellation id to the cancellation-cancel URL through the
 * NewApiRequest flow. The constructor fixes the URL, response class and progress text. Calling
 * execute on the base then calls buildRequest to fill the request bean. The base routes the
 * outcome to one of the three hooks, and each hook forwards to the optional CancelCallback. Which
 * of the three fires tells the listener whether no network was found, the call failed, or a
 * response was parsed.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCancellationCancel;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;

/**
 * @explain：注销流程取消
 */
public final class CancellationCancelRequest extends NewApiRequest<NewApiResponseCommon> {
    private final String userId;
    private final String tempToken;
    private final String cancellationId;
    private final CancelCallback listener;

    public CancellationCancelRequest(Activity activity,
                                     String userId,
                                     String tempToken,
                                     String cancellationId,
                                     final CancelCallback listener) {
        // A non-null tips string makes the base class build a cancelable spinner dialog that is
        // shown while the request runs.
        super(activity, DownloadParams.getCancellationCancelUrl(), NewApiResponseCommon.class, OneSDKLocalConfig.getInstance().CORE_NET_REQUEST);
        this.userId = userId;
        this.tempToken = tempToken;
        this.cancellationId = cancellationId;
        this.listener = listener;
    }


    @Override
    protected void onError(VolleyError error) {
        // The listener may be null, in which case every outcome is dropped silently.
        if (listener != null) {
            listener.onError(error);
        }
    }

    @Override
    protected void onSuccess(NewApiResponseCommon result) {
        if (listener != null) {
            listener.onSuccess(result);
        }
    }

    @Override
    protected void onNetworkError(String error) {
        if (listener != null) {
            listener.onNetworkError(error);
        }
    }

    @Override
    public NewApiRequestCommon buildRequest() {
        NewApiRequestCancellationCancel cancel = new NewApiRequestCancellationCancel();
        cancel.setUserId(userId);
        cancel.setTempToken(tempToken);
        cancel.setCancellationId(cancellationId);
        return cancel;
    }

    /**
     * onNetworkError carries the localized message used when no network is detected before
     * sending, onError the failure from the sender, and onSuccess the parsed response, whose code
     * the listener must check itself.
     */
    public interface CancelCallback {
        void onError(VolleyError error);

        void onSuccess(NewApiResponseCommon result);

        void onNetworkError(String error);
    }

}
