/*
 * Adds a single tempToken key to the common new-API request fields, with a setter and no getter.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 *  新的用户接口 - 检查注销状态
 */
public final class NewApiRequestCancellationCheck extends NewApiRequestCommon {

  @SerializedName("tempToken")
  @Expose
  private String mTempToken;

  public void setTempToken(String tempToken) {
    mTempToken = tempToken;
  }
}
