package com.tortatix.activity.panel.view.panel.interfaces;

import com.tortatix.activity.panel.view.panel.Panel;

/**
 * The panel layout switched between keyboard, a panel and nothing.
 */
public interface OnPanelStateListener {
    void onSystemKeyboardShow();

    void onPanelShow(Panel panel);

    void onHideAll();

    /**
     * PanelSwitchLayout passes the same width twice, and oldHeight 0 when the panel has no layout
     * params.
     */
    void onPanelSizeChange(Panel panel, boolean portrait, int oldWidth, int oldHeight, int width, int height);
}
