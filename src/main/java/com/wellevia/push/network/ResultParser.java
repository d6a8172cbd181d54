package com.wellevia.push.network;

/**
 * Called on the worker thread. If it throws, the request ends without any listener callback.
 */
public interface ResultParser<T> {
    /**
     * 解析http返回内容
     * @param resultStr http请求的http内容，String类型
     * @return 结果 T:类型
     * @throws Exception 解析异常
     */
    T parse(String resultStr) throws Exception;
}
