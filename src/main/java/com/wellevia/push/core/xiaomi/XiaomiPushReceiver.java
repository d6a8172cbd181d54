/*
 * Receives callbacks from the Xiaomi push SDK. Command, arrival and pass-through events are only
 * logged after the base class handles them. A click is parsed into a WPMessage and acknowledged
 * through PushRequestManager. A registration result is handed to XiaomiRegisterHandler.
 */
package com.wellevia.push.core.xiaomi;

import android.content.Context;

import com.wellevia.push.manager.PushRequestManager;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.utils.LogUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class XiaomiPushReceiver extends PushMessageReceiver {

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        super.onCommandResult(context, miPushCommandMessage);
        if (miPushCommandMessage != null) {
            LogUtils.log("miPushCommandMessage " + miPushCommandMessage.toString());
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage miNotification) {
        super.onNotificationMessageArrived(context, miNotification);
        if (miNotification != null) {
            LogUtils.log("xiaomi onNotificationMessageArrived " + miNotification.toString());
        }
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
        if (miPushMessage != null) {
            LogUtils.log("xiaomi onReceivePassThroughMessage " + miPushMessage.toString());
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        // Parsing and acknowledging run even when the message is null; parseMiPushMessage then
        // returns null, so ackMessage receives null.
        super.onNotificationMessageClicked(context, miPushMessage);
        if (miPushMessage != null) {
            LogUtils.log("xiaomi onNotificationMessageClicked " + miPushMessage.toString());
        }

        // 解析消息
        WPMessage wpMessage = XiaomiMessageParser.getInstance().parseMiPushMessage(miPushMessage);
        // 消息被点击
        PushRequestManager.getInstance().ackMessage(context, wpMessage);

    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage miPushCommandMessage) {
        // Unlike the other callbacks, this one does not call the base class first, and it passes
        // the command message to the register handler even when it is null.
        if (miPushCommandMessage != null) {
            LogUtils.log("xiaomi onReceiveRegisterResult " + miPushCommandMessage.toString());
        }

        XiaomiRegisterHandler.getInstance().handleRegisterResult(context, miPushCommandMessage);
    }

}
