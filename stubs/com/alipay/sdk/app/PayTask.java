/*
 * STAND-IN, not part of the product: the Alipay SDK's pay call. No Alipay app or service is here,
 * so every order ends as the user's cancel does (status 6001): billing answers unpaid.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Answers in the SDK's result format, resultStatus={..};memo={..};result={..}.
     */
    public String pay(String orderInfo, boolean showLoading) {
        // orderInfo and showLoading are ignored and this returns at once; the real PayTask.pay
        // runs the payment before it answers.
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
