/*
 * Callback pair for reporting a play or pause change as a boolean and for a request to close.
 */
package com.tortatix.activity.player.widget.vod;

public interface PlayStateListener {
    void onPlayStateChanged(boolean isPlaying);

    void close();
}
