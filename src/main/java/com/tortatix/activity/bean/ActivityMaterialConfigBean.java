/*
 * Maps a material configuration payload to a list of detail entries. Each entry may hold a
 * ServerBoardInfo with board text, error text and a status. Every field is marked with Gson's
 * Expose and SerializedName, so the JSON key names are fixed by the annotations rather than the
 * field names. The fields are still included when a Gson instance filters on Expose. The classes
 * only hold data and contain no logic.
 */
package com.tortatix.activity.bean;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityMaterialConfigBean {

    /**
     * Stays null if the payload has no details key; callers must check before iterating.
     */
    @Expose
    @SerializedName("details")
    private List<ActivityMaterialDetailBean> details;

    public List<ActivityMaterialDetailBean> getDetails() {
        return details;
    }

    public void setDetails(List<ActivityMaterialDetailBean> details) {
        this.details = details;
    }

    /**
     * Static nested class so Gson can build it without an outer instance.
     */
    public static class ActivityMaterialDetailBean {

        /**
         * The int fields are primitives, so a missing key leaves them at 0, which cannot be told
         * apart from an explicit 0.
         */
        @Expose
        @SerializedName("boardType")
        private int boardType;

        @Expose
        @SerializedName("actId")
        private String actId;

        /**
         * Stored as a number rather than a boolean, so any integer the payload sends is kept as
         * is.
         */
        @Expose
        @SerializedName("isProd")
        private int isProd;

        @Expose
        @SerializedName("osType")
        private String osType;

        @Expose
        @SerializedName("serverBoardInfo")
        private ServerBoardInfo serverBoardInfo;

        /**
         * Held as a single String; this class does no splitting or parsing of the ids.
         */
        @Expose
        @SerializedName("serverIds")
        private String serverIds;

        public String getActId() {
            return actId;
        }

        public int getBoardType() {
            return boardType;
        }

        public int getIsProd() {
            return isProd;
        }

        public String getOsType() {
            return osType;
        }

        public ServerBoardInfo getServerBoardInfo() {
            return serverBoardInfo;
        }

        public String getServerIds() {
            return serverIds;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public void setBoardType(int boardType) {
            this.boardType = boardType;
        }

        public void setIsProd(int isProd) {
            this.isProd = isProd;
        }

        public void setOsType(String osType) {
            this.osType = osType;
        }

        public void setServerBoardInfo(ServerBoardInfo serverBoardInfo) {
            this.serverBoardInfo = serverBoardInfo;
        }

        public void setServerIds(String serverIds) {
            this.serverIds = serverIds;
        }
    }

    /**
     * Per the sample below, the status is numeric and the two content fields are free text.
     */
    public static class ServerBoardInfo {
        /**
         * errorContent : 没出错
         * serverBoardContent : 这个是模拟的游戏中的板子
         * serverStatus : 1
         */

        @Expose
        @SerializedName("errorContent")
        private String errorContent;

        @Expose
        @SerializedName("serverBoardContent")
        private String serverBoardContent;

        /**
         * Defaults to 0 when absent, unlike the String fields beside it, which stay null.
         */
        @Expose
        @SerializedName("serverStatus")
        private int serverStatus;

        public String getErrorContent() {
            return errorContent;
        }

        public String getServerBoardContent() {
            return serverBoardContent;
        }

        public int getServerStatus() {
            return serverStatus;
        }

        public void setErrorContent(String errorContent) {
            this.errorContent = errorContent;
        }

        public void setServerBoardContent(String serverBoardContent) {
            this.serverBoardContent = serverBoardContent;
        }

        public void setServerStatus(int serverStatus) {
            this.serverStatus = serverStatus;
        }
    }
}
