/*
 * Routes a parsed push command to one of five broadcast actions, and tags it with a type first.
 * Command results get type 3001 and notification events get type 3000. dispatch sends subtypes
 * 2021 and 2022 to the register-result action and everything else to the command-result action.
 * dispatchNotification handles only subtypes 2027, 2028 and 2029 and drops any other. Every path
 * ends in MessageBroadcaster.broadcastCommand, which limits delivery to the app's own package.
 */
package com.wellevia.push.message;

import android.content.Context;

import java.io.Serializable;

public class MessageDispatcher {

    /**
     * 分发命令结果，包含注册，操作结果等等
     */
    public static void dispatch(Context context, PushCommand pushCommand) {
        if (pushCommand == null) {
            return;
        }
        // The type is written into the passed command object itself before broadcasting, so the
        // caller's instance changes too.
        pushCommand.setType(3001);

        int subType = pushCommand.getSubType();
        if (2021 == subType
                || 2022 == subType) {
            sendRegisterResult(context, pushCommand);
        } else {
            sendCommandResult(context,pushCommand);
        }
    }

    public static void dispatchNotification(Context context,PushCommand pushCommand){
        // A command without a command id is dropped here, unlike in dispatch, which only rejects
        // null.
        if (pushCommand == null || pushCommand.getCommandId() == null) {
            return;
        }
        pushCommand.setType(3000);

        int subType = pushCommand.getSubType();
        //接收到通知
        if (2027 == subType) {
            sendNotification(context, pushCommand);
        }
        //透传消息
        else if (2028 == subType) {
            sendMessage(context, pushCommand);
        }
        //通知点击
        else if (2029 == subType) {
            sendNotificationClick(context,pushCommand);
        }
    }


    private static void sendNotification(Context context,Serializable pushNotification){
        broadcast(context, "com.brimemex.push.ACTION_RECEIVE_NOTIFICATION",pushNotification);
    }

    private static void sendNotificationClick(Context context,Serializable pushNotification){
        broadcast(context, "com.brimemex.push.ACTION_RECEIVE_NOTIFICATION_CLICK",pushNotification);
    }

    private static void sendRegisterResult(Context context,Serializable pushCommand){
        broadcast(context,"com.brimemex.push.ACTION_RECEIVE_REGISTER_RESULT",pushCommand);
    }

    public static void sendCommandResult(Context context,Serializable pushCommand){
        broadcast(context, "com.brimemex.push.ACTION_RECEIVE_COMMAND_RESULT",pushCommand);
    }

    private static void broadcast(Context context, String action,Serializable serializable) {
        MessageBroadcaster.broadcastCommand(context,action, serializable);
    }
    public static void sendMessage(Context context,Serializable pushNotification){
        broadcast(context,"com.brimemex.push.ACTION_RECEIVE_MESSAGE",pushNotification);
    }

}
