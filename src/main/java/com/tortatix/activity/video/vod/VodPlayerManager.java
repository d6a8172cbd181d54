/*
 * Opens an on-demand player inside an ActivityViewHost and relays what happens to it to the
 * JavaScript side. openVodPlayer creates the player and attaches a close-button listener and a
 * PlayerEventForwarder. It then hands the player to the host. Only if the host accepts it does the
 * manager store a weak reference and a timestamp id, then answer the JsCallback with code 0 or -8.
 * Player callbacks become "onVodPlayerEvent" messages and the close button sends
 * "onCloseVodPlayerEvent", both through ActivitySDK.nativeToJs. pause2, resume2 and close2 act on
 * the last accepted player through the shared reference.
 */
package com.tortatix.activity.video.vod;

import android.widget.RelativeLayout;

import com.tortatix.activity.ActivitySDK;
import com.tortatix.activity.ActivityViewHost;
import com.tortatix.activity.models.VodInfo;
import com.tortatix.activity.playback.PlayerManager;
import com.tortatix.activity.player.model.PlaySource;
import com.tortatix.activity.player.widget.WMVodPlayer;
import com.tortatix.activity.player.widget.vod.PlayStateListener;
import com.tortatix.activity.playback.listener.PlaybackListener;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.video.live.VideoPlayerManager;
import com.tortatix.jsbridge.JsCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VodPlayerManager {
	/**
	 * Weak, so the manager does not keep the player view alive. It is null until the first
	 * accepted open and is cleared by either close path.
	 */
	private WeakReference<WMVodPlayer> playerRef = null;
	
	/**
	 * Id of the last accepted player, empty until then. The close listener reads this field when
	 * the button is clicked, not when the listener is built.
	 */
	private String playerId = "";
	/**
	 * Holder idiom: the instance is created on the first getInstance call, and class
	 * initialisation makes that thread-safe.
	 */
	private static class SingletonHolder {
		static VodPlayerManager instance = new VodPlayerManager();
	}

	public static VodPlayerManager getInstance() {
		return SingletonHolder.instance;
	}

	private VodPlayerManager() {
	}
	
	/**
	 * Clearing the reference after the host closes the view turns later pause2 and resume2 calls
	 * into no-ops. The playerId field is left as it was.
	 */
	public void close2(ActivityViewHost host) {
		host.closeVodPlayer();
		
		if (playerRef != null) {
			playerRef.clear();
		}
	}
	
	public void openVodPlayer(ActivityViewHost host, final VodInfo info, 
			final JsCallback callback) {
		// A null host returns without invoking the callback, so the JS caller gets no answer.
		if (host == null) {
			return;
		}
		
		final WMVodPlayer player = PlayerManager.getInstance().createPlayer(host.getCurrentActivity());
		player.setWindow(host.getCurrentWindow());
	    PlayStateListener l = new PlayStateListener() {
            @Override
            public void onPlayStateChanged(boolean isPlaying) {
                
            }

            @Override
            public void close() {
                // If a put fails, the exception is only logged and the partly filled object is
                // still sent below.
                JSONObject json = new JSONObject();
    			try {
    				json.put("type", "onCloseVodPlayerEvent");

    				JSONObject data = new JSONObject();
    				data.put("playerId", playerId);
    				json.put("data", data);

    			} catch (JSONException e) {
    				e.printStackTrace();
    				Logger.d("IVodBtnClickListener close e = " + e.getMessage());
    			}

    			// Only the weak reference is dropped here, which makes pause2 and resume2 no-ops
    			// afterwards.
    			if (playerRef != null) {
    				playerRef.clear();
    			}

    			ActivitySDK.getInstance().nativeToJs(json.toString());
            }
        };
		player.setVodCloseClickListener(l);
		
		// Millisecond clock as id, so two opens in the same millisecond get the same id. This
		// local is handed to the forwarder before the host is asked.
		String playerId = String.valueOf(System.currentTimeMillis());
		PlayerEventForwarder forwarder = new PlayerEventForwarder(playerId);
		player.setPlayerListener(forwarder);
		
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	 	rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
	    rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		
	 	// State is stored only on success. After a failure, pause2, resume2 and the close event
	 	// still refer to the previous player and id.
	 	if (host.setVodPlayer(player, info, rlp)) {
	 		playerRef = new WeakReference<WMVodPlayer>(player);
	 		WeakReference<PlayStateListener> btnRef = new WeakReference<PlayStateListener>(l);
	 		this.playerId = playerId;
	 		
	 		if (callback != null) {
				JSONObject json = new JSONObject();
				try {
					json.put("code", 0);
					json.put("message", "成功");
					JSONObject data = new JSONObject();
					data.put("playerId", this.playerId);
					// The result is the data object serialised to a string, so JS receives
					// {"code":0,"message":"成功","result":"{\"playerId\":\"…\"}"} and must parse
					// result a second time.
					json.put("result", data.toString());
				} catch (Exception e) {
					Logger.e("json catch :" + e.getMessage());
				}
				callback.onCallBack(json.toString());
			}
	 		
	 	} else {
	 		if (callback != null) {
				JSONObject json = new JSONObject();
				try {
					// The failure reply carries no result field.
					json.put("code", -8);
					json.put("message", "失败");
				} catch (Exception e) {
					Logger.e("json catch :" + e.getMessage());
				}
				callback.onCallBack(json.toString());
			}
	 	}
	}
	
	/**
	 * Builds one play source per URL, labelled with the resolution at the same position when that
	 * exists. It then plays the chosen URL. info.urls must be non-null and non-empty, because the
	 * lookups below call get(index).
	 */
	public void startPlay(WMVodPlayer player, VodInfo info) {
		List<PlaySource> ps = new ArrayList<PlaySource>();
		
		for (int i=0; i<info.urls.size(); i++) {
			PlaySource.PlaySourceBuilder source = new PlaySource.PlaySourceBuilder(1);
			source.setUrl(info.urls.get(i));
			if (info.resolutions != null && i < info.resolutions.size()) {
				source.setLabel(info.resolutions.get(i));
			}
			
			source.setRate(1f);
			ps.add(source.build());
		}
		
		// An index out of range falls back to 0, and each list is checked separately. With 3 urls,
		// 2 resolutions and index 2, this gives index 2 and contentIndex 0.
		int index = (info.index >= 0 && info.index < info.urls.size()) ? info.index : 0;
		int contentIndex = (info.resolutions != null && info.index >=0 && info.index < info.resolutions.size()) ? info.index : 0;
		// With no resolutions, the label passed to play is the empty string.
		String resolution = (info.resolutions != null && !info.resolutions.isEmpty()) ? info.resolutions.get(contentIndex) : "";
		
		Logger.d("startPlay info.urls.get(index) = " + info.urls.get(index) + ", info.resolutions.get(contentIndex) = " + resolution);
		Logger.d("startPlay index = " + index + ", contentIndex = " + contentIndex + ", info.title = " + info.title);
		
		PlayerManager.getInstance().play(player, info.urls.get(index), info.title, resolution, ps);
	}
	
	/**
	 * Turns each playback callback into an event pushed to JS, tagged with the id fixed at
	 * construction. onPause and onStop both send PAUSED, onStart and onResume both send PLAY, and
	 * onDestroy sends WAITING.
	 */
	public static class PlayerEventForwarder implements PlaybackListener {
		String playerId = "";

		public PlayerEventForwarder(String playerId) {
			this.playerId = playerId;
		}
		
		/**
		 * code is always 0, even for errors, and message is non-empty only for onError. If JSON
		 * building fails, the empty string is returned and still passed to nativeToJs.
		 */
		private String buildEventJson(String event, String playerId, String message) {
			JSONObject json = new JSONObject();
			try {
				json.put("type", "onVodPlayerEvent");

				JSONObject data = new JSONObject();
				data.put("playerId", playerId);

				data.put("code", 0);
				data.put("event", event);
				data.put("message", message);

				json.put("data", data);
			} catch (JSONException e) {
				e.printStackTrace();
				return "";
			}
			return json.toString();
		}

		@Override
		public void onComplete() {
			ActivitySDK.getInstance().nativeToJs(buildEventJson(VideoPlayerManager.PlayerEvent.ENDED.eventName, playerId, ""));

		}

		@Override
		public void onDestroy() {
			ActivitySDK.getInstance().nativeToJs(buildEventJson(VideoPlayerManager.PlayerEvent.WAITING.eventName, playerId, ""));

		}

		@Override
		public void onError(String message) {
			ActivitySDK.getInstance().nativeToJs(buildEventJson(VideoPlayerManager.PlayerEvent.ERROR.eventName, playerId, message));

		}

		@Override
		public void onPause() {
			ActivitySDK.getInstance().nativeToJs(buildEventJson(VideoPlayerManager.PlayerEvent.PAUSED.eventName, playerId, ""));
		}
		
		@Override
		public void onStop() {
			ActivitySDK.getInstance().nativeToJs(buildEventJson(VideoPlayerManager.PlayerEvent.PAUSED.eventName, playerId, ""));
		}
		
		@Override
		public void onResume() {
			ActivitySDK.getInstance().nativeToJs(buildEventJson(VideoPlayerManager.PlayerEvent.PLAY.eventName, playerId, ""));

		}

		@Override
		public void onStart() {
			ActivitySDK.getInstance().nativeToJs(buildEventJson(VideoPlayerManager.PlayerEvent.PLAY.eventName, playerId, ""));
		}
	}
	
	/**
	 * Pauses only when the player reports it is playing, and does nothing when the reference is
	 * unset or collected.
	 */
	public void pause2(){
		if (playerRef != null && playerRef.get() != null) {
			if (playerRef.get().isPlaying()) {
				playerRef.get().pause(false);
			}
		}
	}
	
	/**
	 * Unlike pause2, this calls resume without checking the current play state.
	 */
	public void resume2(){
		if (playerRef != null && playerRef.get() != null) {
			playerRef.get().resume(false);
		}
	}
}
