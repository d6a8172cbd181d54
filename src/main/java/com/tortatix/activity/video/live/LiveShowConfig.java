/*
 * Holds a live URL and screen percent, built with a chained Builder that copies both fields into a
 * new instance.
 */
package com.tortatix.activity.video.live;

public class LiveShowConfig {
	
	String liveUrl;
	
	int normalScreenPercent;

	public LiveShowConfig(Builder builder) {
		this.liveUrl = builder.liveUrl;
		this.normalScreenPercent = builder.normalScreenPercent;
	}

	public String getLiveUrl() {
		return liveUrl;
	}

	public int getNormalScreenPercent() {
		return normalScreenPercent;
	}

	public static class Builder {

		String liveUrl;
		
		int normalScreenPercent;

		public LiveShowConfig build() {
			return new LiveShowConfig(this);
		}

		public Builder setLiveUrl(String liveUrl) {
			this.liveUrl = liveUrl;
			return this;
		}

		/**
		 * Despite its name, this sets normalScreenPercent, which stays 0 if never called.
		 */
		public Builder setPlayerScreenPercent(int normalScreenPercent) {
			this.normalScreenPercent = normalScreenPercent;
			return this;
		}
	}
}
