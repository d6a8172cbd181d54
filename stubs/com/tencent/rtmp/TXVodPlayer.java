/*
 * STAND-IN, not part of the product: the Tencent LiteAV VOD player (a closed native SDK that cannot run here). It decodes nothing: it keeps the play state and reports the player events for it.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Stand-in for the LiteAV VOD player (a closed native SDK that cannot run here). It decodes
 * nothing: it only keeps the play state and reports the player's events for it on the main
 * thread: 2007 loading, 2013 prepared, 2004 playing; -2301 for an empty url. Duration and position
 * are those the caller sets by seeking.
 */
public class TXVodPlayer {
    public static final int EVT_PLAY_BEGIN = 2004;
    public static final int EVT_PLAY_LOADING = 2007;
    public static final int EVT_VOD_PLAY_PREPARED = 2013;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean prepared;
    private boolean playing;
    private float position;
    private float rate = 1f;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setRenderMode(int mode) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
    }

    public void setAudioPlayoutVolume(int volume) {
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void setStartTime(float seconds) {
        position = seconds;
    }

    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            event(PLAY_ERR_NET_DISCONNECT);
            return -1;
        }
        prepared = true;
        event(EVT_PLAY_LOADING);
        event(EVT_VOD_PLAY_PREPARED);
        if (autoPlay) {
            playing = true;
            event(EVT_PLAY_BEGIN);
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        prepared = false;
        playing = false;
        position = 0;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (prepared && !playing) {
            playing = true;
            event(EVT_PLAY_BEGIN);
        }
    }

    public void seek(float seconds) {
        position = seconds;
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getDuration() {
        return 0;
    }

    public float getCurrentPlaybackTime() {
        return position;
    }

    private void event(final int event) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(TXVodPlayer.this, event, new Bundle());
                }
            }
        });
    }
}
