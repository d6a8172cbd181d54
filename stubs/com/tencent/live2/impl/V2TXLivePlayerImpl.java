/*
 * STAND-IN, not part of the product: the Tencent LiteAV live player (a closed native SDK that cannot run here). It decodes nothing: it keeps the play state and reports the player events for it.
 */
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the LiteAV live player: no stream is pulled or decoded; it keeps the play state
 * and reports loading then playing (or an error for an empty url) on the main thread.
 */
public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private boolean playing;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        return 0;
    }

    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        return 0;
    }

    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
        return 0;
    }

    @Override
    public int startPlay(final String url) {
        if (url == null || url.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    observer.onError(V2TXLivePlayerImpl.this, -2, "invalid url", new Bundle());
                }
            });
            return -2;
        }
        playing = true;
        post(new Runnable() {
            @Override
            public void run() {
                observer.onVideoLoading(V2TXLivePlayerImpl.this, new Bundle());
                observer.onVideoPlaying(V2TXLivePlayerImpl.this, true, new Bundle());
            }
        });
        return 0;
    }

    @Override
    public int stopPlay() {
        playing = false;
        return 0;
    }

    @Override
    public int isPlaying() {
        return playing ? 1 : 0;
    }

    @Override
    public int pauseAudio() {
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }

    @Override
    public int pauseVideo() {
        return 0;
    }

    @Override
    public int resumeVideo() {
        return 0;
    }

    private void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (observer != null) {
                    runnable.run();
                }
            }
        });
    }
}
