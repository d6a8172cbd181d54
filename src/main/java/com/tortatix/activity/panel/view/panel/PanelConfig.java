package com.tortatix.activity.panel.view.panel;

/**
 * Switches shared by the panel layouts.
 */
public class PanelConfig {
    /**
     * Whether the logging default listeners are attached.
     */
    public static boolean defaultListenersEnabled = false;
}
