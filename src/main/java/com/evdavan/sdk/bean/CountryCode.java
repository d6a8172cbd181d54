package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * A dialling code the server offers: country id, country name and code without the sign ("86").
 */
public class CountryCode {
    /**
     * All values stay strings as sent; a key missing from the JSON leaves its field null.
     */
    @SerializedName("countryId")
    @Expose
    private String countryId;

    @SerializedName("country")
    @Expose
    private String country;

    @SerializedName("code")
    @Expose
    private String code;

    public String getCountryId() {
        return countryId;
    }

    public String getCountry() {
        return country;
    }

    public String getCode() {
        return code;
    }

}
