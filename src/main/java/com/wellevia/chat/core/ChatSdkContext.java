/*
 * Keeps process-wide chat state in one eagerly created singleton. The Android Context, token,
 * config, role info, user id and open id are stored through setters, and the getters return them
 * with fallbacks where a value may be missing. The channel id and the OneSDK token and user id are
 * not stored; they are read from OneSDKManagerAPI on every call.
 */
package com.wellevia.chat.core;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.wellevia.chat.bean.ChatConfig;
import com.wellevia.chat.bean.ChatToken;
import com.wellevia.chat.bean.LoginRoleInfo;

public final class ChatSdkContext {

    private String openId;
    private String userId;
    private Context context;
    private ChatToken token;

    private ChatConfig config;
    private LoginRoleInfo roleInfo;

    private static ChatSdkContext instance = new ChatSdkContext();

    private ChatSdkContext() {

    }

    public static ChatSdkContext getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setConfig(ChatConfig config) {
        this.config = config;
    }

    public void setToken(ChatToken token) {
        this.token = token;
    }

    public void setRoleInfo(LoginRoleInfo roleInfo) {
        this.roleInfo = roleInfo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void reset(String msgCode) {

    }

    /**
     * Only non-empty arguments overwrite, and TextUtils.isEmpty treats null and "" alike. So
     * updateRoleInfo("Neo", null, "", "x") changes roleName and gameExt and keeps avatar and
     * serverId. roleInfo is used without a null check, so setRoleInfo must have run first.
     */
    public void updateRoleInfo(String roleName, String avatar, String serverId, String gameExt) {
        if (!TextUtils.isEmpty(gameExt)) {
            roleInfo.setGameExt(gameExt);
        }
        if (!TextUtils.isEmpty(avatar)) {
            roleInfo.setAvatar(avatar);
        }
        if (!TextUtils.isEmpty(roleName)) {
            roleInfo.setRoleName(roleName);
        }
        if (!TextUtils.isEmpty(serverId)) {
            roleInfo.setServerId(serverId);
        }
    }

    public ChatConfig getConfig() {
        return config;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Returns an empty string rather than null while no token is set.
     */
    public String getToken() {
        return token != null ? token.token : "";
    }

    public String getDeviceId() {
        return context != null ? ChatPaths.imLogDir(context) : "";
    }

    public String getUserId() {
        return userId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getPlatform() {
        return "2";
    }

    public String getPackageName() {
        return context != null ? context.getPackageName() : "";
    }

    public String getChannelId() {
        // The int from OneSDK is converted to text, so 12 becomes "12".
        int onesdkChannelId = OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetChannelId();
        return String.valueOf(onesdkChannelId);
    }

    public String getOneSdkToken() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetToken();
    }

    public String getOneSdkUserId() {
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI().onesdkGetUserId();
    }

    public LoginRoleInfo getRoleInfo() {
        return roleInfo;
    }

    public boolean isImMsgExchangeEnabled() {
        // Each flag counts as on only when config is set and the field equals exactly 1; a null
        // config, 0 or any other value means off.
        return config != null && config.imMsgExchange == 1;
    }

    public boolean isGameMsgReceiveEnabled() {
        return config != null && config.isReceiveGameMsg == 1;
    }
}
