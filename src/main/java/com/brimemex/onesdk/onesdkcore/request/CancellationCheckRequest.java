/*
 * Posts the user id and temporary token to the cancellation-check URL through the NewApiRequest
 * flow, the same way as the cancel request but without a cancellation id. The outcome reaches the
 * optional CheckCallback by one of three paths: no network before sending, a failed call, or a
 * parsed NewApiResponseCommon. No path inspects the response code, which is left to the listener.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.brimemex.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCancellationCheck;
import com.brimemex.onesdk.onesdkcore.bean.NewApiRequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.NewApiResponseCommon;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;

/**
 * @explain：注销-可注销状态检查
 */
public final class CancellationCheckRequest extends NewApiRequest<NewApiResponseCommon> {

    private final String userId;
    private final String tempToken;
    private final CheckCallback listener;

    public CancellationCheckRequest(Activity activity,
                                    String userId,
                                    String tempToken,
                                    final CheckCallback listener) {
        super(activity, DownloadParams.getCancellationCheckUrl(), NewApiResponseCommon.class, OneSDKLocalConfig.getInstance().CORE_NET_REQUEST);
        this.userId = userId;
        this.tempToken = tempToken;
        this.listener = listener;
    }

    @Override
    protected void onError(VolleyError error) {
        // The listener may be null; the error is then dropped.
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
        NewApiRequestCancellationCheck check = new NewApiRequestCancellationCheck();
        check.setUserId(userId);
        check.setTempToken(tempToken);
        return check;
    }


    /**
     * onSuccess fires for any parsed response, including a non-zero code, so deciding whether
     * cancellation is allowed is up to the implementer.
     */
    public interface CheckCallback {
        void onError(VolleyError error);

        void onSuccess(NewApiResponseCommon result);

        void onNetworkError(String error);
    }

}
