package com.wellevia.push.network;

import com.wellevia.push.bean.StandardBaseResult;

/**
 * BaseHttpClient calls both methods on the main thread. onFailure also fires when the network is
 * gone at delivery, with code -1.
 */
public interface ResultListener<T> {

    /**
     * 成功，服务端返回码为0
     * @param result 结果
     */
    void onSuccess(StandardBaseResult<T> result);

    /**
     * 失败，网络错误或服务端返回码非0
     * @param result 结果
     */
    void onFailure(StandardBaseResult<T> result);

}
