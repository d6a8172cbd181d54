/*
 * Carries the game id and name that Gson fills through the serialized names gameId and gameName;
 * only the id has a getter.
 */
package com.tortatix.dfga.sdk.check.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * 游戏配置接口的返回结果
 *
 */

public class NewCfgGameBean {
    @Expose
    @SerializedName("gameId")
    private int mGameId;
    @Expose
    @SerializedName("gameName")
    private String mGameName;

    public int getGameId() {
        return mGameId;
    }


    @Override
    public String toString() {
        return "NewCfgGameBean" + "{" +
                "gameId=" + mGameId +
                ", gameName=" + mGameName +
                '}';
    }
}
