/*
 * STAND-IN, not part of the product: the Tencent LiteAV VOD player (a closed native SDK that cannot run here). It decodes nothing: it keeps the play state and reports the player events for it.
 */
package com.tencent.rtmp;

import android.os.Bundle;

/**
 * Stand-in for the LiteAV VOD player's listener.
 */
public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
