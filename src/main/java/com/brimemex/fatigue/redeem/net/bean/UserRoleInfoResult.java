package com.brimemex.fatigue.redeem.net.bean;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of the role list query: the user's roles under "result".
 */
public class UserRoleInfoResult extends BaseResponseCommon {
    @Expose
    @SerializedName("result")
    private List<UserRoleInfoBean> result;

    public List<UserRoleInfoBean> getResult() {
        return result;
    }

    /**
     * One role of the user, as the game receives it.
     */
    public static class UserRoleInfoBean {
        /**
         * Public fields, filled directly by Gson and read directly by callers.
         */
        @Expose
        @SerializedName("serverId")
        public int serverId;
        @Expose
        @SerializedName("roleId")
        public String roleId;
        @Expose
        @SerializedName("roleName")
        public String roleName;
        /**
         * roleLevel is a string in the JSON and here, unlike the int serverId.
         */
        @Expose
        @SerializedName("roleLevel")
        public String roleLevel;
    }
}
