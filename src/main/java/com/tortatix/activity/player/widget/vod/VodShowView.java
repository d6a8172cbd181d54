/*
 * Touch surface over the video that turns gestures into brightness, volume and scroll reports.
 * onTouch feeds every event to a GestureDetector whose GestureListener splits the view in two
 * halves. Vertical drags change this window's brightness on the left half and the music stream
 * volume on the right half. When setCanHorizontalScroll(true) has been called, a mostly horizontal
 * drag is reported as START, PROGRESS and END scrolls. setIsBanned stops touch handling entirely,
 * while setLocked only ignores drags, so taps still arrive.
 */
package com.tortatix.activity.player.widget.vod;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tortatix.activity.utils.Logger;

/**
 * 视频显示view
 */
public class VodShowView extends RelativeLayout implements View.OnTouchListener {
    private GestureDetector mGestureDetector;
    /**
     * Taken from the context, which must then be an Activity, unless setWindow supplied it.
     */
    private Window mWindow;
    private VodGestureListener mIVodClickListener;

    /**
     * When true, onScroll ignores drags, but single taps still reach the listener.
     */
    private boolean isLocked = false;
    /**
     * When true, onTouch returns false and the detector sees nothing, so touches go to other
     * handlers.
     */
    private boolean isBanned = false;

    private GestureListener mSimpleOnGestureListener;

    public VodShowView(Context context) {
        super(context);
        init(context);
    }

