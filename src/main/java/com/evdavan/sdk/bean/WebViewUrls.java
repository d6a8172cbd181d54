/*
 * Holds eleven URL strings mapped from JSON in three groups, qq, sina and pwrd. Each group has a
 * base URL plus login and complete redirects, and only qq and sina also have a bind redirect. The
 * JSON keys are shorter than the field names (qqLoginRedi fills qqLoginRedirectUrl, for example),
 * so parsing follows the SerializedName strings, not the Java names. There are no getters, and the
 * class's only method, toString, reads the values.
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class WebViewUrls {

    @Expose
    @SerializedName("qqUrl")
    private String qqUrl;

    @Expose
    @SerializedName("qqLoginRedi")
    private String qqLoginRedirectUrl;

    @Expose
    @SerializedName("qqBindRedi")
    private String qqBindRedirectUrl;

    @Expose
    @SerializedName("qqCompRedi")
    private String qqCompleteRedirectUrl;

    @Expose
    @SerializedName("sinaUrl")
    private String sinaUrl;

    @Expose
    @SerializedName("sinaLoginRedi")
    private String sinaLoginRedirectUrl;

    @Expose
    @SerializedName("sinaBindRedi")
    private String sinaBindRedirectUrl;

    @Expose
    @SerializedName("sinaCompRedi")
    private String sinaCompleteRedirectUrl;

    @Expose
    @SerializedName("pwUrl")
    private String pwrdUrl;

    @Expose
    @SerializedName("pwLoginRedi")
    private String pwrdLoginRedirectUrl;

    @Expose
    @SerializedName("pwCompRedi")
    private String pwrdCompleteRedirectUrl;

    /**
     * Prints the Java field names, not the JSON keys, and 'null' for any URL the JSON lacked.
     */
    @Override
    public String toString() {
        return "WebViewUrl{" +
                "qqUrl='" + qqUrl + '\'' +
                ", qqLoginRedirectUrl='" + qqLoginRedirectUrl + '\'' +
                ", qqBindRedirectUrl='" + qqBindRedirectUrl + '\'' +
                ", qqCompleteRedirectUrl='" + qqCompleteRedirectUrl + '\'' +
                ", sinaUrl='" + sinaUrl + '\'' +
                ", sinaLoginRedirectUrl='" + sinaLoginRedirectUrl + '\'' +
                ", sinaBindRedirectUrl='" + sinaBindRedirectUrl + '\'' +
                ", sinaCompleteRedirectUrl='" + sinaCompleteRedirectUrl + '\'' +
                ", pwrdUrl='" + pwrdUrl + '\'' +
                ", pwrdLoginRedirectUrl='" + pwrdLoginRedirectUrl + '\'' +
                ", pwrdCompleteRedirectUrl='" + pwrdCompleteRedirectUrl + '\'' +
                '}';
    }


}
