/*
 * Callbacks from the video surface: taps, volume and brightness levels as fractions, and
 * horizontal scroll steps.
 */
package com.tortatix.activity.player.widget.vod;

public interface VodGestureListener {
    void onSingleTap();

    void onVolumeChange(float scale);

    void onScroll(float distanceX, float distanceY, ScrollType scrollType);

    void onBrightnessChange(float scale);

    /**
     * Phases of a horizontal drag: START on the step that picks the direction, PROGRESS after it,
     * END when the finger lifts.
     */
    public enum ScrollType{
        START,
        PROGRESS,
        END,
    }
}
