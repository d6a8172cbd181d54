/*
 * Immutable-style holder for the address, playback rate and start position of one audio item. Its
 * Builder sets rate to 1 and start position to 0 unless overridden.
 */
package com.tortatix.activity.player.model;

public class AudioInfo {

  public String audioUrl;
  public float rate;
  public int startPosition;

  /**
   * Private, so instances come only from Builder.build(). That call copies the builder's current
   * values at that moment.
   */
  private AudioInfo(Builder builder) {
    this.audioUrl = builder.audioUrl;
    this.rate = builder.rate;
    this.startPosition = builder.startPosition;
  }

  public static class Builder {
    /**
     * Stays null unless setAudioUrl is called.
     */
    private String audioUrl;
    private float rate = 1;
    private int startPosition = 0;

    public Builder setAudioUrl(String audioUrl) {
      this.audioUrl = audioUrl;
      return this;
    }

    public Builder setRate(float rate) {
      this.rate = rate;
      return this;
    }

    public Builder setStartPosition(int startPosition) {
      this.startPosition = startPosition;
      return this;
    }

    public AudioInfo build() {
      return new AudioInfo(this);
    }
  }
}
