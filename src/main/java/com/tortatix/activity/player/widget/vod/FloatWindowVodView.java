/*
 * Small floating-window view with restore, close and play buttons and a progress bar, inflated by
 * name from the "wp_vod_float_window_view" layout. Restore and close taps go straight to the
 * FloatWindowClickListener. The play button only redraws its icon from the listener's isPlaying().
 * The host keeps the view current through setPlayStatus and setProgress.
 */
package com.tortatix.activity.player.widget.vod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tortatix.activity.player.widget.ResourceUtils;

public class FloatWindowVodView extends FrameLayout {

    private ImageView mIVPlay;
    private ProgressBar mPBFloatWindow;

    private FloatWindowClickListener mIVodFloatWindowClickListener;

    public FloatWindowVodView(Context context) {
        super(context);
        init();
    }

    public FloatWindowVodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatWindowVodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors end here, so the layout and click handlers are set up however the
     * view is created.
     */
    private void init() {
        View.inflate(getContext(), ResourceUtils.getLayoutId(getContext(), "wp_vod_float_window_view"), this);

        View ivRestore = findViewById(ResourceUtils.getViewId(getContext(), "wp_iv_float_window_restore"));
        ivRestore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIVodFloatWindowClickListener != null) {
                    mIVodFloatWindowClickListener.onRestore();
                }
            }
        });

        View ivClose = findViewById(ResourceUtils.getViewId(getContext(), "wp_iv_close"));
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIVodFloatWindowClickListener != null) {
                    mIVodFloatWindowClickListener.close();
                }
            }
        });

        mIVPlay = findViewById(ResourceUtils.getViewId(getContext(), "wp_iv_float_play"));
        // Starts and pauses nothing. It shows the pause icon when the listener reports playing and
        // the start icon otherwise, the same mapping setPlayStatus uses, and does nothing without
        // a listener.
        mIVPlay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIVodFloatWindowClickListener != null) {
                    mIVPlay.setImageResource(ResourceUtils.getDrawableId(getContext(), mIVodFloatWindowClickListener.isPlaying() ? "wp_act_play_pause" : "wp_act_play_start"));
                }
            }
        });

        mPBFloatWindow = findViewById(ResourceUtils.getViewId(getContext(), "wp_pb_float_progress"));
    }

    public void setIVodFloatWindowClickListener(FloatWindowClickListener iVodFloatWindowClickListener) {
        mIVodFloatWindowClickListener = iVodFloatWindowClickListener;
    }

    public void setPlayStatus(boolean isPlaying) {
        mIVPlay.setImageResource(ResourceUtils.getDrawableId(getContext(), !isPlaying ? "wp_act_play_start" : "wp_act_play_pause"));
    }

    /**
     * Passed straight to the ProgressBar, so its meaning depends on the bar's max in the layout.
     */
    public void setProgress(int progress) {
        mPBFloatWindow.setProgress(progress);
    }
}
