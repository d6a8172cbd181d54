/*
 * STAND-IN, not part of the product: the game's part of push (the game's C# code is not here). At
 * start-up the game registers its message listener and inits push with its OneSDK app id and key
 * (stubs/game/game.properties); once init succeeds it starts push, and it prints every callback
 * through GameExample.log. The listener leaves a clicked message's jump to the SDK.
 */
package game;

import android.app.Activity;

import com.wellevia.push.IPushCallBack;
import com.wellevia.push.PushAgent;
import com.wellevia.push.message.WPMessage;

public final class PushGame {
    private PushGame() {
    }

    public static void start(Activity activity) {
        PushAgent.setLogEnable(true);
        PushAgent.registerReceiverMsgListener(new IPushCallBack.OnReceiveMsgListener() {
            public boolean onReceiveMsg(WPMessage message) {
                GameExample.log("push message " + message.getMessageId() + " " + message.getExt());
                return false;
            }
        });
        PushAgent.initPushSDK(activity, GameExample.setting("onesdk.appId"), GameExample.setting("onesdk.appKey"),
                new IPushCallBack.OnPushCallBack() {
                    public void onSuccess() {
                        GameExample.log("push init onSuccess");
                        PushAgent.startUpdatePushData(new IPushCallBack.OnStartCallBack() {
                            public void onSuccess(String deviceId, String deviceToken) {
                                GameExample.log("push start onSuccess " + deviceId + " " + deviceToken);
                            }

                            public void onFail(int errorCode, String msg) { GameExample.log("push start onFail " + errorCode + " " + msg); }
                        });
                    }

                    public void onFail(int errorCode, String msg) { GameExample.log("push init onFail " + errorCode + " " + msg); }
                });
    }
}
