package com.tortatix.activity.panel.view.panel.defaults;

import android.view.View;

import com.tortatix.activity.panel.view.panel.Panel;
import com.tortatix.activity.panel.view.panel.interfaces.OnEditFocusListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnKeyboardVisibilityListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnPanelStateListener;
import com.tortatix.activity.panel.view.panel.interfaces.OnViewClickListener;
import com.tortatix.activity.utils.Logger;

/**
 * Logs every panel event; attached when a builder asks for the default listeners.
 */
public class DefaultPanelListener implements OnViewClickListener, OnPanelStateListener, OnKeyboardVisibilityListener, OnEditFocusListener {
    /**
     * The listener holds no state, so this one instance serves every layout that attaches it.
     */
    private static final DefaultPanelListener INSTANCE = new DefaultPanelListener();

    public static DefaultPanelListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onViewClick(View view) {
        Logger.d("PanelSwitch", "click " + view);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        Logger.d("PanelSwitch", "focus " + hasFocus);
    }

    @Override
    public void onKeyboardVisibilityChanged(boolean isVisible, int keyboardHeight) {
        Logger.d("PanelSwitch", "keyboard " + isVisible + " " + keyboardHeight);
    }

    @Override
    public void onSystemKeyboardShow() {
        // Logs only that the event happened, since this callback carries no height.
        Logger.d("PanelSwitch", "keyboard state");
    }

    @Override
    public void onPanelShow(Panel panel) {
        Logger.d("PanelSwitch", "panel " + panel);
    }

    @Override
    public void onHideAll() {
        Logger.d("PanelSwitch", "hide all");
    }

    @Override
    public void onPanelSizeChange(Panel panel, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
        // Logs only the new size; the old size and the orientation are dropped.
        Logger.d("PanelSwitch", "panel size " + width + "x" + height);
    }
}
