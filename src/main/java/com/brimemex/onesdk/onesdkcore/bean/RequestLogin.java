/*
 * Login request body adding the channel token, channel uid, an extra string map and a version
 * string to the RequestCommon fields. The extra map starts empty and setExtraJson replaces it by
 * reference, while the string fields stay null until set.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class RequestLogin extends RequestCommon {

  @Expose
  @SerializedName("channelToken")
  private String mChannelToken;

  @Expose
  @SerializedName("channelUid")
  private String mChannelUid;

  @Expose
  @SerializedName("extraJson")
  private HashMap<String, String> mExtraJson = new HashMap<>();

  @Expose
  @SerializedName("version")
  private String mVersion;


  public void setChannelToken(String channelToken) {
    mChannelToken = channelToken;
  }

  public void setChannelUid(String channelUid) {
    mChannelUid = channelUid;
  }

  public void setExtraJson(HashMap<String, String> extraJson) {
    mExtraJson = extraJson;
  }

  public void setVersion(String version) {
    mVersion = version;
  }
}
