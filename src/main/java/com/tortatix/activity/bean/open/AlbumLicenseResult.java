/*
 * Holds a license record of id, license, license key and package name, mapped from JSON with Gson
 * annotations. Each @SerializedName fixes the JSON key and @Expose includes the field when Gson
 * honours only exposed fields. The getters and setters just read and write the private fields, and
 * a key missing from the JSON leaves its field null.
 */
package com.tortatix.activity.bean.open;

import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

public class AlbumLicenseResult {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("license")
    @Expose
    private String license;
    @SerializedName("licenseKey")
    @Expose
    private String licenseKey;
    @SerializedName("packageName")
    @Expose
    private String packageName;

    public String getId() {
        return id;
    }

    public String getLicense() {
        return license;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
