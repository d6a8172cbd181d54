package com.tortatix.dfga.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;

/**
 * One checked update address: the url, the address it resolved to and the MD5 of what it served
 * ("" when the fetch failed).
 */
public class HintItem {

    @Expose
    private String url;
    @Expose
    private String ip;
    @Expose
    private String md5;

    /**
     * There are no getters; the fields leave this object only through Gson.
     */
    public HintItem(String url, String ip, String md5) {
        this.url = url;
        this.ip = ip;
        this.md5 = md5;
    }
}
