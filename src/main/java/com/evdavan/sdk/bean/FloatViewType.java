package com.evdavan.sdk.bean;

/**
 * Menu styles of the floating ball: 1 horizontal menu, 2 vertical menu, 3 small ball.
 */
public class FloatViewType {
    /**
     * Styles start at 1, so 0 matches none of them.
     */
    public static final short HORIZONTAL = 1;
    public static final short VERTICAL = 2;
    public static final short SMALL = 3;

    public static short getDefaultFloatViewType() {
        return HORIZONTAL;
    }
}
