package com.tortatix.activity.panel.view.panel.interfaces;

import android.view.View;

/**
 * The input field of the panel layout gained or lost focus.
 */
public interface OnEditFocusListener {
    /**
     * PanelSwitchLayout forwards every focus change of its input field here.
     */
    void onFocusChange(View view, boolean hasFocus);
}
