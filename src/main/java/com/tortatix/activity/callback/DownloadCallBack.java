/*
 * Callback that receives a downloaded file's local path, optionally with its source URL and bytes.
 */
package com.tortatix.activity.callback;

public interface DownloadCallBack {
	void onFileReady(String path);

	void onFileReadyWithData(String path, String url, byte[] data);
}
