/*
 * A generic callback carrying either a value or an exception.
 */
package com.tortatix.vipimsdk.core;

public interface ValueCallback<T> {

    void onSuccess(T t);

    void onFailure(Exception e);
}
