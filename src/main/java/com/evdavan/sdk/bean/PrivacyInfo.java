package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class PrivacyInfo {

    @SerializedName("privacyAgreement")
    @Expose
    private int privacyAgreement;

    /**
     * Not annotated, so set only through setAccount and never from JSON.
     */
    private Account account;

    public int getPrivacyAgreement() {
        return privacyAgreement;
    }

    public void setAccount(Account account) {
        this.account = account;
    }

    public Account getAccount() {

        return account;
    }
}
