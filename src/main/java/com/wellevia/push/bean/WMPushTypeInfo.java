package com.wellevia.push.bean;

/**
 * 推送类型: one kind of message the user can switch on or off.
 */
public class WMPushTypeInfo {
    private String typeId;
    private String typeName;
    private boolean open;

    public String getTypeId() {
        return typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Only open can change after creation; typeId and typeName have no setters.
     */
    public void setOpen(boolean open) {
        this.open = open;
    }
}
