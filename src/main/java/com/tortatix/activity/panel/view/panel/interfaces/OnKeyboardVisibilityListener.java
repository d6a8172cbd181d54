package com.tortatix.activity.panel.view.panel.interfaces;

/**
 * The soft keyboard was shown or hidden.
 */
public interface OnKeyboardVisibilityListener {
    /**
     * PanelSwitchLayout always passes 0 as keyboardHeight.
     */
    void onKeyboardVisibilityChanged(boolean isVisible, int keyboardHeight);
}
