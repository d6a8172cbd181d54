/*
 * Helpers that turn push events into PushCommands for MessageDispatcher: a result report for one
 * pushed message, and the device token report.
 */
package com.wellevia.push.client;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.push.message.MessageDispatcher;
import com.wellevia.push.message.PushCommand;

public class PushMessageHelper {

    /**
     * Sent with sendMessage rather than sendCommandResult, with sub-type 2028, the task id as
     * command id and no result code set.
     */
    public void reportPushResult(Context context, String taskId, String content) {
        PushCommand pushCommand = new PushCommand.PushCommandBuilder()
                .setSubType(2028)
                .setCommandId(taskId)
                .setContent(content)
                .build();
        MessageDispatcher.sendMessage(context, pushCommand);
    }


    // an empty token is reported with result code 400, otherwise 200
    public void reportDeviceToken(Context context, String token) {
        // For example, a null token gives code 400 with null content.
        int resultCode = TextUtils.isEmpty(token) ? 400 : 200;
        PushCommand pushCommand = new PushCommand.PushCommandBuilder()
                .setResultCode(resultCode)
                .setContent(token)
                .setSubType(2021)
                .build();
        MessageDispatcher.sendCommandResult(context, pushCommand);
    }

}
