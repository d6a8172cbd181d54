/*
 * Maps a game's id and name from JSON and exposes only the id through a getter. The name appears
 * only in toString, printed without quotes, so a null name and the text null look alike.
 */
package com.tortatix.dfga.sdk.netcheck.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class NewCfgGameBean {
    @Expose
    @SerializedName(value = "gameId")
    private int gameId;
    @Expose
    @SerializedName(value = "gameName")
    private String gameName;

    public NewCfgGameBean() {
    }

    @Override
    public String toString() {
        return "NewCfgGameBean{" +
                "gameId=" + gameId +
                ", gameName=" + gameName +
                '}';
    }

    public int getGameId() {
        return gameId;
    }
}
