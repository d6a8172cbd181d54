/*
 * Login response adding token and uid to the code, msg and extraOne read through ResponseCommon;
 * both stay null if the JSON lacks them.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public final class ResponseLogin extends ResponseCommon {

  @SerializedName("token")
  @Expose
  private String mToken;

  @SerializedName("uid")
  @Expose
  private String mUid;


  public String getToken() {
    return mToken;
  }

  public String getUid() {
    return mUid;
  }

}
