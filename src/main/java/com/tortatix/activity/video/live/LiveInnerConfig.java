/*
 * Holds the live player's URL, screen percent, half-screen flag and activity config. These are
 * filled through a chained Builder whose build copies each field into a new instance.
 */
package com.tortatix.activity.video.live;

import com.tortatix.activity.ActivityConfig;
import com.tortatix.activity.utils.Logger;

public class LiveInnerConfig {

	/**
	 * Fields are package-private, so classes in this package read them directly, and only liveUrl
	 * has a getter.
	 */
	ActivityConfig activityConfig;
	boolean halfScreen;

	String liveUrl;

	protected int playerScreenPercent;

	public LiveInnerConfig(Builder builder) {
		this.liveUrl = builder.liveUrl;
		this.playerScreenPercent = builder.playerScreenPercent;
		this.activityConfig = builder.activityConfig;
		this.halfScreen = builder.halfScreen;
		Logger.d("LiveInnerConfig this.halfScreen =" + halfScreen);
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public static class Builder {

		ActivityConfig activityConfig;
		/**
		 * Unset values default to false, 0 or null.
		 */
		boolean halfScreen = false;

		String liveUrl;

		int playerScreenPercent;

		public LiveInnerConfig build() {
			return new LiveInnerConfig(this);
		}

		public Builder setActivityConfig(final ActivityConfig activityConfig) {
			this.activityConfig = activityConfig;
			return this;
		}

		public Builder setLiveUrl(String liveUrl) {
			this.liveUrl = liveUrl;
			return this;
		}

		public Builder setPlayerHalfScreen(boolean b) {
			this.halfScreen = b;
			return this;
		}

		public Builder setPlayerScreenPercent(int playerScreenPercent) {
			this.playerScreenPercent = playerScreenPercent;
			return this;
		}
	}
}
