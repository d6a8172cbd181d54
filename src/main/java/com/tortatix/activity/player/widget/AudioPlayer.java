/*
 * Wraps a Tencent TXVodPlayer for audio and keeps an AudioPlayerInfoBean that mirrors the current
 * track, rate, duration and play state. Callers construct it, register an IAudioPlayerListener and
 * call startPlayAudio. Auto-play is off, so sound starts when the event callback installed in
 * initPlayer calls resume() on events 2013 and 2014. Player events become listener callbacks and
 * play-state updates on the bean. stopPlay drops both the bean and the listener, so the listener
 * must be set again before the next track.
 */
package com.tortatix.activity.player.widget;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tortatix.activity.audio.IAudioPlayerListener;
import com.tortatix.activity.player.model.AudioInfo;
import com.tortatix.activity.player.model.AudioPlayerInfoBean;
import com.tortatix.activity.utils.Logger;

public class AudioPlayer {
    /**
     * Built on the first startPlayAudio and reused afterwards; null before that and after
     * stopPlay.
     */
    private AudioPlayerInfoBean mAudioPlayerInfoBean;
    private TXVodPlayer mTXVodPlayer;
    private IAudioPlayerListener mIAudioPlayerListener;

    public AudioPlayer(Context context) {
        initPlayer(context);
    }

    /**
     * Passes the position to the player unchanged and always returns 0, with or without a player;
     * the event callback also uses it to jump to the stored start position.
     */
    public int seekTo(int progress) {
        Logger.d("seekTo time = " + progress);
        if (mTXVodPlayer != null) {
            mTXVodPlayer.seek(progress);
        }
        return 0;
    }

    /**
     * Stops the current track, records audioInfo in the bean and starts loading audioInfo.audioUrl
     * at the bean's rate. Returns -3 without a player, otherwise the result of
     * TXVodPlayer.startPlay.
     */
    public int startPlayAudio(AudioInfo audioInfo) {

        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(false);
        }

        if (mAudioPlayerInfoBean == null) {
            mAudioPlayerInfoBean = new AudioPlayerInfoBean.PlayerInfoBuilder().setAudioInfo2(audioInfo).build();
        } else {
            // Updating the existing bean instead of rebuilding it is what lets a rate set through
            // setRate be reapplied just below.
            mAudioPlayerInfoBean.setAudioInfo(audioInfo);
        }

        Logger.d("startPlayAudio mAudioPlayerInfoBean = " + mAudioPlayerInfoBean);

