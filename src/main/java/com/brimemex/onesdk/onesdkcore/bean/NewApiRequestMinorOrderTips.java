/*
 * Request body for the minor purchase tip call, adding amount, app order id, product id and name,
 * server id and token to the common new-API fields. amount and serverId are primitive ints, so a
 * request built without them carries 0 rather than leaving the key out.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 *  未成年提示
 */
public final class NewApiRequestMinorOrderTips extends NewApiRequestCommon {

  @SerializedName("amount")
  @Expose
  private int mAmount;
  @SerializedName("appOrder")
  @Expose
  private String mAppOrder;
  @SerializedName("productId")
  @Expose
  private String mProductId;
  @SerializedName("productName")
  @Expose
  private String mProductName;
  @SerializedName("serverId")
  @Expose
  private int mServerId;
  @SerializedName("token")
  @Expose
  private String mToken;

  public void setAmount(int amount) {
    mAmount = amount;
  }

  public void setAppOrder(String appOrder) {
    mAppOrder = appOrder;
  }

  public void setProductId(String productId) {
    mProductId = productId;
  }

  public void setProductName(String productName) {
    mProductName = productName;
  }

  public void setServerId(int serverId) {
    mServerId = serverId;
  }

  public void setToken(String token) {
    mToken = token;
  }
}
