package com.tortatix.activity.panel.view.panel.interfaces;

/**
 * How far a child of the content scrolls when a panel opens.
 */
public interface ContentScrollMeasurer {
    /**
     * Gets the default distance and returns the one to use.
     */
    int getScrollDistance(int defaultDistance);

    int getScrollViewId();
}