    public VodShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VodShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 获取手机的最大音量
     */
    private int getMaxVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    private float getScreenBrightness(Context context) {
        if (null == mWindow) {
            mWindow = ((Activity) context).getWindow();
        }
        float screenBrightness = mWindow.getAttributes().screenBrightness;
        // A window value of -1 means no app override, so the system brightness (0–255, 125 if the
        // setting is missing) is scaled to 0–1; for example 204 becomes 0.8.
        return screenBrightness == -1.0f ? (float) Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 125) / 255 : screenBrightness;

    }

    /**
     * 获取当前的音量
     */
    private int getVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    private void init(final Context context) {
        mSimpleOnGestureListener = new GestureListener();
        mGestureDetector = new GestureDetector(context, mSimpleOnGestureListener);
        setOnTouchListener(this);
    }

    /**
     * Set once a gesture is classified as horizontal; onTouch reads it on ACTION_UP to send END
     * and then clears it.
     */
    private boolean isHorizontalScroll = false;
    /**
     * When false, every drag is treated as vertical.
     */
    private boolean canHorizontalScroll = false;

    private void saveScreenBrightness(int brightness) {
        Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * 设置手机音量大小
     */
    private void setVolume(int index, int maxVolume) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        if (mIVodClickListener != null) {
            mIVodClickListener.onVolumeChange(index * 1.0f / maxVolume);
        }
    }

    /**
     * 改变app亮度参数
     */
    public void changeAppBrightness(Context context, float data) {
        if (null == mWindow) {
            mWindow = ((Activity) context).getWindow();
        }

        Logger.e("wp_", "getScreenBrightness(context) = " + getScreenBrightness(context) + ", brightness = " + data);
        float brightness = getScreenBrightness(context) + data;
        Logger.e("wp_", "brightnessPercent = " + brightness);
        brightness = Math.max(brightness, 0);
        brightness = Math.min(brightness, 1);

        WindowManager.LayoutParams layoutParams = mWindow.getAttributes();
        layoutParams.screenBrightness = brightness;
        mWindow.setAttributes(layoutParams);

        if (mIVodClickListener != null) {
            mIVodClickListener.onBrightnessChange(brightness);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isBanned) {
            if (null != mGestureDetector) {
                mGestureDetector.onTouchEvent(event);
            }

            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (mIVodClickListener != null && isHorizontalScroll) {
                    mIVodClickListener.onScroll(0, 0, VodGestureListener.ScrollType.END);
                }
                isHorizontalScroll = false;
            }
            return true;
        }
        return false;
    }

    /**
     * Passing true lets onScroll classify drags as horizontal.
     */
    public void setCanHorizontalScroll(boolean banned) {
        Logger.d("wp_", "setCanHorizontalScroll banned = " + banned);
        this.canHorizontalScroll = banned;
    }

    public void setWindow(Window window) {
        mWindow = window;
    }

    public enum EventAction {
        ON_DOWN, ON_SCROLL;
    }

    public enum Direction {
        UP_BOTTOM, LEFT_RIGHT;
    }

    /**
     * Holds per-gesture state that onDown resets: the summed distances, which half was touched and
     * the direction chosen for the drag.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private float totalDistanceY = 0;

        private float totalDistanceX = 0;

        /**
         * 0 for a touch on the left half (brightness), 1 for the right half (volume).
         */
        private int MODE = 0;

        /**
         * Stays ON_DOWN until the first scroll step of the gesture, the only step that classifies
         * direction.
         */
        private EventAction enumEventAction = EventAction.ON_DOWN;

        private Direction mDirection = Direction.UP_BOTTOM;


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger.d("wp_", "onDoubleTap");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Logger.d("wp_", "onDown");
            totalDistanceY = 0;
            totalDistanceX = 0;
            // On a 1080 px wide view, a touch at x = 400 gives 0 and one at x = 700 gives 1.
            MODE = e.getX() < getWidth() / 2f ? 0 : 1;
            enumEventAction = EventAction.ON_DOWN;
            mDirection = Direction.UP_BOTTOM;
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.d("wp_", "onFling");
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            Logger.d("wp_", "onScroll distanceX = " + distanceX + ", distanceY = " + distanceY);
            Logger.d("wp_", "onScroll e1 = " + e1.getAction() +", e2 = " + e2.getAction());

            boolean isOnDown = false;

            if (!isLocked) {
                totalDistanceY += distanceY;
                totalDistanceX += distanceX;
                Logger.d("wp_", "e1.getAction() = " + e1.getAction() + ", e2 = " + e2.getAction());
                Logger.d("wp_", "canHorizontalScroll=" + canHorizontalScroll);
                if (canHorizontalScroll) {
                    Logger.d("wp_", "enumEventAction == EventAction.ON_DOWN" + (enumEventAction == EventAction.ON_DOWN));
                    // If |distanceX| exceeds |distanceY| on this first step, the rest of the
                    // gesture is horizontal; otherwise it stays UP_BOTTOM to the end.
                    if (enumEventAction == EventAction.ON_DOWN) {
                        enumEventAction = EventAction.ON_SCROLL;
                        Logger.d("wp_", "[distanceX,distanceY]=" + "[" + distanceX + "," + distanceY + "]");
                        if (Math.abs(distanceX) > Math.abs(distanceY)) {//左右
                            isHorizontalScroll = true;
                            Logger.d("wp_", "direction is left_right");
                            mDirection = Direction.LEFT_RIGHT;
                            isOnDown = true;
                        }
                    }
                }

                // GestureDetector gives distanceY as previous minus current y, so dragging up is
                // positive and raises brightness or volume.
                if (mDirection == Direction.UP_BOTTOM) {
                    if (e2.getAction() == MotionEvent.ACTION_MOVE) {
                        Logger.d("wp_", "e1.getX() = " + e1.getX() + ", e2 = " + e2.getX() + ", getHeight() = " + getHeight() + ", MODE = " + MODE);
                        if (MODE == 0) {
                            // A drag of one third of the view height covers the whole 0–1 range;
                            // for example 30 px up on a 900 px view adds 0.1. The total is reset
                            // after each step, so changes apply step by step.
                            float brightnessPercent = totalDistanceY / (getHeight() / 3f);
                            Logger.d("wp_", "brightness = " + brightnessPercent + ", currentDistanceY = " + totalDistanceY);
                            changeAppBrightness(getContext(), brightnessPercent);
                            totalDistanceY = 0f;
                        } else {
                            int maxVolume = getMaxVolume();
                            // Truncation to int makes small moves accumulate until they reach one
                            // step. With max 15 and height 900 a step is 20 px: 10 px gives 0 and
                            // the total is kept, while 25 px gives 1 and the 5 px left over is
                            // dropped by the reset.
                            int measuredHeight = (int) (totalDistanceY * maxVolume / (getHeight() / 3));
                            if (Math.abs(measuredHeight) >= 1) {
                                totalDistanceY = 0f;
                            }
                            int volume = measuredHeight + getVolume();
                            Logger.d("wp_", "volume = " + volume + ", currentDistanceY = " + totalDistanceY + ", getMaxVolume() = " + maxVolume);
                            // Clamped to 0..maxVolume. setVolume runs even for a step of 0, so the
                            // listener also hears unchanged levels.
                            setVolume(volume > 0 ? Math.min(volume, maxVolume) : 0, maxVolume);
                        }
                    }
                } else {
                    if (mIVodClickListener != null) {
                        // distanceX is this step and totalDistanceX the sum since onDown, both
                        // positive for a leftward drag.
                        mIVodClickListener.onScroll(distanceX, totalDistanceX, isOnDown ? VodGestureListener.ScrollType.START : VodGestureListener.ScrollType.PROGRESS);
                    }
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.d("wp_", "onSingleTapUp");

            if(null != mIVodClickListener){
                mIVodClickListener.onSingleTap();
            }

            return super.onSingleTapUp(e);
        }
    }

    public void setIsBanned(boolean banned) {
        Logger.d("wp_", "setIsBanned banned = " + banned);
        this.isBanned = banned;
    }

    public void setIVodClickListener(VodGestureListener iVodClickListener) {
        this.mIVodClickListener = iVodClickListener;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }
}
