/*
 * Translates this package's DfgaConfig, AccessType and TrackEventMode into their
 * com.wellevia.dfga.sdk counterparts. convertDfgaConfig is the main entry; it copies fields into
 * the target builder, converts the access type, and joins the two optional listeners into one UUID
 * callback.
 */
package com.tortatix.dfga.sdk;

import com.wellevia.dfga.sdk.IDfgaCommonCallback;

/**
 * Maps this package's config and enums to the matching com.wellevia.dfga.sdk types.
 */
public class ConvertUtils {

	public static com.wellevia.dfga.sdk.AccessType convertAccessType(AccessType accessType) {
		com.wellevia.dfga.sdk.AccessType acctype;
		// A null accessType makes the switch throw NullPointerException; a constant without a case
		// throws IllegalStateException.
		switch (accessType) {
			case DEFAULT:
				acctype = com.wellevia.dfga.sdk.AccessType.DEFAULT;
				break;
			case MAIN_LAND:
				acctype = com.wellevia.dfga.sdk.AccessType.MAIN_LAND;
				break;
			case OVERSEA:
				acctype = com.wellevia.dfga.sdk.AccessType.OVERSEA;
				break;
			case EAST_ASIA:
				acctype = com.wellevia.dfga.sdk.AccessType.EAST_ASIA;
				break;
			default:
				throw new IllegalStateException("Unexpected value: " + accessType);
		}
		return acctype;
	}

	public static com.wellevia.dfga.sdk.TrackEventMode convertTrackEventMode(TrackEventMode trackEventMode) {
		com.wellevia.dfga.sdk.TrackEventMode trackmode;
		// Null maps to Default, and so does any constant without its own case.
		if(trackEventMode == null) {
			trackmode = com.wellevia.dfga.sdk.TrackEventMode.Default;
		} else {
			switch(trackEventMode) {
				case None:
					trackmode = com.wellevia.dfga.sdk.TrackEventMode.None;
					break;
				case Default:
					trackmode = com.wellevia.dfga.sdk.TrackEventMode.Default;
					break;
				default:
					trackmode = com.wellevia.dfga.sdk.TrackEventMode.Default;
					break;
			}
		}

		return trackmode;
	}

	/**
	 * config must be non-null and so must its accessType; other fields, nulls included, are passed
	 * on as they stand.
	 */
	public static com.wellevia.dfga.sdk.DfgaConfig convertDfgaConfig(final DfgaConfig config) {
		com.wellevia.dfga.sdk.DfgaConfig.Builder configBuilder = new com.wellevia.dfga.sdk.DfgaConfig.Builder();
		configBuilder.setTaskId(config.taskId)
					.setAppId(config.appId)
					.setChannelId(config.channelId)
					.setTaskVersion(config.taskVersion)
					.setAccessType(convertAccessType(config.accessType))
					.setOaId(config.oaId)
					.setAdId(config.adId)
					.setAfId(config.afId)
					.setOneAppId(config.oneAppId)
					.setPlatform(config.platform)
					.setMediaId(config.mediaId)
					.setDebugMode(config.debugMode)
					.setDbSize(config.dbSize)
					.setClientLogDomain(config.clientLogDomain)
					.setLogxDomain(config.logxDomain)
					.setOnGetUUID(new IDfgaCommonCallback<String>() {
						@Override
						public void onCallback(String s) {
							// The same string goes to each listener that is set, first the
							// com.wellevia one and then the com.brimemex one; both may fire for
							// one callback.
							if(config.miitSDKListener != null) {
								config.miitSDKListener.onMiitSDKFinishValidation(s);
							}
							if (config.miitPwrdSDKListener != null) {
								config.miitPwrdSDKListener.onMiitSDKFinishValidation(s);
							}
						}
					})
					.setCid(config.cid)
					.setEid(config.eid);
		return configBuilder.build();
	}
}
