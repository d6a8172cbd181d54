/*
 * Holds settings for the dfga SDK as public fields, filled through the nested Builder and read by
 * ConvertUtils. The builder supplies defaults: access type MAIN_LAND, debug mode off and a
 * database size of 20 * 1024 * 1024. The private constructor copies every builder field once;
 * arrays and listeners are shared by reference rather than duplicated. toString prints every
 * setting except the two listeners.
 */
package com.tortatix.dfga.sdk;

import com.wellevia.framework.base.device.MiitSDKListener;

import java.util.Arrays;

/**
 * Fields are public and not final, so a built config can still be changed by any holder.
 */
public class DfgaConfig {
	public int taskId;
	public int appId;
	public int channelId;
	public String taskVersion;
	public AccessType accessType;
	public String oaId;
	public String adId;
	public String afId;
	public int oneAppId;
	public String platform;
	public int mediaId;
	public boolean debugMode;
	public int dbSize;
	public String clientLogDomain;
	public String projectName;
	public TrackEventMode trackEventMode;
	public String appDownloadChannel;
	/**
	 * Holds the array reference given to the builder, so later changes to that array are visible
	 * here.
	 */
	public String[] logxDomain;
	public String logDomain;

	/**
	 * 公司域名
	 */
	public String companyDomain;

	public String cid;
	public String eid;

	/**
	 * Listener of the com.wellevia type; the next field holds the com.brimemex type with the same
	 * simple name.
	 */
	public MiitSDKListener miitSDKListener;

	public com.brimemex.framework.base.device.MiitSDKListener miitPwrdSDKListener;

	@Override
	public String toString() {
		// String values print in single quotes, and a null prints as 'null'.
		return "DfgaConfig{" +
				"taskId=" + taskId +
				", appId=" + appId +
				", channelId=" + channelId +
				", taskVersion='" + taskVersion + '\'' +
				", accessType=" + accessType +
				", oaId='" + oaId + '\'' +
				", adId='" + adId + '\'' +
				", afId='" + afId + '\'' +
				", oneAppId=" + oneAppId +
				", platform='" + platform + '\'' +
				", mediaId=" + mediaId +
				", dbSize=" + dbSize +
				", debugMode=" + debugMode +
				", clientLogDomain='" + clientLogDomain + '\'' +
				", logxDomain=" + Arrays.toString(logxDomain) +
				", logDomain='" + logDomain + '\'' +
				", companyDomain='" + companyDomain + '\'' +
				", projectName='" + projectName + '\'' +
				", trackEventMode='" + trackEventMode + '\'' +
				", appDownloadChannel='" + appDownloadChannel + '\'' +
				", cid='" + cid + '\'' +
				", eid='" + eid + '\'' +
				'}';
	}

	/**
	 * Private, so instances come only from Builder.build or its alias.
	 */
	private DfgaConfig(Builder builder) {
		this.taskId = builder.taskId;
		this.appId = builder.appId;
		this.channelId = builder.channelId;
		this.taskVersion = builder.taskVersion;
		this.accessType = builder.accessType;
		this.oaId = builder.oaId;
		this.adId = builder.adId;
		this.afId = builder.afId;
		this.oneAppId = builder.oneAppId;
		this.platform = builder.platform;
		this.mediaId = builder.mediaId;
		this.debugMode = builder.debugMode;
		this.dbSize = builder.dbSize;
		this.clientLogDomain = builder.clientLogDomain;
		this.projectName = builder.projectName;
		this.trackEventMode = builder.trackEventMode;
		this.appDownloadChannel = builder.appDownloadChannel;
		this.logxDomain = builder.logxDomain;
		this.logDomain = builder.logDomain;
		this.companyDomain = builder.companyDomain;
		this.cid = builder.cid;
		this.eid = builder.eid;
		this.miitSDKListener = builder.miitSDKListener;
		this.miitPwrdSDKListener = builder.miitPwrdSDKListener;
	}

