/*
 * Carries the two extra JSON keys cancellationId and tempToken on top of the common new-API
 * request fields, with setters only, since nothing here reads them back.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 *  新的用户接口 - 取消注销
 */
public final class NewApiRequestCancellationCancel extends NewApiRequestCommon {

  @SerializedName("cancellationId")
  @Expose
  private String mCancellationId;
  @SerializedName("tempToken")
  @Expose
  private String mTempToken;

  public void setCancellationId(String cancellationId) {
    mCancellationId = cancellationId;
  }

  public void setTempToken(String tempToken) {
    mTempToken = tempToken;
  }
}
