package com.evdavan.pay.bean;

/**
 * The game's credentials for the pay server, set once when the SDK starts.
 */
public class PayInitInfo {
    private int gameId;
    private String appKey;
    private int channelId;
    /**
     * Until this is true, PayManager.pay fails every order at once with code 1.
     */
    private boolean ready;

    public int getGameId() {
        return gameId;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }
}
