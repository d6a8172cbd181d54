package com.wellevia.album;

/**
 * The crop frames offered: free (the whole image) or a fixed width:height.
 */
public enum CropRatio {
    /**
     * 0:0 means no fixed ratio; code that divides width by height must check for it first.
     */
    RATIO_0_0(0, 0, "自由"),
    RATIO_1_1(1, 1, "1:1"),
    RATIO_3_4(3, 4, "3:4"),
    RATIO_4_3(4, 3, "4:3");

    public final int width;
    public final int height;
    public final String label;

    CropRatio(int width, int height, String label) {
        this.width = width;
        this.height = height;
        this.label = label;
    }
}
