/*
 * Wraps a V2TXLivePlayer and the TXCloudVideoView it renders into, and turns SDK return codes and
 * observer callbacks into calls on one PlaybackListener. The constructor builds the render view
 * and player once. startPlay, stopPlay, pause, resume and setMute each call the player, report a
 * result of 0 as success, and report other codes as an error string. With no listener set, results
 * are only returned or dropped. release stops playback and destroys the render view without
 * telling the listener.
 */
package com.tortatix.activity.player.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tortatix.activity.playback.listener.PlaybackListener;
import com.tortatix.activity.utils.Logger;

/**
 *直播播放器
 */
public class WMLivePlayer extends FrameLayout {

  private TXCloudVideoView mTXCloudVideoView;
  private V2TXLivePlayer mV2TXLivePlayer;
  private static final String LOG_TAG = "wp_log_console";
  private PlaybackListener mPlayerListener;

  public WMLivePlayer(Context context) {
    this(context, null);
  }

  public WMLivePlayer(Context context, AttributeSet attrs) {
    // Passes -1 as the default style to the three-argument constructor, which does the setup.
    this(context, attrs, -1);
  }

  public WMLivePlayer(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // Clears any inflated children, so the render view added next is the only child.
    removeAllViews();
    initPlayer();
  }

  private void initPlayer() {
    // The render view fills this layout, and the player draws into it in fit mode, keeping the
    // video's aspect ratio inside the bounds.
    mTXCloudVideoView = new TXCloudVideoView(getContext());
    FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    mTXCloudVideoView.setLayoutParams(layoutParams);
    addView(mTXCloudVideoView);

    mV2TXLivePlayer = new V2TXLivePlayerImpl(getContext());
    mV2TXLivePlayer.setRenderView(mTXCloudVideoView);
    mV2TXLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
    // The observer forwards SDK errors, loading and playing events to the listener when one is
    // set. The resolution callback only calls the default.
    mV2TXLivePlayer.setObserver(new V2TXLivePlayerObserver() {
      @Override
      public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
        super.onError(player, code, msg, extraInfo);
        if (mPlayerListener != null) {
          mPlayerListener.onError(msg);
        }
      }

      @Override
      public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
        super.onVideoLoading(player, extraInfo);
        if (mPlayerListener != null) {
          mPlayerListener.onDestroy();
        }
      }

      @Override
      public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
        super.onVideoPlaying(player, firstPlay, extraInfo);
        if (mPlayerListener != null) {
          mPlayerListener.onResume();
        }
      }

