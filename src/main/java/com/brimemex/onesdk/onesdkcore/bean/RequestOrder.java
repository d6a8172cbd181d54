/*
 * Order request body built on RequestCommon, adding amount, the app's order id, product id and
 * name, server id, token, uid, version and two extras: extraGame as a single string and extraJson
 * as a string map. amount and serverId are primitive ints, so an order built without them is sent
 * with 0 instead of omitting the key. Setters only assign and check nothing, so any limits on
 * amount or ids must be enforced before they are called.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.HashMap;

public final class RequestOrder extends RequestCommon {

  @SerializedName("amount")
  @Expose
  private int mAmount;
  @SerializedName("appOrder")
  @Expose
  private String mAppOrder;

  @SerializedName("extraGame")
  @Expose
  private String mExtraGame;

  @SerializedName("extraJson")
  @Expose
  private HashMap<String, String> mExtraJson = new HashMap<>();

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

  @SerializedName("uid")
  @Expose
  private String mUid;

  @SerializedName("version")
  @Expose
  private String mVersion;

  public void setAmount(int amount) {
    mAmount = amount;
  }

  public void setAppOrder(String appOrder) {
    mAppOrder = appOrder;
  }

  public void setExtraGame(String extraGame) {
    mExtraGame = extraGame;
  }

  public void setExtraJson(HashMap<String, String> extraJson) {
    mExtraJson = extraJson;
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

  public void setUid(String uid) {
    mUid = uid;
  }

  public void setVersion(String version) {
    mVersion = version;
  }
}
