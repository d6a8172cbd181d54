package com.tortatix.activity.panel.view.panel.interfaces;

/**
 * The height a panel opens with before the keyboard height is known.
 */
public interface PanelHeightMeasurer {
    /**
     * In pixels. Replaces the 260dp default for the panel whose trigger id matches.
     */
    int getTargetPanelDefaultHeight();

    int getPanelTriggerId();
}
