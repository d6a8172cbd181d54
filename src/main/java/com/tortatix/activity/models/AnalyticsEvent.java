package com.tortatix.activity.models;

/**
 * log: a console line from the page, tag is the text and event its level.
 */
public class AnalyticsEvent extends BaseInfo {

    public AnalyticsEvent(BaseInfo info) {
        super(info);
    }

    /**
     * Missing tag or event values read as "", never null.
     */
    public String getTag() {
        return data().optString("tag");
    }

    public String getEvent() {
        return data().optString("event");
    }
}
