/*
 * STAND-IN, not part of the product: the Tencent LiteAV live player (a closed native SDK that cannot run here). It decodes nothing: it keeps the play state and reports the player events for it.
 */
package com.tencent.live2;

import android.os.Bundle;

/**
 * Stand-in for the LiteAV live player's observer: every event is optional.
 */
public abstract class V2TXLivePlayerObserver {
    public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
    }

    public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
    }

    public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
    }

    public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {
    }
}
