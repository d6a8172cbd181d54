/*
 * Immutable set of directories for the app cache, logs and database, plus base download paths for
 * each media type. getCosDir maps a numeric download type to one of these paths. Its codes for
 * image (3), audio (5) and video (6) are the same values MsgType uses, and any unknown code falls
 * back to the general base path.
 */
package com.tortatix.vipimsdk;

public final class PathConfig {
	/**
	 * app内部的缓存目录
	 */
	private final String appCacheDir;

	/**
	 * app内部的日志目录
	 */
	private final String appLogDir;

	/**
	 * app内部数据库目录
	 */
	private final String appDbDir;

	/**
	 * cos 文件下载基本路径
	 */
	private final String cosDir;

	/**
	 * cos 图片下载基本路径
	 */
	private final String cosImage;

	/**
	 * cos 音频下载基本路径
	 */
	private final String cosAudio;
	/**
	 * cos 视频下载基本路径
	 */
	private final String cosVideo;

	/**
	 * cos 文件下载基本路径
	 */
	private final String cosFile;

	/**
	 * Copies every field from another instance. A null argument throws NullPointerException on the
	 * first getter call.
	 */
	public PathConfig(PathConfig pathConfig) {
		this.appCacheDir = pathConfig.getAppCacheDir();
		this.appLogDir = pathConfig.getAppLogDir();
		this.appDbDir = pathConfig.getAppDbDir();

		this.cosDir = pathConfig.cosDir;
		this.cosImage = pathConfig.cosImage;
		this.cosAudio = pathConfig.cosAudio;
		this.cosVideo = pathConfig.cosVideo;
		this.cosFile = pathConfig.cosFile;
	}

	public PathConfig(String appCacheDir,
					  String appLogDir,
					  String appDbDir,
					  String cosDir,
					  String cosImage,
					  String cosAudio,
					  String cosVideo,
					  String cosFile) {
		this.appCacheDir = appCacheDir;
		this.appLogDir = appLogDir;
		this.appDbDir = appDbDir;

		this.cosDir = cosDir;
		this.cosAudio = cosAudio;
		this.cosImage = cosImage;
		this.cosVideo = cosVideo;
		this.cosFile = cosFile;
	}

	public String getAppCacheDir() {
		return appCacheDir;
	}

	public String getAppDbDir() {
		return appDbDir;
	}

	public String getAppLogDir() {
		return appLogDir;
	}

	// 3: 图片, 5: 音频, 6: 视频, 7: 文件, 其他: 基本路径
	public String getCosDir(int downloadType) {
		String cosPath;
		// Example: downloadType 1 (MsgType TEXT) or 100 (CUSTOM) matches no case, reaches default
		// and returns cosDir.
		switch (downloadType) {
			case 3:
				cosPath = cosImage;
				break;
			case 6:
				cosPath = cosVideo;
				break;
			case 7:
				cosPath = cosFile;
				break;
			case 5:
				cosPath = cosAudio;
				break;
			default:
				cosPath = cosDir;
				break;
		}
		return cosPath;
	}
}
