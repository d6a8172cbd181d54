/*
 * Turns a chat send result into true or false for the panel's result listener and, on failure,
 * also shows a toast with the error code.
 */
package com.tortatix.activity.panel.view.panel;

import android.widget.Toast;

import com.tortatix.activity.chat.callback.ICustomerServiceSendMsgCallback;

class SendResultCallback implements ICustomerServiceSendMsgCallback {


    @Override
    public void onSuccess() {
        if (resultListener != null) {
            resultListener.onResult(true);
        }
    }

    @Override
    public void onFail(int code, String msg) {
        if (resultListener != null) {
            resultListener.onResult(false);
        }
        // The toast context is the host's current activity at the time of failure, reached through
        // the owning EmotionSendListener.
        Toast.makeText(sendListener.activityViewHost.getCurrentActivity(), code + "发送失败，请重试！", Toast
                .LENGTH_SHORT).show();
    }

    final EmotionSendListener sendListener;
    final EmotionBottomViewCallbacks.SendResultListener resultListener;
    SendResultCallback(EmotionSendListener sendListener, EmotionBottomViewCallbacks.SendResultListener resultListener) {
        this.sendListener = sendListener;
        this.resultListener = resultListener;
    }
}
