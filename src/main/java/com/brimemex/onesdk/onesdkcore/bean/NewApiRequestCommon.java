/*
 * Base body shared by the new-API request beans, written to JSON by Gson under the @SerializedName
 * keys, with subclass fields written alongside these inherited ones. Every setter only assigns, so
 * values such as sign and t must be set before the object is serialized.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NewApiRequestCommon {

  @SerializedName("appId")
  @Expose
  private int mAppId;
  /**
   * Starts as an empty map, so an unset device serializes as an empty object; setDevice replaces
   * it by reference, and setDevice(null) drops it.
   */
  @SerializedName("device")
  @Expose
  private Map<String, String> mDevice = new HashMap<>();
  @SerializedName("extraJson")
  @Expose
  private Map<String, String> mExtraJson = new HashMap<>();
  @SerializedName("platformId")
  @Expose
  private int mPlatformId;
  @SerializedName("sign")
  @Expose
  private String mSign;
  @SerializedName("t")
  @Expose
  private long mT;
  @SerializedName("userId")
  @Expose
  private String mUserId;

  public void setAppId(int appId) {
    mAppId = appId;
  }

  public void setDevice(Map<String, String> device) {
    mDevice = device;
  }

  public void setExtraJson(Map<String, String> extraJson) {
    mExtraJson = extraJson;
  }

  public void setPlatformId(int platformId) {
    mPlatformId = platformId;
  }

  public void setSign(String sign) {
    mSign = sign;
  }

  public void setT(long t) {
    mT = t;
  }

  public void setUserId(String userId) {
    mUserId = userId;
  }
}
