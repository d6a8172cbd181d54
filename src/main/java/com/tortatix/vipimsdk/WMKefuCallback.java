/*
 * Completion callback with no result value. A failure reports an int code and a message.
 */
package com.tortatix.vipimsdk;

public interface WMKefuCallback {

    void onSuccess();

    void onFail(int code, String message);


}
