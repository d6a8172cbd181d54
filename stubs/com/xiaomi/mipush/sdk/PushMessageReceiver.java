/*
 * STAND-IN, not part of the product: Xiaomi MiPush's receiver base. The app's subclass is declared
 * in the manifest; onReceive hands the service's deliveries to its callbacks.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** The stand-in service delivers register results (see MiPushClient.registerPush). */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Unlike MiPush, register results skip onCommandResult; other callbacks never fire.
        if ("register".equals(intent.getStringExtra(MiPushClient.EXTRA_KIND))) {
            onReceiveRegisterResult(context, (MiPushCommandMessage) intent.getSerializableExtra(MiPushClient.EXTRA_PAYLOAD));
        }
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
