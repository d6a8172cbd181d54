/*
 * Mutable snapshot of an audio player's state: address, rate, start position, duration and play
 * state. PlayerInfoBuilder seeds it from an AudioInfo and an optional play state. After that,
 * setAudioInfo swaps in a new source, and the setters track duration, rate and state as playback
 * runs.
 */
package com.tortatix.activity.player.model;

public class AudioPlayerInfoBean {
    private String audioUrl;
    private float rate;
    private int duration;
    private int startPosition;
    private int playState;

    /**
     * The builder carries no duration, so duration stays 0 until setDuration is called.
     */
    private AudioPlayerInfoBean(PlayerInfoBuilder builder) {
        audioUrl = builder.audioUrl;
        rate = builder.rate;
        startPosition=builder.startPosition;
        playState=builder.playState;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlayState() {
        return playState;
    }

    public float getRate() {
        return rate;
    }

    public int getStartPosition() {
        return startPosition;
    }

    /**
     * Loads a new source and resets playState to -1, the builder's default. A new source therefore
     * never keeps the previous item's state. Duration is not touched and still holds the old
     * item's value.
     */
    public void setAudioInfo(AudioInfo audioInfo) {
        audioUrl = audioInfo.audioUrl;
        rate = audioInfo.rate;
        startPosition = audioInfo.startPosition;
        playState = -1;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "AudioPlayerInfoBean{" +
                "audioUrl='" + audioUrl + '\'' +
                ", rate=" + rate +
                ", startPosition=" + startPosition +
                ", duration=" + duration +
                ", playState=" + playState +
                '}';
    }

    /**
     * With no calls, it builds a bean with rate 1, start position 0 and playState -1.
     */
    public static class PlayerInfoBuilder {
        private String audioUrl = "";
        private float rate = 1;
        private int startPosition = 0;
        private int playState = -1;

        public PlayerInfoBuilder setPlayState2(int playState) {
            this.playState = playState;
            return this;
        }

        /**
         * Copies the three fields at call time, so later changes to the AudioInfo do not reach
         * this builder. A null argument throws NullPointerException.
         */
        public PlayerInfoBuilder setAudioInfo2(AudioInfo audioInfo) {
            this.audioUrl = audioInfo.audioUrl;
            this.rate = audioInfo.rate;
            this.startPosition = audioInfo.startPosition;
            return this;
        }

        public AudioPlayerInfoBean build() {
            return new AudioPlayerInfoBean(this);
        }
    }
}
