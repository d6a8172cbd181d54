/*
 * Owns the single live player in the page's live layer: it builds and attaches the view, routes
 * control requests to it by id, manages its background and reports playback events to JavaScript.
 * createPlayer sets the shared state the other methods rely on (the weakly held view, its layout
 * config and the current id), so id-checked controls act only after it. Background images come
 * from a LivePlayerBackgroundResModel whose ready listener re-reads the current view when it
 * fires. release tears the view down and drops the loader but leaves the id and config.
 */
package com.tortatix.activity.video.live;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.models.ControlVideoPlayerInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.playback.listener.PlaybackListener;
import com.tortatix.activity.player.widget.WMLivePlayer;
import com.tortatix.activity.utils.Logger;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerManager {
    /**
     * Weakly held; each method re-reads it and skips its work when the view is gone or release has
     * set it to null.
     */
    private WeakReference<WMLivePlayer> playerRef;
    /**
     * Layout and url of the last createPlayer request; reLayoutView changes it through
     * updatePosition, and startPlayer plays its url.
     */
    private LiveInfo videoConfig;
    /**
     * Kept across createPlayer calls so an image that has already loaded can be applied to a new
     * view at once.
     */
    private LivePlayerBackgroundResModel backgroundLoader = null;
    /**
     * Id returned by the last createPlayer; controls carrying any other id are ignored.
     */
    private String playerId = "";

    public enum PlayerEvent {
        PLAY("play"),
        WAITING("waiting"),
        PAUSED("paused"),
        ENDED("ended"),
        ERROR("error");

        public String eventName;

        PlayerEvent(String eventName) {
            this.eventName = eventName;
        }
    }

    private VideoPlayerManager() {
    }

    /**
     * Attaches only a view that has no parent yet, sizing and placing it from videoInfo through
     * dpToPx and adding it at videoInfo.layer via LiveShowUtil.
     */
    private void layoutView(Context context, View playView, LiveInfo videoInfo) {
        if(playView.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenManager.getInstance().dpToPx(context, videoInfo.width), ScreenManager.getInstance().dpToPx(context, videoInfo.height));
            layoutParams.leftMargin = ScreenManager.getInstance().dpToPx(context, videoInfo.left);
            layoutParams.topMargin = ScreenManager.getInstance().dpToPx(context, videoInfo.top);
            playView.setLayoutParams(layoutParams);
            LiveShowUtil.addChildView(playView, videoInfo.layer);
        }
    }

    /**
     * Ratios go to LiveInfo.updatePosition, and the converted size is clamped to LiveShowView's
     * limits while the margins are not. For example, a converted height of 900 with a getMaxHeight
     * of 720 gives 720.
     */
    private void reLayoutView(String playerId, float[] ratios) {
        if(!TextUtils.equals(this.playerId, playerId)) {
            return;
        }
        Context context = LiveShowUtil.getContext();
        if(context == null) {
            return;
        }
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if(playView == null) {
            return;
        }
        if(videoConfig != null && ratios != null) {
            videoConfig.updatePosition(ratios);
            int videoConfigWidth = ScreenManager.getInstance().dpToPx(context, videoConfig.width);
            int width = Math.min(LiveShowView.getMaxWidth(playView.getContext()), videoConfigWidth);
            Logger.d("reLayoutView videoConfigWidth = " + videoConfigWidth + ", width = " + width);
            int videoConfigHeight = ScreenManager.getInstance().dpToPx(context, videoConfig.height);
            int height = Math.min(LiveShowView.getMaxHeight(playView.getContext()), videoConfigHeight);
            Logger.d("reLayoutView videoConfigHeight = " + videoConfigHeight + ", height = " + height);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.leftMargin = ScreenManager.getInstance().dpToPx(context, videoConfig.left);
            layoutParams.topMargin = ScreenManager.getInstance().dpToPx(context, videoConfig.top);
            playView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Wraps an event as type onVideoPlayerEvent with data holding playerId, event and description;
     * onError("timeout") gives event "error" with description "timeout". A JSON failure yields an
     * empty string, which the listener still passes to nativeToJs.
     */
    private static String buildEventJson(String event, String playerId, String description) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "onVideoPlayerEvent");
            JSONObject dataJson = new JSONObject();
            dataJson.put("playerId", playerId);
            dataJson.put("event", event);
            dataJson.put("description", description);
            jsonObject.put("data", dataJson);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stops playback, then detaches the view from its parent if it has one. playerRef still points
     * at the view afterwards.
     */
    private void removePlayerView() {
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if(playView != null) {
            ((WMLivePlayer)playView).stopPlay();
            ViewGroup parent = (ViewGroup) playView.getParent();
            if(parent != null) {
                parent.removeView(playView);
            }
        }
    }

    public static VideoPlayerManager getInstance() {
        return VideoPlayerManagerHolder.instance;
    }

    private static class VideoPlayerManagerHolder {
        static VideoPlayerManager instance = new VideoPlayerManager();
    }

    /**
     * Reports under the id fixed at construction. Start and resume send play, pause and stop send
     * paused, complete sends ended, destroy sends waiting, and error sends error with the message
     * as description.
     */
    public static class PlayerEventListener implements PlaybackListener{

        String playerId = "";

        public PlayerEventListener(String playerId) {
            this.playerId = playerId;
        }

        @Override
        public void onPause() {
            ActivitySDK.getInstance().nativeToJs(buildEventJson(PlayerEvent.PAUSED.eventName, playerId, ""));
        }

        @Override
        public void onError(String errorMsg) {
            ActivitySDK.getInstance().nativeToJs(buildEventJson(PlayerEvent.ERROR.eventName, playerId, errorMsg));
        }

        @Override
        public void onResume() {
            ActivitySDK.getInstance().nativeToJs(buildEventJson(PlayerEvent.PLAY.eventName, playerId, ""));
        }

        @Override
        public void onDestroy() {
            ActivitySDK.getInstance().nativeToJs(buildEventJson(PlayerEvent.WAITING.eventName, playerId, ""));
        }

        @Override
        public void onComplete() {
            ActivitySDK.getInstance().nativeToJs(buildEventJson(PlayerEvent.ENDED.eventName, playerId, ""));
        }

        @Override
        public void onStart() {
            ActivitySDK.getInstance().nativeToJs(buildEventJson(PlayerEvent.PLAY.eventName, playerId, ""));
        }

        @Override
        public void onStop() {
            ActivitySDK.getInstance().nativeToJs(buildEventJson(PlayerEvent.PAUSED.eventName, playerId, ""));
        }
    }

    /**
     * Records the config and a fresh millisecond-time id first, so both change for every
     * playerType. Only playerType 0 builds a view. Any previous view is stopped, detached and
     * released, then the new one gets its listener, is attached and starts when autoPlay is set.
     * For other types the id is still returned, but no view is built.
     */
    public String createPlayer(Context context, LiveInfo videoInfo) {
        videoConfig = videoInfo;
        playerId = String.valueOf(System.currentTimeMillis());
        if(videoInfo.playerType == 0) {
            WMLivePlayer oldView = playerRef != null ? playerRef.get() : null;
            if(oldView != null) {
                removePlayerView();
                oldView.release();
            }
            WMLivePlayer playView = new WMLivePlayer(context);
            playerRef = new WeakReference<WMLivePlayer>(playView);
            playView.setPlayerListener(new PlayerEventListener(playerId));
            layoutView(context, playView, videoInfo);
            if(videoInfo.autoPlay) {
                playView.startPlay(videoInfo.url);
            }
            // A new loader is made when none exists, it holds no image, or it is still loading,
            // and only if a background key is set. Otherwise the ready image is applied at once.
            if(backgroundLoader == null || backgroundLoader.getBackground() == null || backgroundLoader.isLoading()) {
                if (!TextUtils.isEmpty(LivePlayerBackgroundResModel.getBackgroundKey())) {
                    // The listener reads playerRef when the image arrives, so it paints whichever
                    // view is current then.
                    backgroundLoader = new LivePlayerBackgroundResModel(LivePlayerBackgroundResModel.getBackgroundKey(), new LivePlayerBackgroundResModel.BackgroundReadyListener() {
                        @Override
                        public void onBackgroundReady(String url) {
                            FrameLayout playView = playerRef != null ? playerRef.get() : null;
                            if (playView != null) {
                                playView.setBackground(backgroundLoader.getBackground());
                            }
                        }
                    });
                }
            } else {
                playView.setBackground(backgroundLoader.getBackground());
            }
        }
        return playerId;
    }

    public void resetRotation() {
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if(LiveShowUtil.getContext() != null && playView != null) {
            ((WMLivePlayer)playView).setRenderRotation(0);
        }
    }

    /**
     * Clears the background and keeps the rotation only when it lies strictly between 0 and 360.
     * For example, 90 stays 90, while 0, 360 and -90 all become 0.
     */
    public void setFullScreen(int rotation) {
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        Logger.d("fullScreen");
        if(playView != null) {
            ((WMLivePlayer)playView).setBackground(null);
            ((WMLivePlayer)playView).setRenderRotation(rotation > 0 && rotation < 360 ? rotation : 0);
        }
    }

    /**
     * Recognises only play, pause, stop, position and changeStreamAddress. Other actions, and
     * requests for any id but the current one, do nothing.
     */
    public void handleControl(ControlVideoPlayerInfo info) {
        // A null info is ignored before it is dereferenced.
        if(info == null || !TextUtils.equals(this.playerId, info.playerId)) {
            return;
        }
        if(info != null) {
            if(TextUtils.equals(info.action, "play")) {
                startPlayer(info.playerId);
            } else if(TextUtils.equals(info.action, "pause")) {
                pausePlayer(info.playerId);
            } else if(TextUtils.equals(info.action, "stop")) {
                stopPlayer(info.playerId);
            } else if(TextUtils.equals(info.action, "position")) {
                reLayoutView(info.playerId, info.position);
            } else if(TextUtils.equals(info.action, "changeStreamAddress")) {
                changePlayAddress(info.streamAddress);
            }
        }
    }

    /**
     * Plays the given URL on the current view without touching videoConfig, so a later play
     * control returns to the configured url. Empty URLs are ignored.
     */
    public void changePlayAddress(String url) {
        Logger.d("changePlayAddress url =" + url);
        if(TextUtils.isEmpty(url)) {
            return;
        }
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if(playView != null) {
            ((WMLivePlayer)playView).startPlay(url);
        }
    }

    /**
     * A color takes precedence, then a URL, then the default of no drawable on black.
     * Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
     * reaches the caller.
     */
    public void setBackground(String backgroundColor, String backgroundUrl) {
        Logger.d("setBackgroundRes backgroundUrl = " + backgroundUrl + ", color = " + backgroundColor);
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if(!TextUtils.isEmpty(backgroundColor)) {
            if (playView != null) {
                playView.setBackground(null);
                playView.setBackgroundColor(Color.parseColor(backgroundColor));
            }
        } else if(!TextUtils.isEmpty(backgroundUrl)) {
            // With a loader and a URL equal to the static background key, a finished load is
            // applied now. A load still running gets its listener replaced, so only this request
            // applies the image. Any other URL starts a new loader.
            if(backgroundLoader != null) {
                if(TextUtils.equals(LivePlayerBackgroundResModel.getBackgroundKey(), backgroundUrl)) {
                    if(!backgroundLoader.isLoading()) {
                        if (playView != null) {
                            playView.setBackground(backgroundLoader.getBackground());
                        }
                    } else {
                        backgroundLoader.setListener(new LivePlayerBackgroundResModel.BackgroundReadyListener() {
                            @Override
                            public void onBackgroundReady(String url) {
                                FrameLayout playView = playerRef != null ? playerRef.get() : null;
                                if (playView != null) {
                                    playView.setBackground(backgroundLoader.getBackground());
                                }
                            }
                        });
                    }
                    return;
                } else {
                    backgroundLoader = new LivePlayerBackgroundResModel(backgroundUrl, new LivePlayerBackgroundResModel.BackgroundReadyListener() {
                        @Override
                        public void onBackgroundReady(String url) {
                            FrameLayout playView = playerRef != null ? playerRef.get() : null;
                            if (playView != null) {
                                playView.setBackground(backgroundLoader.getBackground());
                            }
                        }
                    });
                }
            } else {
                backgroundLoader = new LivePlayerBackgroundResModel(backgroundUrl, new LivePlayerBackgroundResModel.BackgroundReadyListener() {
                    @Override
                    public void onBackgroundReady(String url) {
                        FrameLayout playView = playerRef != null ? playerRef.get() : null;
                        if (playView != null) {
                            playView.setBackground(backgroundLoader.getBackground());
                        }
                    }
                });
            }
            // the new loader keeps its listener until the image is ready
            return;
        } else {
            if (playView != null) {
                playView.setBackground(null);
                playView.setBackgroundColor(Color.BLACK);
            }
        }
        // Reached only by the color and default paths. Clearing the listener stops a load still in
        // progress from later overwriting the chosen color.
        if(backgroundLoader != null) {
            backgroundLoader.setListener(null);
        }
    }

    /**
     * pause and resume act on the current view without an id check and pass isJustView through to
     * the player.
     */
    public void pause(boolean isJustView) {
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if (playView != null) {
            ((WMLivePlayer) playView).pause(isJustView);
        }
    }

    public void pausePlayer(String playerId) {
        if(!TextUtils.equals(this.playerId, playerId)) {
            return;
        }
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        Logger.d("pausePlayer");
        if (playView != null) {
            ((WMLivePlayer) playView).pause(false);
        }
    }

    public void resume(boolean isJustView) {
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if (playView != null) {
            ((WMLivePlayer) playView).resume(isJustView);
        }
    }

    public void startPlayer(String playerId) {
        if(!TextUtils.equals(this.playerId, playerId)) {
            return;
        }
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if (playView != null && videoConfig != null) {
            ((WMLivePlayer) playView).startPlay(videoConfig.url);
        }
    }

    public void setMute(boolean isMute) {
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if (playView != null) {
            ((WMLivePlayer) playView).setMute(isMute);
        }
    }

    /**
     * Stops and detaches the view, releases it, then nulls the reference and drops the loader, so
     * the next createPlayer loads the background again. playerId and videoConfig stay set, so a
     * control with the old id finds no view and does nothing.
     */
    public void release() {
        removePlayerView();
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if (playView != null) {
            ((WMLivePlayer) playView).release();
        }
        if (playerRef != null) {
            playerRef.clear();
            playerRef = null;
        }
        if(backgroundLoader != null) {
            backgroundLoader = null;
        }
    }

    /**
     * Stops only the player with the matching id; unlike release, the view stays attached and
     * referenced.
     */
    public void stopPlayer(String playerId) {
        if(!TextUtils.equals(this.playerId, playerId)) {
            return;
        }
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if (playView != null) {
            ((WMLivePlayer) playView).stopPlay();
        }
    }

}
