/*
 * STAND-IN, not part of the product: the game's part of the game chat (the game's C# code is not
 * here). At start-up the game registers its chat listener and inits WMChatSDK with its OneSDK app id
 * and key; once that is done it logs its role in (stubs/game/game.properties), and it prints every
 * callback through GameExample.log.
 */
package game;

import android.app.Activity;

import com.wellevia.chat.WMChatCallBack;
import com.wellevia.chat.WMChatListener;
import com.wellevia.chat.WMChatSDK;
import com.wellevia.chat.bean.LoginRoleInfo;
import com.wellevia.chat.message.ChatChannelMessage;
import com.wellevia.chat.message.ChatMessage;

final class ImChatGame {
    private ImChatGame() {
    }

    static void start(Activity activity) {
        WMChatSDK.getDefault().setChatListener(new WMChatListener() {
            public void onConnecting() { GameExample.log("chat onConnecting"); }
            public void onConnectSuccess() { GameExample.log("chat onConnectSuccess"); }
            public void onConnectFailed(int code, String msg) { GameExample.log("chat onConnectFailed " + code + " " + msg); }
            public void onRevNewSingleMessage(ChatMessage message) { GameExample.log("chat single message from " + message.getFrom()); }
            public void onRevNewGroupMessage(ChatMessage message) { GameExample.log("chat group message " + message.getGid() + " from " + message.getFrom()); }
            public void onRevNewChannelMessage(ChatChannelMessage message) { GameExample.log("chat channel message " + message.getCid() + " from " + message.getFrom()); }
            public void onGroupEvent(int action, String result) { GameExample.log("chat group event " + action + " " + result); }
            public void onChannelEvent(int action, String result) { GameExample.log("chat channel event " + action + " " + result); }
            public void onSessionEvent(int action, String result) { GameExample.log("chat session event " + action); }
        });
        WMChatSDK.getDefault().init(activity, GameExample.setting("onesdk.appId"), GameExample.setting("onesdk.appKey"), new WMChatCallBack() {
            public void onSuccess() {
                GameExample.log("chat init onSuccess");
                login();
            }

            public void onFail(int code, String msg) { GameExample.log("chat init onFail " + code + " " + msg); }
        });
    }

    /** The game's role logs in to the chat (the game does this once its player has a role). */
    static void login() {
        LoginRoleInfo role = new LoginRoleInfo();
        role.setRoleId(GameExample.setting("chat.roleId"));
        role.setRoleName(GameExample.setting("chat.roleName"));
        role.setServerId(GameExample.setting("chat.serverId"));
        role.setAvatar("");
        role.setGameExt("{\"level\":1}");
        WMChatSDK.getDefault().login(role, new WMChatCallBack() {
            public void onSuccess() { GameExample.log("chat login onSuccess " + role.getRoleId()); }
            public void onFail(int code, String msg) { GameExample.log("chat login onFail " + code + " " + msg); }
        });
    }
}
