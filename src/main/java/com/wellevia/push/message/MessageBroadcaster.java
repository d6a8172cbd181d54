/*
 * Wraps a push command in an intent and broadcasts it only to receivers inside the app's own
 * package that hold a permission named after that package. parseCommand reads the same extra back
 * on the receiving side.
 */
package com.wellevia.push.message;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public class MessageBroadcaster {

    static void broadcastCommand(Context context, String action, Serializable pushCommand) {
        if (context == null) {
            return;
        }
        String permission = context.getPackageName() + ".permission.PW_PUSH_PROCESS_MSG";

        Intent intent = new Intent(action);
        intent.putExtra("tortatix_push_data", pushCommand);
        intent.setPackage(context.getPackageName());
        // Lets the broadcast reach receivers even while the app is in the stopped state.
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        context.sendBroadcast(intent, permission);
    }

    public static PushCommand parseCommand(Intent intent) {
        PushCommand pushCommand = (PushCommand) intent.getSerializableExtra("tortatix_push_data");
        return pushCommand;
    }
}
