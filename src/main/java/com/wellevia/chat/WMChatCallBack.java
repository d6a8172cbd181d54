/*
 * Reports an outcome: onSuccess carries no value, while onFail gives an error code and message.
 */
package com.wellevia.chat;

public interface WMChatCallBack {

    void onSuccess();

    void onFail(int errCode, String errMsg);
}
