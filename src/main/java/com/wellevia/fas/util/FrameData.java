/*
 * Holds one frame's raw bytes with its width and height; the array is kept by reference, so later
 * changes to it show through getData.
 */
package com.wellevia.fas.util;

public class FrameData {

    private byte[] data;
    public int frameIndex;

    private int width;
    private int height;

    public FrameData(byte[] frame, int width, int height, int direction, int index){
        this.data = frame;
        this.width = width;
        this.height = height;
    }

    public byte[] getData(){
        return data;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
