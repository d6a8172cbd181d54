/*
 * Keeps one live player view for the page the view host shows and routes control requests to it by
 * player id. createPlayer builds the player, asks the host to place it, and only on success
 * records its id and layout info. The id-checked methods compare the incoming id with that stored
 * id before touching the view. The view is held weakly, so each method re-reads it and does
 * nothing once it is gone.
 */
package com.tortatix.activity.video.live;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.manager.ScreenManager;
import com.tortatix.activity.models.ControlVideoPlayerInfo;
import com.tortatix.activity.models.LiveInfo;
import com.tortatix.activity.player.widget.WMLivePlayer;
import com.tortatix.activity.utils.Logger;
import com.tortatix.jsbridge.JsCallback;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLiveManager {
    /**
     * Only a weak reference is kept; every use re-reads get() and treats null as no player.
     */
    private WeakReference<WMLivePlayer> playerRef = null;
    /**
     * Id of the last player that createPlayer placed successfully. It starts empty, so no
     * non-empty request id matches before the first success, and closePlayer does not reset it.
     */
    private String playerId = "";
    /**
     * Set when createPlayer succeeds; until then startPlayer and reLayoutView do nothing while it
     * stays null.
     */
    private LiveInfo videoConfig = null;

    private ActivityLiveManager() {
    }

    public static ActivityLiveManager getInstance() {
        return ActivityLiveManagerHolder.instance;
    }

    private static class ActivityLiveManagerHolder {
        static ActivityLiveManager instance = new ActivityLiveManager();
    }

    /**
     * Repositions the current player from ratio values. The ratios go to LiveInfo.updatePosition,
     * then width, height, left and top are read back and passed through ScreenManager.dpToPx.
     * Width and height are clamped to LiveShowView's maximum and margins are not: if dpToPx gives
     * 1200 and getMaxWidth returns 1080, the width becomes 1080.
     */
    private void reLayoutView(String playerId, float[] ratios) {
        if (!TextUtils.equals(this.playerId, playerId)) {
            return;
        }
        Context context = LiveShowUtil.getContext();
        if (context == null) {
            return;
        }
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if (playView == null) {
            return;
        }
        // Without config from a successful createPlayer, or with null ratios, the view keeps its
        // current layout.
        if (videoConfig != null && ratios != null) {
            videoConfig.updatePosition(ratios);
            int videoConfigWidth = ScreenManager.getInstance().dpToPx(context, videoConfig.width);
            int width = Math.min(LiveShowView.getMaxWidth(playView.getContext()), videoConfigWidth);
            Logger.d("ActivityLiveManager reLayoutView videoConfigWidth = " + videoConfigWidth + ", width = " + width);
            int videoConfigHeight = ScreenManager.getInstance().dpToPx(context, videoConfig.height);
            int height = Math.min(LiveShowView.getMaxHeight(playView.getContext()), videoConfigHeight);
            Logger.d("ActivityLiveManager reLayoutView videoConfigHeight = " + videoConfigHeight + ", height = " + height);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            layoutParams.leftMargin = ScreenManager.getInstance().dpToPx(context, videoConfig.left);
            layoutParams.topMargin = ScreenManager.getInstance().dpToPx(context, videoConfig.top);
            playView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The host must be non-null. playerId and videoConfig stay set, so a later play request with
     * the old id passes the id check but finds no view and does nothing.
     */
    public void closePlayer(ActivityViewHost viewHost) {
        viewHost.closeLivePlayer();
        if(playerRef != null) {
            playerRef.clear();
        }
    }

    /**
     * Builds a player in the host's current activity, gives it a fresh millisecond-time id, and
     * asks the host to place it with sizes and margins passed through dpToPx. A non-null callback
     * gets code 0 with the id on success or code -8 on failure. On failure playerId and
     * videoConfig keep their earlier values, so controls still go to the earlier player.
     */
    public void createPlayer(ActivityViewHost viewHost, LiveInfo videoInfo, JsCallback callback) {
        Activity activity = viewHost.getCurrentActivity();
        WMLivePlayer playView = new WMLivePlayer(activity);
        // Saved so the earlier player reference can be put back if the host refuses the new view.
        WeakReference<WMLivePlayer> previousRef = this.playerRef;
        this.playerRef = new WeakReference<WMLivePlayer>(playView);
        String playerId = String.valueOf(System.currentTimeMillis());
        // The listener keeps this id, so its events name this player even after another one is
        // created.
        VideoPlayerManager.PlayerEventListener playerEventListener  = new VideoPlayerManager.PlayerEventListener(playerId);
        playView.setPlayerListener(playerEventListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenManager.getInstance().dpToPx(activity, videoInfo.width), ScreenManager.getInstance().dpToPx(activity, videoInfo.height));
        layoutParams.leftMargin = ScreenManager.getInstance().dpToPx(activity, videoInfo.left);
        layoutParams.topMargin = ScreenManager.getInstance().dpToPx(activity, videoInfo.top);
        JSONObject json;
        if (viewHost.setLivePlayer(playView, videoInfo, layoutParams)) {
            // The reference is set again here; when setLivePlayer fails the previous reference is
            // restored.
            this.playerRef = new WeakReference<>(playView);
            this.playerId = playerId;
            this.videoConfig = videoInfo;
            json = new JSONObject();
            try {
                json.put("code", 0);
                json.put("message", "成功");
                JSONObject result = new JSONObject();
                result.put("playerId", this.playerId);
                // result is stored as a JSON string, not a nested object, so the page must parse
                // it a second time to read playerId.
                json.put("result", result.toString());
            } catch (Exception e) {
                Logger.e("json catch :" + e.getMessage());
            }
            if (callback != null) {
                callback.onResult(json.toString());
            }
        } else {
            this.playerRef = previousRef;
            json = new JSONObject();
            try {
                json.put("code", -8);
                json.put("message", "失败");
            } catch (Exception e) {
                Logger.e("json catch :" + e.getMessage());
            }
            if (callback != null) {
                callback.onResult(json.toString());
            }
        }
    }

    /**
     * Posts a code -502 reply on the activity's UI thread. With a null host or no current activity
     * nothing is posted and the callback is never called.
     */
    public void reportInvalidWebView(ActivityViewHost viewHost, JsCallback callback) {
        if (viewHost != null && viewHost.getCurrentActivity() != null) {
            viewHost.getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("code", -502);
                        json.put("message", "current webview is invalid.");
                    } catch (JSONException e) {
                        Logger.e("webViewStatusError error msg = " + e.getMessage());
                    }
                    callback.onResult(json.toString());
                }
            });
        }
    }

    /**
     * Only play, pause, stop, position and changeStreamAddress are recognised. Any other action,
     * or an id other than the stored one, is dropped without a reply.
     */
    public void handleControl(ControlVideoPlayerInfo info) {
        // A null info is ignored before it is dereferenced.
        if (info == null || !TextUtils.equals(this.playerId, info.playerId)) {
            return;
        }
        if (info != null) {
            if (TextUtils.equals(info.action, "play")) {
                startPlayer(info.playerId);
            } else if (TextUtils.equals(info.action, "pause")) {
                pausePlayer(info.playerId);
            } else if (TextUtils.equals(info.action, "stop")) {
                stopPlayer(info.playerId);
            } else if (TextUtils.equals(info.action, "position")) {
                reLayoutView(info.playerId, info.position);
            } else if(TextUtils.equals(info.action, "changeStreamAddress")) {
                changePlayAddress(info.streamAddress);
            }
        }
    }

    /**
     * Restarts the current player on the given URL and ignores a null or empty one. It checks no
     * player id, so direct callers reach whatever player is referenced.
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
     * Pauses only when the player reports it is playing. Like resumePlayer, it ignores player ids.
     */
    public void pauseIfPlaying() {
        if (this.playerRef != null && this.playerRef.get() != null) {
            if (this.playerRef.get().isPlaying()) {
                this.playerRef.get().pause(false);
            }
        }
    }

    public void pausePlayer(String playerId) {
        if (!TextUtils.equals(this.playerId, playerId)) {
            return;
        }
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        Logger.d("pausePlayer");
        if (playView != null) {
            ((WMLivePlayer) playView).pause(false);
        }
    }

    public void resumePlayer() {
        if (this.playerRef != null && this.playerRef.get() != null) {
            this.playerRef.get().resume(false);
        }
    }

    /**
     * Plays the stored config's url, not an address set by changePlayAddress, so a play request
     * after a stream change returns to the original url.
     */
    public void startPlayer(String playerId) {
        if (!TextUtils.equals(this.playerId, playerId)) {
            return;
        }
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if (playView != null && videoConfig != null) {
            ((WMLivePlayer)playView).startPlay(videoConfig.url);
        }
    }

    public void clearBackground() {
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if(playView != null) {
            playView.setBackgroundColor(Color.BLACK);
        }
    }

    public void stopPlayer(String playerId) {
        if (!TextUtils.equals(this.playerId, playerId)) {
            return;
        }
        FrameLayout playView = playerRef != null ? playerRef.get() : null;
        if (playView != null) {
            ((WMLivePlayer) playView).stopPlay();
        }
    }

}
