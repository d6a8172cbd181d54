package com.tortatix.activity.chat.callback;

/**
 * Result of sending a customer-service message.
 */
public interface ICustomerServiceSendMsgCallback {
    void onSuccess();

    void onFail(int code, String msg);
}
