package com.sdk.mxsdk.im.core.bean;

/**
 * Width and height of an image file.
 */
public class IMImageInfo {
    /**
     * Both stay 0 until set, and the setters accept any int, negatives included.
     */
    private int width;

    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
