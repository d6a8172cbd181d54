/*
 * Parsed form of an older-API response, whose code defaults to -1 and msg to a fallback text when
 * the JSON omits them, while extraOne holds whatever Gson builds for an untyped value: a map,
 * list, string, number or boolean.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class ResponseCommon {

  @Expose
  @SerializedName("code")
  private int mCode = -1;

  @Expose
  @SerializedName("extraOne")
  private Object mExtraOne;

  @Expose
  @SerializedName("msg")
  private String mMsg = "异常信息";

  public int getCode() {
    return mCode;
  }

  public Object getExtraOne() {
    return mExtraOne;
  }

  public String getMsg() {
    return mMsg;
  }

}
