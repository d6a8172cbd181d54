/*
 * STAND-IN, not part of the product: the Tencent LiteAV live player (a closed native SDK that cannot run here). It decodes nothing: it keeps the play state and reports the player events for it.
 */
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the LiteAV live player interface (the real player is a closed native SDK).
 */
public interface V2TXLivePlayer {
    void setObserver(V2TXLivePlayerObserver observer);

    int setRenderView(TXCloudVideoView view);

    int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    int startPlay(String url);

    int stopPlay();

    int isPlaying();

    int pauseAudio();

    int resumeAudio();

    int pauseVideo();

    int resumeVideo();
}
