package com.sdk.mxsdk.bean;

/**
 * A session, group or channel event: its type and its JSON content.
 */
public class MXEvent {
    private int eventType;

    private String eventContent;

    /**
     * Both fields are set only here; no setters exist, so an event never changes after it is
     * built.
     */
    public MXEvent(int eventType, String eventContent) {
        this.eventType = eventType;
        this.eventContent = eventContent;
    }

    public int getEventType() {
        return eventType;
    }

    public String getEventContent() {
        return eventContent;
    }
}
