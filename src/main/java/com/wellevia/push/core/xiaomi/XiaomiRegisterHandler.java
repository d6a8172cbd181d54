package com.wellevia.push.core.xiaomi;

import android.content.Context;

import com.wellevia.push.client.PushMessageHelper;
import com.wellevia.push.e.MainThreadDispatcher;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;

/**
 * Hands Xiaomi's register result to the waiting step: 200 with the token, or Xiaomi's code and
 * reason. The token is also broadcast inside the app.
 */
public class XiaomiRegisterHandler {

    private static final XiaomiRegisterHandler instance = new XiaomiRegisterHandler();

    public static XiaomiRegisterHandler getInstance() {
        return instance;
    }

    public void handleRegisterResult(Context context, MiPushCommandMessage message) {
        // Success needs result code 0 and at least one command argument. The first argument is the
        // token.
        if (message != null && message.getResultCode() == 0 && !message.getCommandArguments().isEmpty()) {
            String token = message.getCommandArguments().get(0);
            // The token is reported before the waiting step hears 200.
            new PushMessageHelper().reportDeviceToken(context, token);
            MainThreadDispatcher.notifyResult(context, 200, token);
        } else {
            // A null message maps to 400. Otherwise Xiaomi's own code, cast to int, and its reason
            // are passed on.
            MainThreadDispatcher.notifyResult(context, message == null ? 400 : (int) message.getResultCode(),
                    message == null ? "no register result" : message.getReason());
        }
    }
}
