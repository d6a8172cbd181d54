/*
 * Holds app configuration read from a JSON payload: each field is filled from the key in its
 * @SerializedName and is exposed only through a getter, so callers only read it after mapping.
 * Nested objects carry the one-key SMS login block and the TapTap client credentials. A key
 * missing from the JSON leaves its int field at 0 and its reference field at null, so callers must
 * treat 0 and null as "not sent".
 */
package com.evdavan.sdk.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AppConfig {

    @SerializedName("weibo_app_key")
    @Expose
    private String weiboAppKey;
	
	/**
	 * Ordered list of Integer codes taken from the JSON array. It is null, not empty, when the key
	 * is missing. getLoginOptionConfig returns this same list object, so a change made by one
	 * caller is seen by every other holder of this config.
	 */
	@SerializedName("loginOptionConfig")
    @Expose
    private ArrayList<Integer> loginOptionConfig;
	
    @SerializedName("clientLogSwitch")
    @Expose
    private int clientLogSwitch;// 客户端日志上传开关
    
    @SerializedName("bbsSwitch")
    @Expose
    private int bbsSwitch;// 论坛入口开关
    
    @SerializedName("qq_app_id")
    @Expose
 	private String qqAppId;
    
    @SerializedName("weixin_app_id")
    @Expose
 	private String weixinAppId;

	@SerializedName("realNameStatus")
	@Expose
	private int realNameStatus;

	@SerializedName("realNameTips")
	@Expose
	private String realNameTips;

	@SerializedName("imei")
	@Expose
	private int imei;

	@SerializedName("wmOauth2ClientId")
	@Expose
	private int wmOauth2ClientId;

	@SerializedName("oneKeySmsLogin")
	@Expose
	private OneKeySmsLoginConfig oneKeySmsLogin;

	@SerializedName("taptap")
	@Expose
	private TaptapInfo taptap;

	@SerializedName("activityWmPassportSwitch")
	@Expose
	private int activityWmPassportSwitch;

	@SerializedName("gameCustomizationLogUploadAddress")
	@Expose
	private String gameCustomizationLogUploadAddress;

	@SerializedName("generalLogUploadAddress")
	@Expose
	private String generalLogUploadAddress;


	public String getWeiboAppKey() {
		return weiboAppKey;
	}
	
	public ArrayList<Integer> getLoginOptionConfig() {
        return loginOptionConfig;
    }
	
	public int getClientLogSwitch() {
		return clientLogSwitch;
	}
	
	public int getBbsSwitch() {
		return bbsSwitch;
	}

	public String getQqAppId() {
		return qqAppId;
	}

	public String getWeixinAppId() {
		return weixinAppId;
	}

	public int getRealNameStatus() {
		return realNameStatus;
	}

	public String getRealNameTips() {
		return realNameTips;
	}

	public int getImei() {
		return imei;
	}

	public int getWmOauth2ClientId() {
		return wmOauth2ClientId;
	}

	public OneKeySmsLoginConfig getOneKeySmsLogin() {
		return oneKeySmsLogin;
	}

	public TaptapInfo getTaptap() {
		return taptap;
	}

	public int getActivityWmPassportSwitch() {
		return activityWmPassportSwitch;
	}

	public String getGameCustomizationLogUploadAddress() {
		return gameCustomizationLogUploadAddress;
	}

	public String getGeneralLogUploadAddress() {
		return generalLogUploadAddress;
	}

	/**
	 * A static nested type, so it is built without an enclosing AppConfig. Its two package-private
	 * fields are still read from "clientId" and "clientToken".
	 */
	public static class TaptapInfo{
		@SerializedName("clientId")
		@Expose
		String clientId;
		@SerializedName("clientToken")
		@Expose
		String clientToken;

		public String getClientId() {
			return clientId;
		}

		public String getClientToken() {
			return clientToken;
		}
	}
}
