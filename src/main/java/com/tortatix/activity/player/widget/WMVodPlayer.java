/*
 * Shows a video-on-demand player: a TXVodPlayer draws into a TXCloudVideoView, and an inflated
 * control overlay sits on top of it. Buttons, the seek bar and gestures from the container view
 * drive the player through startPlay, stopPlay, pause, resume and seek. The player's event
 * callback sends state and progress back into mCurrentState, the seek bar, the time label and the
 * float-window mask. Delayed runnables on the view's Handler hide the controls, status panel and
 * rate tip, and each repost restarts its timer. The view can shrink into a draggable corner window
 * and later restore, and it reports playback and window changes to an optional PlaybackListener
 * and PlayStateListener.
 */
package com.tortatix.activity.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tortatix.activity.concurrent.SingleTaskExecutor;
import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.concurrent.ThreadExecutor;
import com.tortatix.activity.player.model.PlaySource;
import com.tortatix.activity.player.widget.vod.FloatWindowClickListener;
import com.tortatix.activity.player.widget.vod.FloatWindowVodView;
import com.tortatix.activity.player.widget.vod.PlayStateListener;
import com.tortatix.activity.player.widget.vod.VodGestureListener;
import com.tortatix.activity.player.widget.vod.VodShowView;
import com.tortatix.activity.playback.PlayerManager;
import com.tortatix.activity.playback.listener.PlaybackListener;
import com.tortatix.activity.utils.AlbumPathUtils;
import com.tortatix.activity.utils.DensityUtils;
import com.tortatix.activity.utils.Logger;

import java.io.File;

/**
 * Extends DragPlayerView so the whole player can be dragged while in float-window mode
 * (setCanDrag) and can receive TouchClick taps there.
 */
public class WMVodPlayer extends DragPlayerView implements View.OnClickListener {

    /**
     * Tag values that onClick compares against the clicked view's tag to choose resume, pause or
     * retry.
     */
    public static final int TAG_START_BTN = 1;
    public static final int TAG_PAUSE_BTN = 2;
    public static final int TAG_REPLAY_BTN = 3;

    /**
     * True while the user drags the seek bar or scrolls horizontally on the video. While it is
     * true, progress events leave the seek bar alone and mainViewRunnable keeps the controls
     * visible.
     */
    private boolean isDragging = false;

    private TXCloudVideoView mTXCloudVideoView;
    private TXVodPlayer mTXVodPlayer;

    private ImageView mIVPlayBtn;
    private TextView mTVDuration;
    private View mLLHeaderInfo;
    private View mRLPlayInfo;
    private VodShowView mContainerView;
    private TextView mTVTextContent;
    private SeekBar mSeekBar;
    private TextView mTVTextTitle;
    private LinearLayout mLLChangeStatus;
    private ImageView mIVStatusIcon;
    private ProgressBar mPBStatusProgress;
    private ImageView mIVFloatWindow;
    private ImageView mIVSaveVideo;
    private FloatWindowVodView mFloatWindowVodMaskView;

    /**
     * Playback time and duration recorded when a horizontal scroll starts; the seek bar position
     * is computed relative to them until the scroll ends.
     */
    private float startHorizontalTime = 0;
    private float startDuration = 0;
    private PlayerChooseControllerView mControllerView;
    private TextView mTVTextRate;
    private TextView mTVDefinition;
    private TextView mTVRateTips;
    private TextView mTVVideoStatus;
    /**
     * The source now playing: its url is used for saving and retrying and is compared when
     * switching definition, and its rate holds the chosen speed. startPlay creates it on the first
     * successful start.
     */
    private PlaySource mCurrentControllerListBean;
    private ImageView mIVLock;
    /**
     * When locked, a single tap or unlock shows only the lock icon and not the header or play
     * info.
     */
    private boolean mIsLock = false;
    /**
     * True between the float-window button and onRestore; while set, the loading text is
     * suppressed on the loading-status event.
     */
    private boolean mIsFloatWindow = false;
    private PlayStateListener mVodCloseClickListener;
    /**
     * Callbacks from the float-window mask: restore to full size, toggle play/pause, or close and
     * detach the player.
     */
    private FloatWindowClickListener mIVodFloatWindowClickListener = new FloatWindowClickListener() {
        @Override
        public void onRestore() {
            // Undoes the float-window setup: shows the controls again, clears the flag, starts the
            // 4-second auto-hide, and resets margins and size to MATCH_PARENT so the view fills
            // its RelativeLayout parent again.
            mLLHeaderInfo.setVisibility(View.VISIBLE);
            mRLPlayInfo.setVisibility(View.VISIBLE);
            mIsFloatWindow = false;
            postMainViewRunnable(false);
            if(mVodCloseClickListener != null){
                mVodCloseClickListener.onPlayStateChanged(false);
            }

            if(getLayoutParams() instanceof RelativeLayout.LayoutParams){
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

                params.topMargin = 0;
                params.leftMargin = 0;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;

                setLayoutParams(params);
            }

            // Dragging and the container's gestures are only allowed while floating, so both are
            // switched back here.
            setCanDrag(false);

            mContainerView.setIsBanned(false);

            mFloatWindowVodMaskView.setVisibility(View.GONE);
        }

        @Override
        public boolean isPlaying() {
            // Same state switch as the main play button. When playback is completed, it seeks to
            // the seek bar position, or back to 0 if the bar is at 95 or more. For example,
            // progress 40 with a duration of 200 seeks to 80.
            if(mCurrentState == STATE_COMPLETED){
                if(mSeekBar.getProgress() < 95){
                    mTXVodPlayer.seek(mSeekBar.getProgress() * mTXVodPlayer.getDuration()  / 100);
                }else{
                    mTXVodPlayer.seek(0);
                }
            }else if(mCurrentState == STATE_PLAYING){
                pause(false);
                mIVPlayBtn.setImageDrawable(mPauseBtnDrawable);
            }else if(mCurrentState == STATE_PAUSED){
                mIVPlayBtn.setImageDrawable(mPlayBtnDrawable);
                resume(false);
            }

            // Returns whether the toggle left the player playing. After the completed branch the
            // state is still STATE_COMPLETED, so this returns false.
            return mCurrentState == STATE_PLAYING;
        }

        @Override
        public void close() {
            Logger.d("", "close getParent() = " + getParent());
            // Stops the player before notifying the listener and removing this view from its
            // parent, so nothing keeps playing in a detached view.
            stopPlay();

            if(mVodCloseClickListener != null){
                mVodCloseClickListener.close();
            }

            if(getParent() != null){
                ((ViewGroup)getParent()).removeView(WMVodPlayer.this);
            }
        }
    };

    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            Logger.d("", "onProgressChanged progress = " + i + ", fromUser = " + b);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Marks dragging so progress events do not move the thumb back while the user holds
            // it.
            isDragging = true;
            Logger.d("", "onStartTrackingTouch");
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isDragging = false;