      @Override
      public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {
        super.onVideoResolutionChanged(player, width, height);
      }
    });
  }

  public boolean isPlaying() {
    // The SDK reports playing as the int 1. Any other value, or a missing player, gives false.
    return mV2TXLivePlayer != null && mV2TXLivePlayer.isPlaying() == 1;
  }

  /**
   * With isStayBackground true, only video is paused, audio keeps playing, and the listener is not
   * told. Otherwise both are paused and each failure adds its own part to one error string. For
   * example, audio 0 and video -1 give "pause video failed due to error code -1;".
   */
  public void pause(boolean isStayBackground) {
    if (mV2TXLivePlayer != null) {
      int flag1 = -1;
      if (!isStayBackground) {
        flag1 = mV2TXLivePlayer.pauseAudio();
      }
      int flag2 = mV2TXLivePlayer.pauseVideo();

      if (mPlayerListener != null && !isStayBackground) {
        if (flag1 == 0 && flag2 == 0) {
          mPlayerListener.onPause();
        } else {
          StringBuilder builder = new StringBuilder();
          if (flag1 != 0) {
            builder.append("pause audio failed due to error code ").append(flag1).append(";");
          }
          if (flag2 != 0) {
            builder.append("pause video failed due to error code ").append(flag2).append(";");
          }
          mPlayerListener.onError(builder.toString());
        }
      }
    }
  }

  /**
   * The player object is kept, so startPlay can be called again on the same instance.
   */
  public void release() {
    if (mV2TXLivePlayer != null) {
      mV2TXLivePlayer.stopPlay();
    }
    if (mTXCloudVideoView != null) {
      mTXCloudVideoView.onDestroy();
    }
  }

  /**
   * With isStayBackground true, only audio resumes and the listener is not told. Otherwise it
   * works like pause, with onResume on success and a combined error message on failure.
   */
  public void resume(boolean isStayBackground) {
    if (mV2TXLivePlayer != null) {
      int flag1 = mV2TXLivePlayer.resumeAudio();
      int flag2 = -1;
      if (!isStayBackground) {
        flag2 = mV2TXLivePlayer.resumeVideo();
      }
      if (mPlayerListener != null && !isStayBackground) {
        Logger.d(LOG_TAG, "WMLivePlay startPlay flag1=" + flag1 + ", flag2=" + flag2);
        if (flag1 == 0 && flag2 == 0) {
          mPlayerListener.onResume();
        } else {
          StringBuilder builder = new StringBuilder();
          if (flag1 != 0) {
            builder.append("resume audio failed due to error code ").append(flag1).append(";");
          }
          if (flag2 != 0) {
            builder.append("resume video failed due to error code ").append(flag2).append(";");
          }
          mPlayerListener.onError(builder.toString());
        }
      }
    }
  }

  /**
   * Muting and unmuting report through the same onPause and onResume callbacks used for a full
   * pause and resume.
   */
  public void setMute(boolean isSilent) {
    if (mV2TXLivePlayer != null) {
      if (isSilent) {
        int flag = mV2TXLivePlayer.pauseAudio();
        if (mPlayerListener == null) {
          return;
        }
        if (flag == 0) {
          mPlayerListener.onPause();
        } else {
          StringBuilder builder = new StringBuilder();
          builder.append("pause audio failed due to error code ").append(flag).append(";");
          mPlayerListener.onError(builder.toString());
        }
      } else {
        int flag = mV2TXLivePlayer.resumeAudio();
        if (mPlayerListener == null) {
          return;
        }
        if (flag == 0) {
          mPlayerListener.onResume();
        } else {
          StringBuilder builder = new StringBuilder();
          builder.append("resume audio failed due to error code ").append(flag).append(";");
          mPlayerListener.onError(builder.toString());
        }
      }
    }
  }

  public void setPlayerListener(PlaybackListener listener) {
    mPlayerListener = listener;
  }

  /**
   * Rounds the angle down to a quarter turn. For example, 200 gives 180 and 45 gives 0, while 360
   * or more, and any negative value, give 0.
   */
  public void setRenderRotation(int angle) {
    V2TXLiveDef.V2TXLiveRotation rotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0;
    if (angle >= 90) {
      if (angle < 180) {
        rotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90;
      } else if (angle < 270) {
        rotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180;
      } else if (angle < 360) {
        rotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270;
      } else {
        rotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0;
      }
    }
    if (mV2TXLivePlayer != null) {
      mV2TXLivePlayer.setRenderRotation(rotation);
    }
  }

  /**
   * Returns -1 when there is no player. The listener hears onStart on 0 and an error only for
   * codes -2 and -3, so other nonzero results are returned without a callback.
   */
  public int startPlay(String url) {
    int flag = -1;
    if (mV2TXLivePlayer != null) {
      flag = mV2TXLivePlayer.startPlay(url);
    }
    if (mPlayerListener != null) {
      Logger.d(LOG_TAG, "WMLivePlay startPlay flag=" + flag);
      if (flag == 0) {
        mPlayerListener.onStart();
      } else  if (flag == -2 || flag == -3){
        mPlayerListener.onError("start play failed due to error code " + flag);
      }
    }
    return flag;
  }

  /**
   * Unlike startPlay, every nonzero result is reported, including -1 when there is no player.
   */
  public int stopPlay() {
    int flag = -1;
    if (mV2TXLivePlayer != null) {
      flag = mV2TXLivePlayer.stopPlay();
    }
    if (mPlayerListener != null) {
      if (flag == 0) {
        mPlayerListener.onStop();
      } else {
        mPlayerListener.onError("stop play failed due to error code " + flag);
      }
    }
    return flag;
  }
}
