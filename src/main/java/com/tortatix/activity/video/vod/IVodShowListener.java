/*
 * Callback pair for how a standalone VOD show ends: a failure code with message, or completion.
 */
package com.tortatix.activity.video.vod;

public interface IVodShowListener {
	
	public void onFail(int errorCode, String msg);
	
	public void onComplete();
	
}
