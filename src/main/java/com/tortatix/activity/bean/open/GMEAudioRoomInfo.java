/*
 * Holds a room id and a user count mapped from JSON with Gson annotations. A missing userNumber
 * stays 0 and a missing roomId stays null.
 */
package com.tortatix.activity.bean.open;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

public class GMEAudioRoomInfo {

    @SerializedName("roomId")
    @Expose
    private String roomId;
    @SerializedName("userNumber")
    @Expose
    private int userNumber;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(int userNumber) {
        this.userNumber = userNumber;
    }
}
