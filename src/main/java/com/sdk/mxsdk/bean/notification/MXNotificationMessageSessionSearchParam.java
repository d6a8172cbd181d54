package com.sdk.mxsdk.bean.notification;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Search for the notification sessions whose messages match.
 */
public class MXNotificationMessageSessionSearchParam {
    @Expose
    @SerializedName("keywordList")
    private List<String> keywordList;

    @Expose
    @SerializedName("keywordListMatchType")
    private int keywordListMatchType;

    @Expose
    @SerializedName("messageTypeList")
    private List<Integer> messageTypeList;

    @Expose
    @SerializedName("newTimeStamp")
    private long newTimeStamp;

    @Expose
    @SerializedName("oldTimeStamp")
    private long oldTimeStamp;

    @Expose
    @SerializedName("page")
    private int page;

    @Expose
    @SerializedName("pageSize")
    private int pageSize;

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public int getKeywordListMatchType() {
        return keywordListMatchType;
    }

    public List<Integer> getMessageTypeList() {
        return messageTypeList;
    }

    public long getNewTimeStamp() {
        return newTimeStamp;
    }

    public long getOldTimeStamp() {
        return oldTimeStamp;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
