/*
 * Routes each parsed push message to the one listener registered through PushAgent and returns
 * that listener's answer. When no listener is set, the message is kept, and it is delivered once
 * when setReceiveListener is next called.
 */
package com.wellevia.push.activities;

import android.content.Context;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.message.WPMessage;
import com.wellevia.push.utils.LogUtils;

/**
 * 接收消息分发类
 */
public class ReceiveMsgDispatcher {
    /**
     * 消息监听
     */
    IPushCallBack.OnReceiveMsgListener listener;

    /**
     * 临时消息，当没有监听时候临时保存
     */
    private WPMessage pendingMessage;

    /**
     * The holder class creates the singleton lazily, once, on the first getInstance call.
     */
    private static class InstanceHolder{
        static ReceiveMsgDispatcher INSTANCE = new ReceiveMsgDispatcher();
    }

    public static ReceiveMsgDispatcher getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private ReceiveMsgDispatcher(){

    }

    public void setReceiveListener(IPushCallBack.OnReceiveMsgListener listener){
        this.listener = listener;
        LogUtils.debug("注册了监听: ");
        // Only one message is held. A new listener receives it once, its result is ignored, and
        // the held message is cleared.
        if(pendingMessage != null){
            notifyListener(pendingMessage);
            pendingMessage = null;
        }
    }

    private boolean notifyListener(WPMessage wpMessage){
        if(listener != null && wpMessage != null){
            LogUtils.debug("回调消息了: "+ wpMessage.toString());
            return listener.onReceiveMsg(wpMessage);
        }else{
            return false;
        }
    }

    /**
     * 收到消息
     * @return 监听的处理结果，没有监听时为false
     */
    public boolean onMessageReceived(Context context, WPMessage message){
        boolean result = notifyListener(message);
        if(listener == null){
            LogUtils.debug("没有监听缓存了消息: "+ message.toString());
            // Each message that arrives with no listener replaces the held one, and the caller
            // still gets false, so it jumps itself.
            pendingMessage = message;
        }
        return result;
    }
}
