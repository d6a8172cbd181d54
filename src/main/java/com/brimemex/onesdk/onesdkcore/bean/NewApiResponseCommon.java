/*
 * Parsed form of a new-API response with a code, a message and a string-to-string result map.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class NewApiResponseCommon {

  /**
   * Gson can build this through the no-arg constructor, so these defaults survive whenever the
   * JSON lacks the key: code -1, a fallback message, an empty result.
   */
  @SerializedName("code")
  @Expose
  private int mCode = -1;

  @SerializedName("message")
  @Expose
  private String mMessage = "异常信息";
  @SerializedName("result")
  @Expose
  private Map<String, String> mResult = new HashMap<>();

  public int getCode() {
    return mCode;
  }

  public String getMessage() {
    return mMessage;
  }

  public Map<String, String> getResult() {
    return mResult;
  }
}
