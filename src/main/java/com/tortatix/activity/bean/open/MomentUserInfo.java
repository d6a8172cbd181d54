package com.tortatix.activity.bean.open;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

/**
 * The player's moments account after login (/api/login).
 */
public class MomentUserInfo {
    /**
     * Gson fills these fields by reflection. A key that is absent from the answer leaves its field
     * null.
     */
    @SerializedName("userId")
    @Expose
    private String userId;
    @SerializedName("nickName")
    @Expose
    private String nickName;
    @SerializedName("avatar")
    @Expose
    private String avatar;
    @SerializedName("token")
    @Expose
    private String token;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }
}
