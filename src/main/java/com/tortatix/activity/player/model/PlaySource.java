/*
 * One selectable option in the player menu, either a playback rate or a play address, as chosen by
 * the inherited mode. A display label is filled in when none is given. Instances come only from
 * PlaySourceBuilder, which fixes the mode in its constructor.
 */
package com.tortatix.activity.player.model;

import android.text.TextUtils;

/**
 * 倍速，播放地址实体
 */
public class PlaySource extends PlayerItemBase {

  public String url;
  public float rate;
  public String label;

  private PlaySource(PlaySourceBuilder builder) {

    this.url = builder.url;
    this.rate = builder.rate;
    // With no label, a rate item (mode 0) shows the rate with an X, e.g. rate 1.5 gives "1.5X". An
    // address item shows its url.
    this.label = TextUtils.isEmpty(builder.label) ? (builder.mode == 0 ? String.valueOf(rate) + "X" : builder.url) : builder.label;
    this.mode = builder.mode;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public static final class PlaySourceBuilder {
    private String url;
    /**
     * Defaults to 0 if setRate is never called.
     */
    private float rate;
    private String label;
    private int mode = 0;

    public PlaySourceBuilder(int mode) {
      this.mode = mode;
    }

    public final PlaySourceBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    public final PlaySourceBuilder setRate(float rate) {
      this.rate = rate;
      return this;
    }

    public final PlaySourceBuilder setLabel(String label) {
      this.label = label;
      return this;
    }

    public final PlaySource build() {
      return new PlaySource(this);
    }
  }
}
