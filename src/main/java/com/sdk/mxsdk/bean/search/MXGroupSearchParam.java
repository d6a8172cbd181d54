package com.sdk.mxsdk.bean.search;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Group search by id or name.
 */
public class MXGroupSearchParam {
    @Expose
    @SerializedName("keywordList")
    private List<String> keywordList;

    /**
     * The two flags have no setters here and default to false.
     */
    @Expose
    @SerializedName("isSearchGroupID")
    private boolean isSearchGroupID;

    @Expose
    @SerializedName("isSearchGroupName")
    private boolean isSearchGroupName;

    /**
     * Paging fields have getters only. Both stay 0 unless reflection fills them.
     */
    @Expose
    @SerializedName("pageIndex")
    private int pageIndex;

    @Expose
    @SerializedName("pageSize")
    private int pageSize;

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void setKeywordList(List<String> keywordList) {
        this.keywordList = keywordList;
    }

    public boolean isSearchGroupID() {
        return isSearchGroupID;
    }

    public boolean isSearchGroupName() {
        return isSearchGroupName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }
}
