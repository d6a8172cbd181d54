/*
 * Tracks whether the support connection is online by sending periodic heartbeats and counting
 * offline checks. start() registers a listener on the MessageDispatcher and posts heartbeatTask to
 * the main looper. Each heartbeat run sends a beat, reschedules itself after getHeartInter(), and
 * posts offlineTask 2000 ms later. offlineTask marks the connection offline once the counter
 * reaches getHeartLimitSendCount(), and increments the counter on every run. An incoming online
 * command, or any message while the session is expired, resets the counter to 0 and marks the
 * connection online.
 */
package com.tortatix.vipimsdk.core.beat;

import android.os.Handler;
import android.os.Looper;

import com.sdk.mxsdk.bean.MXMessage;
import com.tortatix.vipimsdk.SingleMessageListener;
import com.tortatix.vipimsdk.core.MessageDispatcher;
import com.tortatix.vipimsdk.core.SdkSession;
import com.wellevia.chat.util.ChatLogUtils;

import java.util.concurrent.atomic.AtomicInteger;

public class HeartBeatManager {
    private final AtomicInteger offlineCount = new AtomicInteger(0);
    private final MessageDispatcher connection;
    private Handler handler = new Handler(Looper.getMainLooper());

    private SingleMessageListener messageListener;

    public HeartBeatManager(MessageDispatcher connection) {
        this.connection = connection;
    }

    /** 注册聊天监听 */
    private void registerMessageListener() {
        messageListener =
                new SingleMessageListener() {
                    @Override
                    public void onRecNewSingleMessage(MXMessage mxMessage) {
                        if (BeatMessageHelper.isOnlineMessage(mxMessage)) {
                            ChatLogUtils.info("心跳: 接受到新消息了: 变成在线");
                        } else if (SdkSession.INSTANCE.isSessionExpired()) {
                            ChatLogUtils.info("接受到新消息了: 变成在线");
                        } else {
                            return;
                        }
                        // Other messages return early above, so they neither reset the counter nor
                        // change the online state.
                        offlineCount.set(0);

                        connection.setOnline(true);
                    }
                };

        this.connection.addListener(messageListener);
    }

    private void unregisterMessageListener() {
        this.connection.removeListener(messageListener);
    }

    public void start() {
        SdkSession SdkSession = com.tortatix.vipimsdk.core.SdkSession.INSTANCE;

        if (SdkSession.getVipService() == null) {
            return;
        }

        // Stopping first keeps repeated start() calls from running two heartbeat loops or
        // registering two listeners.
        stop();

        this.registerMessageListener();

        if (SdkSession.getVipService() != null) {
            handler.post(heartbeatTask);
        }
    }

    public void stop() {

        offlineCount.set(0);

        handler.removeCallbacks(heartbeatTask);
        handler.removeCallbacks(offlineTask);

        unregisterMessageListener();
    }

    Runnable heartbeatTask =
            new Runnable() {
                @Override
                public void run() {

                    BeatMessageHelper.sendHeartBeat();

                    handler.postDelayed(this, SdkSession.INSTANCE.getVipService().getHeartInter());

                    // Each beat queues its own offline check 2000 ms later, so there is one check
                    // per heartbeat interval.
                    handler.postDelayed(offlineTask, 2000);
                }
            };

    Runnable offlineTask =
            new Runnable() {
                @Override
                public void run() {
                    int maxCount = SdkSession.INSTANCE.getVipService().getHeartLimitSendCount();

                    ChatLogUtils.info("offlineTask: 第" + offlineCount.get() + "次");

                    // With a limit of 3, the checks at counts 0, 1 and 2 pass and the fourth check
                    // sets the connection offline; it keeps setting offline on each later check
                    // until a qualifying message resets the count.
                    if (offlineCount.get() >= maxCount) {
                        ChatLogUtils.info("心跳: 超过心跳设置,变为离线了");

                        connection.setOnline(false);
                    }

                    offlineCount.addAndGet(1);
                }
            };
}
