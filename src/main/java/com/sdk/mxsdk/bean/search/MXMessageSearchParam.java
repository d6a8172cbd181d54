package com.sdk.mxsdk.bean.search;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Local message search: keywords, types, time range and page.
 */
public class MXMessageSearchParam {
    /**
     * Has a getter only, so it stays null unless reflection fills it.
     */
    @Expose
    @SerializedName("searchSession")
    private MXSearchSession searchSession;

    @Expose
    @SerializedName("keywordList")
    private List<String> keywordList;

    /**
     * The match type is a plain int. Nothing here checks its value.
     */
    @Expose
    @SerializedName("keywordListMatchType")
    private int keywordListMatchType;

    @Expose
    @SerializedName("messageTypeList")
    private List<Integer> messageTypeList;

    /**
     * Both time bounds are plain longs that default to 0 when not set.
     */
    @Expose
    @SerializedName("newTimeStamp")
    private long newTimeStamp;

    @Expose
    @SerializedName("oldTimeStamp")
    private long oldTimeStamp;

    /**
     * A String, like MXBaseMessage.msgSeq.
     */
    @Expose
    @SerializedName("fromMsgSeq")
    private String fromMsgSeq;

    /**
     * count and keywordList are the only fields here with setters.
     */
    @Expose
    @SerializedName("count")
    private int count;

    public MXSearchSession getSearchSession() {
        return searchSession;
    }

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

    public String getFromMsgSeq() {
        return fromMsgSeq;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
