package com.evdavan.sdk.floatwindow;

/**
 * A state of the floating ball: what it shows on entry, and what a drag and a release do.
 */
public interface FloatState {

    void onInit();

    /**
     * Called when a touch starts moving the ball, before onUp.
     */
    void onDrag();

    /**
     * @param isMove true after a drag, false for a tap (or the states' own meaning of it)
     */
    void onUp(boolean isMove);
}
