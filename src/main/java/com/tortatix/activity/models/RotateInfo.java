package com.tortatix.activity.models;

/**
 * screenRotate.
 */
public class RotateInfo extends BaseInfo {
    /**
     * Has no fields of its own; everything stays in data().
     */
    public RotateInfo(BaseInfo info) {
        super(info);
    }
}
