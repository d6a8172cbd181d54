/*
 * Plain in-memory holder for the signed-in user's id, token, password, IP, new-user flag and
 * previous login time, accessed only through its getters and setters. Fields start at non-null
 * defaults, so readers get "0" or an empty string rather than null unless a setter stores null.
 */
package com.brimemex.onesdk.onesdkcore.bean;

/**
 * 用户信息提供者
 */
public final class OneSDKAccount {

  private String mUserId = "0";
  private String mToken = "";
  private String mPassword = "";
  private String mIP = "";
  private boolean isNewUser = false;

  /**
   * Stays 0 until setPrevLoginTime is called.
   */
  private long prevLoginTime = 0L;    // 上次登录时间

  public String getIP() {
    return mIP;
  }

  public String getPassword() {
    return mPassword;
  }

  public long getPrevLoginTime() {
    return prevLoginTime;
  }

  public String getToken() {
    return mToken;
  }

  public String getUserId() {
    return mUserId;
  }

  public boolean isNewUser() {
    return isNewUser;
  }

  public void setIP(String IP) {
    mIP = IP;
  }

  public void setNewUser(boolean newUser) {
    isNewUser = newUser;
  }

  public void setPassword(String password) {
    mPassword = password;
  }

  public void setPrevLoginTime(long prevLoginTime) {
    this.prevLoginTime = prevLoginTime;
  }

  public void setToken(String token) {
    mToken = token;
  }

  public void setUserId(String userId) {
    mUserId = userId;
  }

  @Override
  public String toString() {
    // Lists all six fields in declaration order and quotes even the boolean and the long.
    return "OneSDKAccount{"
        + "mUserId='"
        + mUserId
        + '\''
        + ", mToken='"
        + mToken
        + '\''
        + ", mPassword='"
        + mPassword
        + '\''
        + ", mIP='"
        + mIP
        + '\''
        + ", isNewUser='"
        + isNewUser
        + '\''
        + ", prevLoginTime='"
        + prevLoginTime
        + '\''
        + '}';
  }

}
