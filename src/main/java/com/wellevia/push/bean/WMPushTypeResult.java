package com.wellevia.push.bean;

import java.util.List;

/**
 * 推送类型列表
 */
public class WMPushTypeResult {
    private List<WMPushTypeInfo> list;

    /**
     * Returns the stored list itself, or null when it was never filled.
     */
    public List<WMPushTypeInfo> getList() {
        return list;
    }
}
