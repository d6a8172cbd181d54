package com.tortatix.activity.models;

/**
 * safariOpen: the url and the action ("openOuter" opens it in the system browser).
 */
public class ClickInfo extends BaseInfo {

    public ClickInfo(BaseInfo info) {
        super(info);
    }

    public String getUrl() {
        return data().optString("url");
    }

    public String getAction() {
        // A missing action reads as "", so the url is not opened outside.
        return data().optString("action");
    }
}
