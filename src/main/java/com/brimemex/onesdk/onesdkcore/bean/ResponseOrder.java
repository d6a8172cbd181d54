/*
 * Order response adding an orderId, which stays null when the JSON has no such key, to the common
 * response fields.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public final class ResponseOrder extends ResponseCommon {

  @SerializedName("orderId")
  @Expose
  private String mOrderId;

  public String getOrderId() {
    return mOrderId;
  }

}