	public static class Builder {
		private int taskId;
		private int appId;
		private int channelId;
		private String taskVersion;
		/**
		 * Used when setAccessType is never called; passing null replaces it and makes ConvertUtils
		 * throw.
		 */
		private AccessType accessType = AccessType.MAIN_LAND;
		private String oaId;
		private String adId;
		private String afId;
		private int oneAppId;
		/**
		 * Unlike the other builder fields, platform and mediaId are public and can be set without
		 * their setters.
		 */
		public String platform;
		public int mediaId;
		private boolean debugMode = false;
		/**
		 * 20 * 1024 * 1024 = 20971520; this stays unless setDbSize is called after debug mode is
		 * on.
		 */
		private int dbSize = 20 * 1024 * 1024;//20M
		private String clientLogDomain;
		private String projectName;
		/**
		 * Null unless set; ConvertUtils.convertTrackEventMode maps null to Default.
		 */
		private TrackEventMode trackEventMode;
		private String appDownloadChannel;
		private String[] logxDomain;
		private String logDomain;
		private String companyDomain;
		private MiitSDKListener miitSDKListener;

		private com.brimemex.framework.base.device.MiitSDKListener miitPwrdSDKListener;
		private String cid;
		private String eid;

		public Builder() {
		}

		public Builder setTaskId(int taskId) {
			this.taskId = taskId;
			return this;
		}

		public Builder setAppId(int appId) {
			this.appId = appId;
			return this;
		}

		public Builder setChannelId(int channelId) {
			this.channelId = channelId;
			return this;
		}

		public Builder setTaskVersion(String taskVersion) {
			this.taskVersion = taskVersion;
			return this;
		}

		public Builder setAccessType(AccessType accTye) {
			this.accessType = accTye;
			return this;
		}

		public Builder setOaId(String oaId) {
			this.oaId = oaId;
			return this;
		}

		public Builder setAdId(String adId) {
			this.adId = adId;
			return this;
		}

		public Builder setAfId(String afId) {
			this.afId = afId;
			return this;
		}

		public Builder setOneAppId(int oneAppId) {
			this.oneAppId = oneAppId;
			return this;
		}

		public Builder setPlatform(String platform) {
			this.platform = platform;
			return this;
		}

		public Builder setMediaId(int mediaId) {
			this.mediaId = mediaId;
			return this;
		}

		public Builder setDebugMode(boolean debugMode) {
			this.debugMode = debugMode;
			return this;
		}

		public Builder setDbSize(int dbSize) {
			// Order-dependent: setDbSize(5) followed by setDebugMode(true) keeps 20971520, while
			// the reverse order stores 5.
			if(this.debugMode) {
				this.dbSize = dbSize;
			}
			return this;
		}

		public Builder setClientLogDomain(String clientLogDomain) {
			this.clientLogDomain = clientLogDomain;
			return this;
		}

		public Builder setProjectName(String projectName) {
			this.projectName = projectName;
			return this;
		}

		public Builder setTrackEventMode(TrackEventMode trackEventMode) {
			this.trackEventMode = trackEventMode;
			return this;
		}

		public Builder setAppDownloadChannel(String appDownloadChannel) {
			this.appDownloadChannel = appDownloadChannel;
			return this;
		}

		public Builder setLogxDomain(String[] logxDomain) {
			this.logxDomain = logxDomain;
			return this;
		}

		public Builder setLogDomain(String logDomain) {
			this.logDomain = logDomain;
			return this;
		}

		public Builder setCompanyDomain(String companyDomain) {
			this.companyDomain = companyDomain;
			return this;
		}

		/**
		 * Sets the com.wellevia listener type. setMiitSDKListener below sets the com.brimemex listener
		 * type, and the two are kept separately.
		 */
		public Builder setWpMiitSDKListener(MiitSDKListener listener) {
			this.miitSDKListener = listener;
			return this;
		}

		public Builder setMiitSDKListener(com.brimemex.framework.base.device.MiitSDKListener listener) {
			this.miitPwrdSDKListener = listener;
			return this;
		}

		public Builder setCid(String cid) {
			this.cid = cid;
			return this;
		}

		public Builder setEid(String eid) {
			this.eid = eid;
			return this;
		}

		@Deprecated
		public DfgaConfig builder() {
			return build();
		}

		public DfgaConfig build() {
			// Each call makes a new DfgaConfig from the builder's current state, so one builder
			// can produce several configs.
			return new DfgaConfig(this);
		}
	}
}
