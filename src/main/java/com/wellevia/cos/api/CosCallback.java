/*
 * Two-outcome callback: a result on success, or code and message.
 */
package com.wellevia.cos.api;

public interface CosCallback<T> {
    void onSuccess(T success);

    void onFail(int errorCode, String errorMsg);
}
