package com.tortatix.activity.models;

/**
 * database: a key-value operation (select, insert, update, delete) on the local store.
 */
public class CacheInfo extends BaseInfo {

    public CacheInfo(BaseInfo info) {
        super(info);
    }

    public String getKey() {
        return data().optString("key");
    }

    public String getValue() {
        return data().optString("value");
    }

    /**
     * A missing action reads as "", which names none of the four operations.
     */
    public String getAction() {
        return data().optString("action");
    }
}
