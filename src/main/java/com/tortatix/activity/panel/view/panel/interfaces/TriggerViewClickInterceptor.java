package com.tortatix.activity.panel.view.panel.interfaces;

/**
 * Lets the owner keep a trigger click from switching panels.
 */
public interface TriggerViewClickInterceptor {
    /**
     * True leaves the panels as they are. Click listeners have already been told.
     */
    boolean intercept(int triggerId);
}
