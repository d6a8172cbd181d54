/*
 * Callback for an upload: key/value status updates, then the data, the video snapshot path and
 * md5byte.
 */
package com.tortatix.activity.callback;

public interface UploadCallBack {
	void onStatus(String key, String value);

	void onSuccess(String data, String videoSnapshotPath, byte[] md5byte);
}