            Logger.d("", "onStopTrackingTouch isplaying = " + isPlaying() + ", seekBar = "
                    + seekBar.getProgress()
                    + ", mTXVodPlayer.getDuration() = " +mTXVodPlayer.getDuration());

            // The seek bar max is 100, so progress is a percentage of the duration. For example,
            // 25 with a duration of 200 seeks to 50.
            mTXVodPlayer.seek(mTXVodPlayer.getDuration() * seekBar.getProgress() / 100);
            // If playback was paused or completed, resuming makes the seek start playback straight
            // away.
            if(!isPlaying()){
                mTXVodPlayer.resume();
            }

            // Restarts the 4-second timer that hides the controls after the seek.
            postMainViewRunnable(false);
        }
    };

    /**
     * Formats a count of seconds as mm:ss, or hh:mm:ss when there is at least one hour,
     * zero-padding each field to two digits. For example, 3725 gives 01:02:05 and 125 gives 02:05.
     */
    private String getPlayTime(int time) {
        //秒
        long hour = time / 3600;
        long minutes = (time % 3600) / 60;
        long seconds = time % 60;

        Logger.d("", "hour = " + hour + ", minutes = " + minutes + ", seconds = " + seconds);

        StringBuilder builder = new StringBuilder();

        // The hour field is left out entirely for times under 3600 seconds, and hours of 100 or
        // more are printed unpadded with as many digits as needed.
        if(hour > 0){
            if(hour < 10){
                builder.append(0);
            }

            builder.append(hour);
            builder.append(":");
        }

        if(minutes < 10){
            builder.append(0);
        }
        builder.append(minutes);
        builder.append(":");

        if(seconds < 10){
            builder.append(0);
        }

        builder.append(seconds);

        return builder.toString();
    }

    /**
     * Scale factor for horizontal-scroll seeking. A video of 60 seconds or more uses 0.9. A
     * shorter one scales linearly with its length, using 0.9 from 30 seconds up and 0.84 below 30
     * seconds. The result is multiplied by 0.56 in landscape.
     */
    private float getRadius(float duration){
        float radius;
        float heightRadius = 0.9f;

        int orientation = getResources().getConfiguration().orientation;
        if(orientation == Configuration.ORIENTATION_PORTRAIT){
            radius = 1;
        }else{
            radius = 0.56f;
        }

        // Example: a 45-second video in portrait gives 45/60*0.9 = 0.675, and a 20-second video in
        // landscape gives 20/60*0.84*0.56, about 0.157.
        if(duration >= 60){
            return heightRadius * radius;
        }else {
            return ((float)duration / 60) * (duration >= 30 ? heightRadius : 0.84f) * radius;
        }
    }

    /**
     * Playback states kept in mCurrentState. startPlay, stopPlay, pause, resume and the player's
     * events write it, and the play button and float-window toggle branch on it.
     */
    public static final int STATE_ERROR    = -1;
    public static final int STATE_IDLE      = 0;
    public static final int STATE_PLAYING   = 1;
    public static final int STATE_PAUSED    = 2;
    public static final int STATE_COMPLETED = 3;
    private int mCurrentState = STATE_IDLE;

    private PlaybackListener mPlayerListener;

    public WMVodPlayer(Context context) {
        this(context, null);
    }

    public WMVodPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Both shorter constructors delegate here, so init runs once for every construction path.
     */
    public WMVodPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    /**
     * Builds the lock toggle: a 28dp square pinned to the right edge and centred vertically, with
     * a right margin of half its size (14dp).
     */
    private ImageView getLockView() {
        ImageView imageView = new ImageView(getContext());
        int margin = ScreenManager.getInstance().dpToPx(getContext(), 28);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(margin, margin);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);

        params.rightMargin = margin / 2;

        imageView.setLayoutParams(params);

        imageView.setImageResource(ResourceUtils.getDrawableId(getContext(), "wp_act_play_unlock"));

        return imageView;
    }

    private void init(){
        //初始化数据
        removeAllViews();
        initPlayer();

        initButtons();
    }

    /**
     * Inflates the control overlay above the video view, looks up its child views by resource
     * name, and wires every button, gesture and seek listener. mIVLock is added after the overlay
     * so it draws on top.
     */
    private void initButtons() {
        setBackgroundColor(Color.BLACK);

        View view = View.inflate(getContext(), ResourceUtils.getLayoutId(getContext(), "wp_vod_player_mask"), null);
        addView(view);

        addView(mIVLock = getLockView());

        mContainerView = (VodShowView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_player_container"));
        mIVPlayBtn = (ImageView) view.findViewById(ResourceUtils.getViewId(getContext(), ""));
        mTVDuration = (TextView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_tv_duration"));
        mLLHeaderInfo = view.findViewById(ResourceUtils.getViewId(getContext(), "wp_ll_header"));
        mRLPlayInfo = view.findViewById(ResourceUtils.getViewId(getContext(), "wp_rl_play_info"));
        mTVTextContent = (TextView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_tv_content"));
        mTVVideoStatus = (TextView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_tv_video_status"));
        mSeekBar = (SeekBar) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_sb_progress"));
        mTVTextTitle = (TextView) view.findViewById(ResourceUtils.getViewId(getContext(), ""));
        mLLChangeStatus = (LinearLayout) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_ll_change_status"));
        mIVStatusIcon = (ImageView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_iv_change_status"));
        mPBStatusProgress = (ProgressBar) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_pb_change_progress"));
        mIVFloatWindow = (ImageView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_iv_float_window"));
        mIVSaveVideo = (ImageView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_iv_save_video"));
        mTVTextRate = (TextView) view.findViewById(ResourceUtils.getViewId(getContext(), ""));
        mTVDefinition = (TextView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_tv_definition"));
        mTVRateTips = (TextView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_tv_rate_tips"));
        mFloatWindowVodMaskView = (FloatWindowVodView) view.findViewById(ResourceUtils.getViewId(getContext(), "wp_fl_float_window_mask"));
        // The mask forwards its restore, toggle and close actions to
        // mIVodFloatWindowClickListener.
        mFloatWindowVodMaskView.setIVodFloatWindowClickListener(mIVodFloatWindowClickListener);

        // The speed and definition buttons both open the same chooser. The argument picks which
        // list it shows, and the 100 ms post hides the controls behind it.
        mTVTextRate.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新计时
                postMainViewRunnable(true);
                // 0: 倍速列表
                showControllerView(0);
            }
        });

        mTVDefinition.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //重新计时
                postMainViewRunnable(true);
                // 1: 清晰度列表
                showControllerView(1);
            }
        });

        // Same close sequence as the float-window mask: stop, notify, then detach from the parent.
        view.findViewById(ResourceUtils.getViewId(getContext(), "")).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("", "close getParent() = " + getParent());
                stopPlay();

                if(mVodCloseClickListener != null){
                    mVodCloseClickListener.close();
                }

                if(getParent() != null){
                    ((ViewGroup)getParent()).removeView(WMVodPlayer.this);
                }
            }
        });

        // Shrinks the player into a 280x158dp window near the bottom-right of its current area and
        // enables dragging. The container's gestures are disabled and the float mask is shown.
        mIVFloatWindow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsFloatWindow = true;

                if(mVodCloseClickListener != null){
                    mVodCloseClickListener.onPlayStateChanged(true);
                }
                setCanDrag(true);

                mContainerView.setIsBanned(true);

                // Size is measured before the layout params change, so the corner position is
                // computed from the full-size view.
                int currentWidth = getMeasuredWidth();
                int currentHeight = getMeasuredHeight();

                Logger.d("", "currentWidth= " + currentWidth +", currentHeight = " + currentHeight);

                if(getLayoutParams() instanceof RelativeLayout.LayoutParams){
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();

                    int height = ScreenManager.getInstance().dpToPx(getContext(), 158);
                    int width = ScreenManager.getInstance().dpToPx(getContext(), 280);

                    // Example at a density of 3 on a 1080x1920 view: height 474px and width 840px
                    // give topMargin 1920-474-318 = 1128 and leftMargin 1080-840-18 = 222.
                    params.topMargin = currentHeight - height - ScreenManager.getInstance().dpToPx(getContext(), 106);
                    params.leftMargin = currentWidth - width - ScreenManager.getInstance().dpToPx(getContext(), 6);

                    params.height = height;
                    params.width = width;

                    // Passes the small and parent sizes to DragPlayerView, which keeps them for
                    // dragging.
                    setParams(width, height, currentWidth,
                            currentHeight);

                    setLayoutParams(params);
                }

                // Status panels are hidden so they do not show inside the small window, and the
                // 100 ms post hides the full-size controls.
                mFloatWindowVodMaskView.setVisibility(VISIBLE);
                mLLChangeStatus.setVisibility(GONE);
                mTVRateTips.setVisibility(GONE);
                mTVVideoStatus.setVisibility(GONE);

                postMainViewRunnable(true);
            }
        });

        // Copies the current local video file into the album on a background task. It is refused
        // when there is no source or url, or the url is not an existing file.
        mIVSaveVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存到相册
                Logger.d("mIVSaveVideo click.");

                if (mCurrentControllerListBean == null || TextUtils.isEmpty(mCurrentControllerListBean.url)
                        || !new File(mCurrentControllerListBean.url).exists()) {
                    Toast.makeText(getContext(), "不符合保存视频到相册的条件", Toast.LENGTH_SHORT).show();
                    return;
                }

                // mIsSaving allows only one save at a time; it is set here on the main thread and
                // cleared on the main thread after the copy finishes.
                if (mIsSaving) {
                    Toast.makeText(getContext(), "正在执行保存操作", Toast.LENGTH_SHORT).show();
                    return;
                }

                mIsSaving = true;
                SingleTaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs off the main thread, so the result Toast and the flag reset are
                        // posted back with runOnMain.
                        final boolean saved = AlbumPathUtils.saveToAlbum(getContext(), mCurrentControllerListBean.url);
                        ThreadExecutor.runOnMain(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getContext(), saved ? "" : "", Toast.LENGTH_SHORT).show();
                                mIsSaving = false;
                            }
                        });
                    }
                });

            }
        });

        // Receives gestures from the video container: taps, volume, brightness and horizontal seek
        // scrolls.
        mContainerView.setIVodClickListener(new VodGestureListener() {
            @Override
            public void onSingleTap() {
                //单击屏幕事件
                boolean isPreVisible = mIVLock.getVisibility() == VISIBLE;

                // A tap toggles the controls. If the lock icon was hidden, it shows the icon (plus
                // the header and play info when unlocked) and starts the 4-second hide. If it was
                // visible, the 100 ms post hides everything.
                if (!isPreVisible) {
                    if (!mIsLock) {
                        mLLHeaderInfo.setVisibility(View.VISIBLE);

                        mRLPlayInfo.setVisibility(View.VISIBLE);
                    }

                    mIVLock.setVisibility(VISIBLE);
                }

                postMainViewRunnable(isPreVisible);
            }

            @Override
            public void onVolumeChange(float vol) {
                //音量更改事件
                Logger.d("", "mContainerView volume = " + vol);
                // Shows a mute or volume icon depending on whether vol is exactly 0. The 0-1 value
                // becomes a 0-100 progress, and the panel hides 2 seconds after the last change.
                mIVStatusIcon.setImageResource(vol == 0 ?
                        ResourceUtils.getDrawableId(getContext(), "wp_act_play_volume_mute") :
                        ResourceUtils.getDrawableId(getContext(), "wp_act_play_volume_high"));

                mPBStatusProgress.setProgress((int) (vol * 100));
                mLLChangeStatus.setVisibility(View.VISIBLE);

                postStatusRunnable();
            }

            @Override
            public void onScroll(float distanceX, float distanceY, ScrollType scrollType) {
                //水平滚动事件
                if(mTXVodPlayer != null && mTXVodPlayer.getDuration() > 0){
                    float duration = mTXVodPlayer.getDuration();

                    // While the scroll is in progress only the seek bar moves; the actual seek
                    // happens once, when the scroll ends.
                    if(scrollType != ScrollType.END){
                        //如果是开始就播放,或者是改变了时长,那么需要重新记录.
                        if(scrollType == ScrollType.START){
                            startHorizontalTime = mTXVodPlayer.getCurrentPlaybackTime();
                            startDuration = mTXVodPlayer.getDuration();
                            isDragging = true;
                        }

                        // If the duration changed during the scroll, the start point is captured
                        // again against the new duration.
                        if(startDuration != duration){
                            startDuration = duration;
                            startHorizontalTime = mTXVodPlayer.getCurrentPlaybackTime();
                        }

                        Logger.d("", "mContainerView distance = " + distanceX);

                        float startTime = startHorizontalTime;

                        Logger.d("", "mContainerView startTime = " + startTime);

                        int distanceDp = DensityUtils.pxToDp(getContext().getApplicationContext(), distanceX);

                        Logger.d("", "mContainerView distanceDp = " + distanceDp);

                        // Converts the scrolled distance in dp to a time offset. For example,
                        // 120dp with a factor of 0.9 gives (int)(120*0.9/6) = 18.
                        int dTime = (int) (distanceDp * getRadius(duration) / 6);
                        Logger.d("", "mContainerView dTime = " + dTime);

                        // The offset is subtracted, so a negative distanceX moves forward. With a
                        // start of 50, an offset of 18 and a duration of 200, the time is 32 and
                        // the progress 16.
                        float currentTime = (startTime - dTime);

                        Logger.d("", "mContainerView currentTime = " + currentTime + ",duration=" + duration);
                        float progress = (currentTime) / duration * 100;

                        Logger.d("", "mContainerView progress = " + progress);
                        // Values outside 0-100 are left for SeekBar.setProgress to handle against
                        // its max of 100.
                        mSeekBar.setProgress((int) progress);
                    }else{
                        Logger.d("", "onHorizontalScroll isEnd = true");
                        //拖动结束
                        mTXVodPlayer.seek(mTXVodPlayer.getDuration() * mSeekBar.getProgress() / 100);
                        // Same seek-and-resume as releasing the seek bar, after which the drag
                        // state and start values are reset so the next scroll starts fresh.
                        if(!isPlaying()){
                            mTXVodPlayer.resume();
                        }

                        postMainViewRunnable(false);

                        isDragging = false;
                        startHorizontalTime = 0;
                        startDuration = 0;
                    }
                }
            }

            // Same panel as the volume change, with a brightness icon and a 0-1 percent shown as
            // 0-100.
            @Override
            public void onBrightnessChange(float percent) {
                //亮度更改事件
                Logger.d("", "mContainerView brightness = " + percent);
                mIVStatusIcon.setImageResource(ResourceUtils.getDrawableId(getContext(), "wp_act_play_brightness"));
                mPBStatusProgress.setProgress((int) (percent * 100));
                mLLChangeStatus.setVisibility(View.VISIBLE);
                postStatusRunnable();
            }
        });

        // mPlayBtnDrawable is the icon set while playing and mPauseBtnDrawable the one set while
        // paused, stopped by error, or completed.
        mPlayBtnDrawable = getContext().getResources().getDrawable(ResourceUtils.getDrawableId(getContext(), "wp_act_play_pause"));
        mPauseBtnDrawable = getContext().getResources().getDrawable(ResourceUtils.getDrawableId(getContext(), "wp_act_play_start"));

        mIVPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // From completed it only seeks. Otherwise it flips between pause and resume and
                // keeps the button icon and the float mask's status in step.
                if(mCurrentState == STATE_COMPLETED){
                    if(mSeekBar.getProgress() < 95){
                        mTXVodPlayer.seek(mSeekBar.getProgress() * mTXVodPlayer.getDuration()  / 100);
                    }else{
                        mTXVodPlayer.seek(0);
                    }
                }else if(mCurrentState == STATE_PLAYING){
                    pause(false);
                    mIVPlayBtn.setImageDrawable(mPauseBtnDrawable);
                    mFloatWindowVodMaskView.setPlayStatus(false);
                }else if(mCurrentState == STATE_PAUSED){
                    resume(false);
                    mIVPlayBtn.setImageDrawable(mPlayBtnDrawable);
                    mFloatWindowVodMaskView.setPlayStatus(true);
                }
            }
        });

        // Toggles the lock. Locking tells the container and hides the controls after 100 ms;
        // unlocking shows the header and play info and starts the 4-second hide.
        mIVLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //加锁
                mIsLock = !mIsLock;

                mContainerView.setLocked(mIsLock);
                if(!mIsLock){
                    mLLHeaderInfo.setVisibility(View.VISIBLE);

                    mRLPlayInfo.setVisibility(View.VISIBLE);
                }
                mIVLock.setImageResource(ResourceUtils.getDrawableId(getContext(), mIsLock ? "wp_act_play_lock" : "wp_act_play_unlock"));

                postMainViewRunnable(mIsLock);
            }
        });

        // Max 100 makes every progress value in this class a percentage of the duration.
        mSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        mSeekBar.setMax(100);

        mContainerView.setCanHorizontalScroll(true);
    }

    private Drawable mPlayBtnDrawable;
    private Drawable mPauseBtnDrawable;

    /**
     * Creates the video view filling this layout and a TXVodPlayer bound to it. It registers the
     * event listener that turns player events into state changes and UI updates.
     */
    private void initPlayer() {
        mTXCloudVideoView = new TXCloudVideoView(getContext());
        ResourceUtils.setViewId(mTXCloudVideoView, 20000);

        Logger.d("", "window 2 = " + mTXCloudVideoView.getWindowId());

        //视频窗口
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout
                .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        mTXCloudVideoView.setLayoutParams(params1);

        addView(mTXCloudVideoView);

        mTXVodPlayer = new TXVodPlayer(getContext());
        //关联 player 对象与界面 view
        mTXVodPlayer.setPlayerView(mTXCloudVideoView);

        //渲染模式，有全屏填充和自适应两种模式
        mTXVodPlayer.setRenderMode(1);

        // Player events come in as integer codes; only the codes listed below are handled and all
        // others are ignored.
        mTXVodPlayer.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
                Logger.e("", "event = " + event);
                // Either of these two codes is treated as a failure: the listener gets onError,
                // the state becomes STATE_ERROR, and the controls show the stopped icon.
                if(event == -2305 || event == -2301){
                    //播发错误了
                    if (mPlayerListener != null) {
                        mPlayerListener.onError("failed due to error event " + event);
                    }

                    mCurrentState = STATE_ERROR;
                    mIVPlayBtn.setImageDrawable(mPauseBtnDrawable);
                    mFloatWindowVodMaskView.setPlayStatus(false);
                }else if(event == 2004){
                    if (mPlayerListener != null) {
                        mPlayerListener.onStart();
                    }

                    mCurrentState = STATE_PLAYING;

                    mTVVideoStatus.setVisibility(GONE);
                    mIVPlayBtn.setImageDrawable(mPlayBtnDrawable);
                    mFloatWindowVodMaskView.setPlayStatus(true);
                    postMainViewRunnable(false);

                }else if(event == 2006){
                    if (mPlayerListener != null) {
                        mPlayerListener.onComplete();
                    }

                    mCurrentState = STATE_COMPLETED;
                    mIVPlayBtn.setImageDrawable(mPauseBtnDrawable);
                    mFloatWindowVodMaskView.setPlayStatus(false);
                }else if(event == 2007){
                    if (mPlayerListener != null) {
                        mPlayerListener.onDestroy();
                    }

                    if(!mIsFloatWindow){
                        mTVVideoStatus.setVisibility(VISIBLE);
                        mTVVideoStatus.setText("加载中,请稍后...");
                    }
                }else if(event == 2014){
                    mTVVideoStatus.setVisibility(GONE);
                }else if(event == 2005){
                    Logger.e("", "bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS) = " + param.getInt("EVT_PLAY_PROGRESS")
                    + ", isPlaying = " + isPlaying());
                    Logger.e("", "bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION) = " + param.getInt("EVT_PLAY_DURATION"));

                    Logger.d("", "mainViewRunnable mContainerView = " + mContainerView.getVisibility()
                            + ", isPlaying() = " + isPlaying());
                    if(isPlaying()) {
                        //有缓冲进度,需要更改缓冲进度
                        int canPlayTime = param.getInt("EVT_PLAYABLE_DURATION_MS");

                        int currentPlayTime = param.getInt("EVT_PLAY_PROGRESS");
                        int durationTime = param.getInt("EVT_PLAY_DURATION");

                        // Current position as a percentage. For example, 30 of 120 gives 25, and a
                        // zero duration gives 0 to avoid dividing by zero.
                        int seekProgress = (durationTime != 0 ? (currentPlayTime * 100) / durationTime : 0);

                        if (!isDragging && param.getInt("EVT_PLAY_DURATION") != 0) {
                            mSeekBar.setProgress(seekProgress);
                        }

                        // The playable amount arrives in milliseconds and is divided by 1000
                        // before the percentage. For example, 30000 ms with a duration of 120
                        // gives a secondary progress of 25.
                        int time = durationTime != 0 ? (canPlayTime / 1000) * 100 / durationTime : 0;
                        mSeekBar.setSecondaryProgress(time);

                        mFloatWindowVodMaskView.setProgress(seekProgress);

                        Logger.d("", "time = " + time + ", seekProgress = " + seekProgress);
                        Logger.d("", "canPlayTime = " + canPlayTime + ", currentPlayTime = " + currentPlayTime
                                + ", durationTime = " + durationTime);
                        mTVDuration.setText(getPlayTime(currentPlayTime) + "/" + getPlayTime(durationTime));

                        mIVPlayBtn.setImageDrawable(mPlayBtnDrawable);
                    }else{
                        // When not playing and completed, the bar and the mask are forced to 100
                        // so they end full.
                        if(mCurrentState == STATE_COMPLETED){
                            mSeekBar.setProgress(100);
                            mFloatWindowVodMaskView.setProgress(100);
                        }
                    }
                }
            }

            @Override
            public void onNetStatus(TXVodPlayer player, Bundle status) {
                ///接口回调，直播、点播播放器中的网络状态回调,status代表当前状态参数
            }
        });
    }

    /**
     * Creates the chooser lazily on first use with the episode and speed lists from PlayerManager.
     * Later calls reuse it and only update the current source before showing the requested list.
     */
    private void showControllerView(int type) {
        if(mControllerView == null){
            mControllerView = new PlayerChooseControllerView(getContext());

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            addView(mControllerView, params1);

            mControllerView.setPlayAddress(PlayerManager.getInstance().getEpisodes());
            mControllerView.setRateList(PlayerManager.getInstance().getSpeedOptions());

            mControllerView.setItemCheckListener(mIPlayerChooseListener);

            mControllerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mControllerView.hide();
                }
            });
        }

        mControllerView.setCurrentPlayVideoInfo(mCurrentControllerListBean);

        mControllerView.show(type);
    }

    /**
     * Volatile because the save task runs on another thread.
     */
    private volatile boolean mIsSaving = false;

    @Override
    public void onClick(View view) {
        // Requires the clicked view to carry an Integer tag equal to one of the TAG_* values;
        // other values do nothing.
        int tag = (int) view.getTag();

        switch (tag) {
            case TAG_START_BTN:
                resume(false);
                break;
            case TAG_PAUSE_BTN:
                pause(false);
                break;
            case TAG_REPLAY_BTN:
                retry();
                break;
            default:
                break;
        }
    }

    /**
     * Handles a chooser pick. Mode 0 applies a playback speed and shows it briefly as a tip. Mode
     * 1 switches the stream url while keeping the current position. Both close the chooser.
     */
    private OptionAdapter.OnItemClickListener mIPlayerChooseListener = new OptionAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(PlaySource item) {
            // 0: 倍速, 1: 清晰度
            if (item.getMode() == 0) {
                mTVTextRate.setText(item.label);
                setPlayRate(item.rate);

                mTVRateTips.setText(item.label);
                mTVRateTips.setVisibility(View.VISIBLE);

                postRateInfoRunnable();

                // Stores the rate on the current source so the chooser can mark it next time it
                // opens.
                if (mCurrentControllerListBean != null) {
                    mCurrentControllerListBean.rate = item.rate;
                }
            } else if (item.getMode() == 1 && mCurrentControllerListBean != null) {
                Logger.d("", "definitionAddressList = " + item.url);

                Logger.d("", "mCurrentControllerListBean.definitionAddressList = " + mCurrentControllerListBean.url);

                // Picking the url that is already playing only closes the chooser.
                if (!TextUtils.equals(item.url, mCurrentControllerListBean.url)) {
                    mTVDefinition.setText(item.label);
                    mTVVideoStatus.setVisibility(VISIBLE);
                    mTVVideoStatus.setText("切换中,请稍后...");

                    //计算时间
                    float progress = mSeekBar.getProgress();
                    // The start time is set before startPlay so the new stream begins at the old
                    // position. For example, progress 40 with a duration of 300 starts at 120.
                    float time = (progress / 100) * mTXVodPlayer.getDuration();

                    Logger.d("", "setStartTime time = " + time);
                    mTXVodPlayer.setStartTime(time);
                    startPlay(item.url);

                    mCurrentControllerListBean.url = item.url;
                }
            }
            mControllerView.hide();
        }
    };

    private Runnable mRateInfoRunnable = new Runnable() {
        @Override
        public void run() {
            mTVRateTips.setVisibility(View.GONE);
        }
    };

    private Runnable mStatusRunnable = new Runnable() {
        @Override
        public void run() {
            mLLChangeStatus.setVisibility(GONE);
        }
    };

    /**
     * Each status or rate tip hides 2 seconds after its most recent post.
     */
    private void postStatusRunnable() {
        postRunnable(mStatusRunnable, 2000);
    }

    private void postRateInfoRunnable() {
        postRunnable(mRateInfoRunnable, 2000);
    }

    /**
     * Removing the pending copy first means repeated posts restart the delay instead of stacking.
     * With no Handler (view not attached) nothing is scheduled.
     */
    private void postRunnable(Runnable runnable, long delayMillis) {
        if(getHandler() != null){
            getHandler().removeCallbacks(runnable);
            getHandler().postDelayed(runnable, delayMillis);
        }
    }

    /**
     * Requires mCurrentControllerListBean, which exists only after a successful startPlay.
     */
    private void retry() {
        stopPlay();
        startPlay(mCurrentControllerListBean.url);
    }

    /**
     * Hides the header, play info, lock icon and float mask, unless a drag is in progress so
     * controls stay visible while seeking.
     */
    private final Runnable mainViewRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isDragging) {
                mLLHeaderInfo.setVisibility(View.GONE);

                mRLPlayInfo.setVisibility(View.GONE);

                mIVLock.setVisibility(GONE);

                mFloatWindowVodMaskView.setVisibility(GONE);
            }

            Logger.d("", "mainViewRunnable mContainerView = " + mContainerView.getVisibility() + ", isDragging = " + isDragging);
        }
    };

    /**
     * true means hide almost immediately (100 ms) after an explicit action; false starts the
     * 4-second idle hide.
     */
    private void postMainViewRunnable(boolean isEvent) {
        if (isEvent) {
            postRunnable(mainViewRunnable, 100);
        } else {
            //4秒没动，就全部没了
            postRunnable(mainViewRunnable, 4000);
        }
    }

    /**
     * Returns the player's result code, or -1 when there is no player. 0 means success, sets
     * STATE_PLAYING and tells the listener onStart; anything else sets STATE_ERROR and reports
     * onError.
     */
    public int startPlay(String url) {
        int result = -1;

        if (mTXVodPlayer != null) {
            result = mTXVodPlayer.startPlay(url);
        }

        if (mPlayerListener != null) {
            if (result == 0) {
                mPlayerListener.onStart();
            } else {
                mPlayerListener.onError("start play failed due to error code " + result);
            }
        }

        if (result == 0) {
            mCurrentState = STATE_PLAYING;

            //记录当前播放源,用来存储对应的url,以及选择的倍速
            if (mCurrentControllerListBean == null) {
                // The source is only created on the first success; later calls keep the existing
                // one, so definition switches update its url themselves.
                PlaySource.PlaySourceBuilder builder = new PlaySource.PlaySourceBuilder(1);

                builder.setUrl(url);
                builder.setLabel("");
                builder.setRate(1.0f);

                mCurrentControllerListBean = builder.build();
            }
        } else {
            mCurrentState = STATE_ERROR;
        }

        return result;
    }

    /**
     * Stops playback and returns the player's code, or -1 without a player. The state ends as
     * STATE_IDLE on 0 and STATE_ERROR otherwise.
     */
    public int stopPlay() {
        int result = -1;

        if (mTXVodPlayer != null) {
            result = mTXVodPlayer.stopPlay(true);
        }

        if (mPlayerListener != null) {
            if (result == 0) {
                mPlayerListener.onStop();
            } else {
                mPlayerListener.onError("stop play failed due to error code " + result);
            }
        }

        mCurrentState = result == 0 ? STATE_IDLE : STATE_ERROR;

        return result;
    }

    /**
     * Sets STATE_PLAYING and notifies the listener even when there is no player; isManual is not
     * read.
     */
    public void resume(boolean isManual) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.resume();
        }

        if (mPlayerListener != null) {
            mPlayerListener.onResume();
        }

        mCurrentState = STATE_PLAYING;
    }

    /**
     * Sets STATE_PAUSED and notifies the listener even when there is no player; isManual is not
     * read.
     */
    public void pause(boolean isManual) {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.pause();
        }

        if (mPlayerListener != null) {
            mPlayerListener.onPause();
        }

        mCurrentState = STATE_PAUSED;
    }

    /**
     * Stops and destroys the player and its view and drops both references. Methods that check for
     * null then do nothing, while startPlay returns -1.
     */
    public void release() {
        if (mTXVodPlayer != null) {
            mTXVodPlayer.stopPlay(true);
        }

        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.onDestroy();
        }

        mTXVodPlayer = null;
        mTXCloudVideoView = null;

        mCurrentState = STATE_IDLE;
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops every pending hide runnable so none runs after the view leaves the window.
        if(getHandler() != null){
            getHandler().removeCallbacksAndMessages(null);
        }

        super.onDetachedFromWindow();
    }

    public void setPlayerListener(PlaybackListener listener) {
        mPlayerListener = listener;
    }

    /**
     * Asks the player directly, so it can differ from mCurrentState.
     */
    public boolean isPlaying() {
        return mTXVodPlayer != null && mTXVodPlayer.isPlaying();
    }

    public void setPlayRate(float rate) {
        // Rates outside 0.5 to 2 are silently ignored.
        if(mTXVodPlayer != null
                && rate <= 2 && rate >= 0.5){
            //不可以小于0.5,或者大于2,否则没用
            Logger.e("", "setPlayRate rate = " + rate);
            mTXVodPlayer.setRate(rate);
        }
    }

    public void setMute(boolean mute) {
        //静音
        if(mTXVodPlayer != null){
            mTXVodPlayer.setMute(mute);
        }
    }

    public void setRenderRotation(int rotation) {
        //画面旋转

        int renderRotation = 0;
        // Snaps an angle down to a multiple of 90. For example, 100 gives 90 and 45 gives 0.
        // Negative angles and angles of 360 or more also give 0.
        if(rotation >= 90){
            if(rotation < 180){
                renderRotation = 90;
            }else if(rotation < 270){
                renderRotation = 180;
            }else if(rotation < 360){
                renderRotation = 270;
            }
        }

        if(mTXVodPlayer != null){
            mTXVodPlayer.setRenderRotation(renderRotation);
        }
    }

    public void setTitle(String title, String definition) {
        mTVTextTitle.setText(title);
        mTVDefinition.setText(definition);
    }

    public void setVodCloseClickListener(PlayStateListener mVodCloseClickListener) {
        this.mVodCloseClickListener = mVodCloseClickListener;
    }

    /**
     * The container needs the window for its gesture handling, such as brightness.
     */
    public void setWindow(Window window) {
        //涉及到滑动,需要设置window.
        if(mContainerView != null){
            mContainerView.setWindow(window);
        }
    }

    /**
     * DragPlayerView hook for a tap while floating. A visible mask is hidden after 100 ms; a
     * hidden one is shown without scheduling a hide.
     */
    @Override
    protected void TouchClick() {
        //悬窗按钮时,显示或关闭
        if(mFloatWindowVodMaskView.getVisibility() == VISIBLE){
            postMainViewRunnable(true);
        }else{
            mFloatWindowVodMaskView.setVisibility(VISIBLE);
        }
    }
}
