package com.evdavan.sdk.floatwindow;

import android.content.Context;

import com.evdavan.sdk.bean.FloatViewType;

/**
 * The floating ball on the game's screen, in the menu style of its config: vertical menu for style
 * 2, horizontal menu otherwise.
 */
public class FloatViewWindow {
    private final Context context;
    private AbstractFloatView floatView;

    public FloatViewWindow(Context context) {
        this.context = context;
    }

    public void show(FloatViewConfig config) {
        // Overrides nothing, so every method keeps the default of FloatViewCallback.
        AbstractFloatView.FloatViewCallback callback = new AbstractFloatView.FloatViewCallback() {
        };
        // Only VERTICAL gets the vertical menu; every other type gets the horizontal FloatView.
        if (config.getFloatViewType() == FloatViewType.VERTICAL) {
            floatView = new VerticalFloatView(context, config.getDirection(), config.getAdsorbRatio(), config.isAutoAdsorb(), callback);
        } else {
            floatView = new FloatView(context, config.getDirection(), config.getAdsorbRatio(), config.isAutoAdsorb(), callback);
        }
        floatView.showFloatView();
    }

    public void dismiss() {
        // A second call does nothing, since the field is cleared after the view is destroyed.
        if (floatView != null) {
            floatView.destroyView();
            floatView = null;
        }
    }
}
