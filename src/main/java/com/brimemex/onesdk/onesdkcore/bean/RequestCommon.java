/*
 * Base body for the older request beans, giving each subclass appId, channelId, device and
 * platformId keys that Gson writes along with the subclass's own fields. The int fields serialize
 * as 0 if never set, and device starts as an empty HashMap until setDevice replaces it by
 * reference.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class RequestCommon {

  @Expose
  @SerializedName("appId")
  private int mAppId;

  @Expose
  @SerializedName("channelId")
  private int mChannelId;

  @Expose
  @SerializedName("device")
  private HashMap<String, String> mDevice = new HashMap<>();

  @Expose
  @SerializedName("platformId")
  private int mPlatformId;

  public void setAppId(int appId) {
    mAppId = appId;
  }

  public void setChannelId(int channelId) {
    mChannelId = channelId;
  }

  public void setDevice(HashMap<String, String> device) {
    this.mDevice = device;
  }

  public void setPlatformId(int platformId) {
    mPlatformId = platformId;
  }
}
