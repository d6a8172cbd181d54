package com.tortatix.activity.chat.callback;

/**
 * Whether customer service is online.
 */
public interface ICustomerServiceOnlineListener {
    void onStatus(boolean online);
}
