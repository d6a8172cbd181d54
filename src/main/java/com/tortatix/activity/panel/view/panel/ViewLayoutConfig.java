package com.tortatix.activity.panel.view.panel;

/**
 * Where the page sits in the chat frame, in dp; negative values fill the frame.
 */
public class ViewLayoutConfig {
    final int x;
    final int y;
    final int width;
    final int height;

    /**
     * Zero acts like a negative value: the page gets full size, and x or y gets no margin.
     */
    public ViewLayoutConfig(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
