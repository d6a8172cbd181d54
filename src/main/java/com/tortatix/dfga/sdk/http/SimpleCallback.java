/*
 * Lets callers implement only onSuccess; errors just print their stack trace.
 */
package com.tortatix.dfga.sdk.http;

public abstract class SimpleCallback<T> implements Callback<T> {

    @Override
    public void onError(Throwable ex) {
        ex.printStackTrace();
    }

}