        int result = -3;
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setRate(mAudioPlayerInfoBean.getRate());
            // With auto-play off, startPlay only loads the track; playback begins with the
            // resume() calls in the event callback.
            mTXVodPlayer.setAutoPlay(false);
            result = mTXVodPlayer.startPlay(audioInfo.audioUrl);
        }
        return result;
    }

    public AudioPlayerInfoBean getPlayerInfo() {
        return mAudioPlayerInfoBean;
    }

    /**
     * Sets the rate on the player at once and stores it in the bean for the next startPlayAudio.
     * Without a bean (before the first track or after stopPlay) only the player gets it, and the
     * next startPlayAudio applies the new bean's rate instead.
     */
    public void setRate(float rate){
        Logger.d("setRate rate = " + rate);

        if (mAudioPlayerInfoBean != null){
            mAudioPlayerInfoBean.setRate(rate);
        }
        if (mTXVodPlayer != null){
            mTXVodPlayer.setRate(rate);
        }
    }

    /**
     * Creates a fresh TXVodPlayer and installs the callback that maps event codes to listener
     * calls and bean play states; calling it again replaces mTXVodPlayer.
     */
    public void initPlayer(Context context) {
        mTXVodPlayer = new TXVodPlayer(context);
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {

                Logger.d("event = " + event);

                switch (event) {
                    // playback errors
                    case -2301:
                    case -2305:
                        if (mIAudioPlayerListener != null) {
                            mIAudioPlayerListener.playError(event, "TXVodPlayer play error.");
                        }
                        if (mAudioPlayerInfoBean != null) {
                            mAudioPlayerInfoBean.setPlayState(-3);
                        }
                        break;
                    // Reports the start with the bean's URL, then sets play state 0 and caches the
                    // player's duration truncated to int.
                    case 2004:
                        if (mIAudioPlayerListener != null) {
                            mIAudioPlayerListener.beginPlaying(mAudioPlayerInfoBean.getAudioUrl());
                        }
                        if (mAudioPlayerInfoBean != null) {
                            mAudioPlayerInfoBean.setPlayState(0);
                            mAudioPlayerInfoBean.setDuration((int) mTXVodPlayer.getDuration());
                        }
                        break;
                    case 2005:
                        // Bundle.getInt returns 0 for an absent key, so missing values reach the
                        // listener as 0. Progress is not stored in the bean.
                        int progressDuration = param.getInt("EVT_PLAY_PROGRESS");
                        int duration = param.getInt("EVT_PLAY_DURATION");
                        Logger.e("progressDuration = " + progressDuration + ", duration = " + duration
                                + ", isPlaying = " + isPlaying());

                        if (mIAudioPlayerListener != null) {
                            mIAudioPlayerListener.onPlayProgress(progressDuration, duration, isPlaying());
                        }
                        break;
                    // The bean is kept with play state 2 and the player is stopped, so
                    // getPlayerInfo still describes the finished track.
                    case 2006:
                        if (mIAudioPlayerListener != null && mAudioPlayerInfoBean != null) {
                            mIAudioPlayerListener.endPlaying(mAudioPlayerInfoBean.getAudioUrl());
                        }
                        if (mAudioPlayerInfoBean != null) {
                            mAudioPlayerInfoBean.setPlayState(2);
                        }
                        mTXVodPlayer.stopPlay(false);
                        break;
                    case 2007:
                        if (mIAudioPlayerListener != null) {
                            mIAudioPlayerListener.playLoading();
                        }
                        break;
                    case 2014:
                        if (mIAudioPlayerListener != null) {
                            mIAudioPlayerListener.playLoadingEnd();
                        }
                        // Ending the loading state also resumes playback.
                        resume();
                        break;
                    case 2013:
                        // seek to the stored start position before the first playback
                        if (mAudioPlayerInfoBean != null
                                && mAudioPlayerInfoBean.getPlayState() == -1
                                && mAudioPlayerInfoBean.getStartPosition() > 0){
                            seekTo(mAudioPlayerInfoBean.getStartPosition());
                        }
                        // resume() runs whether or not the seek happened, which starts a track
                        // loaded with auto-play off.
                        resume();
                        break;
                    case 2019:
                        mTXVodPlayer.resume();
                        break;
                    default:
                        break;
                }
            }
            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
            }
        });
    }

    public void setPlayerListener(IAudioPlayerListener iAudioPlayerListener) {
        Logger.d("setIAudioPlayerListener");
        mIAudioPlayerListener = iAudioPlayerListener;
    }

    public void setVolume(int volume) {
        Logger.d("setVolume volume = " + volume);
        if (mTXVodPlayer != null) {
            mTXVodPlayer.setAudioPlayoutVolume(volume);
        }
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        if (mTXVodPlayer != null) {
            isPlaying = mTXVodPlayer.isPlaying();
        }
        return isPlaying;
    }

    /**
     * Sets play state 1. resume() does not change the state back, so it stays 1 until an event
     * handler sets another one.
     */
    public int pause() {
        Logger.d("pause");
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }
        if (mAudioPlayerInfoBean != null) {
            mAudioPlayerInfoBean.setPlayState(1);
        }
        return 0;
    }

    public int resume() {
        Logger.d("resume");
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }
        return 0;
    }

    /**
     * Clears the bean and listener before stopping, so later events find no listener. Returns -3
     * without a player, otherwise the result of stopPlay(true).
     */
    public int stopPlay() {
        Logger.d("stopPlay");
        mAudioPlayerInfoBean = null;
        mIAudioPlayerListener = null;
        int result = -3;
        if (mTXVodPlayer != null) {
            result = mTXVodPlayer.stopPlay(true);
        }
        return result;
    }

}
