/*
 * Shows one full-screen on-demand player over an Activity's content and reports the outcome
 * through an IVodShowListener. All callers share three static fields: the view, its player and the
 * listener. A non-null player makes any second open fail with -502. openVodShowView checks its
 * input, inflates the layout and connects the close button (-508, then teardown) and the playback
 * callbacks (completion, or error as -502). It then posts startPlay to the SDK handler.
 * closeVodShowView stops the player, detaches the view and drops the listener.
 */
package com.tortatix.activity.video.vod;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortatix.activity.manager.SdkContext;
import com.tortatix.activity.playback.PlayerManager;
import com.tortatix.activity.player.widget.WMVodPlayer;
import com.tortatix.activity.player.widget.vod.PlayStateListener;
import com.tortatix.activity.playback.listener.PlaybackListener;
import com.tortatix.activity.utils.Logger;
import com.tortatix.activity.utils.ResourceUtils;

public class VodShowUtil {

	/**
	 * Static, so at most one show view is tracked per process. closeVodShowView resets all three
	 * fields together.
	 */
	private static View showView = null;
	private static WMVodPlayer player = null;
	private static IVodShowListener listener = null;
	
	public static void openVodShowView(Activity act, final String url, IVodShowListener l) {
		if (act == null) {
			if (l != null) {
				l.onFail(-501, "Activity can't be null!");
			}
			Logger.e("VodShowUtil", "Activity or config can't be null!");
			return;
		}

		if (TextUtils.isEmpty(url)) {
			if (l != null) {
				l.onFail(-501, "url can't be null!");
			}
			Logger.e("VodShowUtil", "url can't be null!");
			return;
		}
		
		// A non-null player means a show is still open. The view alone does not block a new open.
		if (player != null) {
			if (l != null) {
				l.onFail(-502, "already playing video.");
			}
			Logger.e("VodShowUtil", "already playing video.");
			return;
		}
		
		LayoutInflater layoutInflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Logger.d("openVodShowView layoutInflater.");
		
		if (layoutInflater != null) {
			View view = (View)layoutInflater.inflate(ResourceUtils.getLayoutId(act, "wp_act_layout_video_vod"), null);
			if (view != null) {
				// Tears down any leftover view first, such as one whose layout lacked the
				// vodPlayer id and so left player null.
				closeVodShowView();
				showView = view;

				final WMVodPlayer myPlayer = (WMVodPlayer)view.findViewById(ResourceUtils.getIdId(act, "vodPlayer"));
				player = myPlayer;
				listener = l;
				act.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				
				// If the layout has no vodPlayer, the view stays attached with nothing playing,
				// and a later open will replace it.
				if (player != null) {
					player.setWindow(act.getWindow());
					player.setVodCloseClickListener(new PlayStateListener() {

						@Override
						public void onPlayStateChanged(boolean isPlaying) {

						}

						@Override
						public void close() {
							// The listener must be called before closeVodShowView, because that
							// method sets it to null.
							if (listener != null) {
								listener.onFail(-508, "close button clicked.");
							}
							closeVodShowView();
						}

					});

					player.setPlayerListener(new PlaybackListener() {
						@Override
						public void onComplete() {
							if (listener != null) {
								listener.onComplete();
							}
						}

						@Override
						public void onDestroy() {
						}

						@Override
						public void onError(String message) {
							if (listener != null) {
								listener.onFail(-502, message);
							}
						}

						@Override
						public void onPause() {
						}

						@Override
						public void onResume() {
						}

						@Override
						public void onStart() {
						}

						@Override
						public void onStop() {
						}
						
					});
					
					// Posted, so playback starts after this method returns. startPlay checks
					// player again because a close may run in between.
					SdkContext.getInstance().getHandler().post(new Runnable() { 
					    public void run() { 
					    	startPlay(url);					    	
					    } 
					});
				}

			}
		}
		Logger.d("openVodShowView end.");
	}

	public static void closeVodShowView() {
		// The player is stopped before the reference is dropped, so playback does not continue in
		// a view being discarded.
		if (player != null) {
			player.stopPlay();
			player = null;
		}

		if (showView != null) {
			Logger.d("closeVodShowView. liveShowView = " + showView);
			// The view must still have a parent here, because getParent is cast and used without a
			// null check.
			ViewGroup vg = ((ViewGroup)showView.getParent());
			vg.removeView(showView);
			showView = null;
		}
		
		listener = null;
		Logger.d("closeVodShowView end. VOD_SHOW_VIEW = " + showView + ", VOD_SHOW_PLAYER = " + player);
	}

	private static void startPlay(String url) {
		Logger.d("VodShowUtil startPlay url = " +url);
		if (player != null) {
			// Plays with an empty title, the fixed label "超清" and no source list.
			PlayerManager.getInstance().play(player, url, "", "超清", null);
		}
	}
	
}
