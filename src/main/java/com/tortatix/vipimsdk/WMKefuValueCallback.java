/*
 * Generic result callback: success carries a typed value, and failure carries a code and a
 * message.
 */
package com.tortatix.vipimsdk;

/**
 * @description 带返回值的通用回调.
 */
@SuppressWarnings("unused")
public interface WMKefuValueCallback<T> {

	void onSuccess(T t);

	void onFail(int code, String errorMsg);
}
