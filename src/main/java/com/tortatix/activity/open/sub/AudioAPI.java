/*
 * Holds one shared audio player behind a lazily created singleton and forwards playback controls
 * to it, mostly returning numeric codes. Every player call first runs checkInit, which checks by
 * reflection that a video player class is present and caches a positive result. While that class
 * is absent, most methods return -1 or do nothing. playAudio must run first, because it creates
 * the player bound to an activity; the other controls return an error code or do nothing while no
 * player exists. A listener set while a player exists is kept and attached to each player created
 * afterwards.
 */
package com.tortatix.activity.open.sub;

import android.app.Activity;
import android.media.MediaMetadataRetriever;

import com.tortatix.activity.audio.IAudioPlayerListener;
import com.tortatix.activity.audio.IGetAudioDurationCallback;
import com.tortatix.activity.player.model.AudioInfo;
import com.tortatix.activity.player.model.AudioPlayerInfoBean;
import com.tortatix.activity.player.widget.AudioPlayer;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供与 AudioSDK 相关的公开方法
 */

public class AudioAPI {

    /**
     * volatile so a positive probe result is visible across threads; it becomes true only once the
     * class is found.
     */
    private volatile boolean mIsInit = false;
    private AudioPlayer mActVoicePlayer = null;
    private Activity mPlayerActivity = null;
    private IAudioPlayerListener mPlayerListener = null;

    private static class AudioAPIHolder {
        public static final AudioAPI INSTANCE = new AudioAPI();
    }

    private AudioAPI() {

    }

    /**
     * Failure is not cached: while the class is missing, every call probes again and logs.
     */
    private boolean checkInit() {
        if (!mIsInit) {
            try {
                Class.forName("com.tencent.rtmp.TXVodPlayer");
                mIsInit = true;
            } catch (ClassNotFoundException e) {
                Logger.e("checkInit e = " + e.getMessage());
                mIsInit = false;
            }
        }

        return mIsInit;
    }

    public static AudioAPI getInstance() {
        return AudioAPIHolder.INSTANCE;
    }

    public AudioPlayerInfoBean getAudioPlayerInfoBean() {

        // Without the library or a player, a placeholder with playState2 set to -2 is returned
        // instead of null.
        if (!checkInit() || null == mActVoicePlayer) {
            AudioPlayerInfoBean.PlayerInfoBuilder builder = new AudioPlayerInfoBean.PlayerInfoBuilder();
            builder.setPlayState2(-2);
            return builder.build();
        } else {
            return mActVoicePlayer.getPlayerInfo();
        }
    }

    /**
     * 获取音频资源的时长
     */
    public void getAudioUrlDuration(String audioUrl, IGetAudioDurationCallback callback) {
        // Runs on the calling thread, and the callback fires before this method returns.
        try {
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            Map<String, String> headers = new HashMap<String, String>();

            mmr.setDataSource(audioUrl, headers);
            // Duration metadata is in milliseconds and integer division gives whole seconds, so
            // 185400 becomes 185; any exception while fetching or parsing is reported as -1.
            int audioDuration = StringUtils.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
            if (callback != null) {
                callback.onResult(audioUrl, audioDuration);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(audioUrl, -1);
            }
        }
    }

    /**
     * 暂停
     */
    public int pause() {
        // -1 means the player library is missing; -2 means playAudio has not created a player yet.
        if (!checkInit()) {
            return -1;
        }

        if (null == mActVoicePlayer) {
            return -2;
        }

        return mActVoicePlayer.pause();
    }

    /**
     * 播放音频
     */
    public int playAudio(Activity activity, AudioInfo audioInfo) {

        Logger.d("playAudio");
        if (!checkInit()) {
            return -1;
        }

        // A null activity or audioInfo skips playback without any other effect.
        if (audioInfo != null && activity != null) {
            if (null == mActVoicePlayer || mPlayerActivity != activity) {
                // One player is created per activity and reused while that activity plays; a
                // different activity stops it and gets a new one.
                if (null != mActVoicePlayer) {
                    mActVoicePlayer.stopPlay();
                }
                mActVoicePlayer = new AudioPlayer(activity);
                mPlayerActivity = activity;
                if (null != mPlayerListener) {
                    mActVoicePlayer.setPlayerListener(mPlayerListener);
                }
            }

            mActVoicePlayer.startPlayAudio(audioInfo);
        }
        return -501;
    }

    /**
     * 恢复播放
     */
    public int resume() {
        if (!checkInit()) {
            return -1;
        }

        if (null == mActVoicePlayer) {
            return -2;
        }

        return mActVoicePlayer.resume();
    }

    /**
     * 跳转到指定位置
     *
     * @param millisecond 毫秒
     */
    public int seek(int millisecond) {
        // Unlike pause and resume, both failure cases return -1 here.
        if (!checkInit() || null == mActVoicePlayer) {
            return -1;
        }

        return mActVoicePlayer.seekTo(millisecond);
    }

    public void setAudioPlayerListener(IAudioPlayerListener playerListener) {
        // The listener is stored only when a player already exists; once stored, playAudio
        // attaches it to any replacement player.
        if (!checkInit() || null == mActVoicePlayer) {
            return;
        }

        mPlayerListener = playerListener;
        mActVoicePlayer.setPlayerListener(playerListener);
    }

    public void setRate(float rate) {
        if (!checkInit() || null == mActVoicePlayer) {
            return;
        }

        mActVoicePlayer.setRate(rate);
    }

    public void setVolume(int volume) {
        if (!checkInit() || null == mActVoicePlayer) {
            return;
        }

        mActVoicePlayer.setVolume(volume);
    }

    public int stopAudio() {
        // The stopped player stays referenced, so a later playAudio from the same activity reuses
        // it instead of creating a new one.
        if (!checkInit() || null == mActVoicePlayer) {
            return -1;
        }

        return mActVoicePlayer.stopPlay();
    }

}
