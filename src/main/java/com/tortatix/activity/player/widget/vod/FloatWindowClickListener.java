/*
 * Callbacks from the floating window view: restore, close, and a query for whether playback is
 * running.
 */
package com.tortatix.activity.player.widget.vod;

public interface FloatWindowClickListener {
    void onRestore();

    boolean isPlaying();

    void close();
}
