package com.tortatix.activity.chat.callback;

import org.json.JSONObject;

/**
 * A customer-service answer handed to the page as JSON.
 */
public interface ICustomerServiceJsonInfoCallback {
    void onSuccess(JSONObject json);

    void onFail(int code, String msg);
}
