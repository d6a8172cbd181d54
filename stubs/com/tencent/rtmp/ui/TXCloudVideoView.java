/*
 * STAND-IN, not part of the product: the Tencent LiteAV VOD player (a closed native SDK that cannot run here). It decodes nothing: it keeps the play state and reports the player events for it.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the LiteAV render view (the real player is a closed native SDK): an empty frame the
 * players draw nothing into.
 */
public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public void onDestroy() {
        removeAllViews();
    }
}
