package com.evdavan.sdk.net;

import com.evdavan.sdk.bean.BaseResult;

/**
 * Hears a request's result by its code: 0 goes to onSuccess, any other code to onFailure.
 */
public interface ApiErrorListener<T> extends ErrorCallback {

    void onSuccess(BaseResult<T> result);

    void onFailure(BaseResult<T> result);

    /**
     * Also reached through ApiTask.showNetworkError, after the network error toast.
     */
    void onNetworkError();
}
