/*
 * Base for vendor clients, with helpers that report a command outcome as a PushCommand through
 * MessageDispatcher.sendCommandResult.
 */
package com.wellevia.push.client;

import android.content.Context;

import com.wellevia.push.message.MessageDispatcher;
import com.wellevia.push.message.PushCommand;

public abstract class PushClient implements PushClientInterface {

    /**
     * Result code 400 marks failure; commandType becomes the sub-type so the receiver can tell
     * which command failed, and msg becomes the content.
     */
    protected void sendFailure(Context context, int commandType, String msg) {
        PushCommand pushCommand = new PushCommand.PushCommandBuilder()
                .setResultCode(400)
                .setContent(msg)
                .setSubType(commandType)
                .build();
        MessageDispatcher.sendCommandResult(context, pushCommand);
    }

    /**
     * Same as sendFailure, but with result code 200.
     */
    protected void sendSuccess(Context context, int commandType, String msg) {
        PushCommand pushCommand = new PushCommand.PushCommandBuilder()
                .setResultCode(200)
                .setContent(msg)
                .setSubType(commandType)
                .build();
        MessageDispatcher.sendCommandResult(context, pushCommand);
    }


}
