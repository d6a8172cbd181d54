package com.tortatix.activity.chat.callback;

/**
 * A customer-service message arriving: source (0 received, 1 sent from here), the unread count
 * and the message.
 */
public interface ICustomerServiceReceiveMsgListener<T> {
    void onReceiveMsg(int source, int unread, T message);
}
