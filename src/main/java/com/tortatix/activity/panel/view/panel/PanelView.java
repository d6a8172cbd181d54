package com.tortatix.activity.panel.view.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel of the panel layout (the emotions, the more functions); its tag names the id of the view
 * that opens it.
 */
public class PanelView extends FrameLayout implements Panel {

    public PanelView(Context context) {
        super(context);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isShowing() {
        // Only VISIBLE counts as showing; INVISIBLE and GONE both count as hidden.
        return getVisibility() == VISIBLE;
    }

    @Override
    public int getBindingTriggerViewId() {
        Object tag = getTag();
        // The tag is an id name looked up in the app's package. With no tag this returns NO_ID; an
        // unknown name gives 0.
        return tag == null ? NO_ID : getResources().getIdentifier(tag.toString(), "id", getContext().getPackageName());
    }

    @Override
    public boolean isTriggerViewCanToggle() {
        return true;
    }
}
