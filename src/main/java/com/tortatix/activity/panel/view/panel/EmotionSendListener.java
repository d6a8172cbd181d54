/*
 * Sends composed text through ChatApi and wraps the panel's result listener in a
 * SendResultCallback that reports the outcome.
 */
package com.tortatix.activity.panel.view.panel;

import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.chat.ChatApi;

class EmotionSendListener implements EmotionBottomViewCallbacks.EmotionSendCallback {

    @Override
    public void onSend(String content, EmotionBottomViewCallbacks.SendResultListener resultListener) {
        ChatApi.getInstance().sendTextMessage(content, new SendResultCallback(this, resultListener));
    }

    /**
     * Read by SendResultCallback to get an activity for its failure toast.
     */
    final ActivityViewHost activityViewHost;
    EmotionSendListener(EmotionExternalImp emotionExternalImp, ActivityViewHost activityViewHost) {
        this.activityViewHost = activityViewHost;

    }
}
