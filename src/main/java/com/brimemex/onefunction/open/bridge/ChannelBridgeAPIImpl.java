/*
 * Singleton that dispatches bridge calls by function name. Only "AgreeUserTerm" triggers an
 * action, which forwards to ExtensionAPI.agreeUserTerm; every call is logged first.
 */
package com.brimemex.onefunction.open.bridge;

import com.brimemex.fatigue.util.FatigueLog;
import com.brimemex.onefunction.open.OneFunctionSDK;

public class ChannelBridgeAPIImpl {
    private static final String AGREE_USER_TERM = "AgreeUserTerm";     //同意用户协议

    private ChannelBridgeAPIImpl() {
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * lazily under the JVM's class-initialization guarantee.
     */
    private static class SingletonHolder {
        public static final ChannelBridgeAPIImpl INSTANCE = new ChannelBridgeAPIImpl();
    }

    public static ChannelBridgeAPIImpl getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Package-private. Only the function name selects the action; the param is used only in the
     * log line, and any other name returns after logging.
     */
    void commonCallFunction(String function, ChannelBridgeParam channelBridgeParam, IChannelBridgeListener... iChannelBridgeListener) {

        FatigueLog.logDebug("", "ChannelBridgeAPIImpl function=" + function + " channelBridgeParam=" + (channelBridgeParam != null ? channelBridgeParam.toString() : null));
        // Calling equals on the constant keeps a null function name from throwing.
        if (AGREE_USER_TERM.equals(function)) {
            OneFunctionSDK.extensionAPI().agreeUserTerm();
        }
    }


}
