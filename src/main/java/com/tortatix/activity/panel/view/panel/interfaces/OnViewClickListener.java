package com.tortatix.activity.panel.view.panel.interfaces;

import android.view.View;

/**
 * A trigger view of the panel layout was clicked.
 */
public interface OnViewClickListener {
    /**
     * Runs before the interceptor, so intercepted clicks are seen too.
     */
    void onViewClick(View view);
}
