package com.tortatix.activity.panel.view.panel.view.content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The content above the panels: the page, or the chat's web view.
 */
public class RelativeContentContainer extends RelativeLayout {

    /**
     * Behaves exactly as a RelativeLayout; the class adds no behaviour.
     */
    public RelativeContentContainer(Context context) {
        super(context);
    }

    public RelativeContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
