package com.tortatix.activity.net;

/**
 * 网络请求返回结果基类接口
 *@param <T> 回调结果实体类类型
 * */
public interface ResponseCallback<T> {
    /**
     * Receives the result entity of type T. Failures go to onError instead.
     */
    void onResult(T response);

    void onError(Throwable throwable);
}
