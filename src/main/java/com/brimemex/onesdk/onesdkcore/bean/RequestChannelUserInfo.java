/*
 * Request body describing a channel user's profile (age, adult and real-name flags, contact
 * details, nickname and ids) on top of the appId, channelId, device and platformId inherited from
 * RequestCommon. Numeric fields are boxed, so any field never set stays null, and whether its key
 * then appears depends on how the Gson instance is configured. Most setters return this so calls
 * can be chained, while setT and setUid return void. Getters hand back the stored objects
 * themselves, the extra map included.
 */
package com.brimemex.onesdk.onesdkcore.bean;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class RequestChannelUserInfo extends RequestCommon {

  @SerializedName("adult")
  @Expose
  private Integer mAdult;

  @SerializedName("age")
  @Expose
  private Integer mAge;

  @SerializedName("birthday")
  @Expose
  private String mBirthday;

  @SerializedName("channelUid")
  @Expose
  private String mChannelUid;

  @SerializedName("email")
  @Expose
  private String mEmail;

  @SerializedName("mobile")
  @Expose
  private String mMobile;

  @SerializedName("nickname")
  @Expose
  private String mNickname;

  @SerializedName("pi")
  @Expose
  private String mPi;

  @SerializedName("realNameAuth")
  @Expose
  private Integer mRealNameAuth;

  @SerializedName("sex")
  @Expose
  private Integer mSex;

  @SerializedName("t")
  @Expose
  private Long mT;

  @SerializedName("uid")
  @Expose
  private String mUid;

  @SerializedName("username")
  @Expose
  private String mUsername;

  /**
   * Starts as an empty map with capacity 1, which setExtra swaps out entirely.
   */
  @SerializedName("extraJson")
  @Expose
  private Map<String, String> mExtraJson = new HashMap<>(1);

  public RequestChannelUserInfo() {
  }

  public Integer getAdult() {
    return mAdult;
  }

  public Integer getAge() {
    return mAge;
  }

  public String getBirthday() {
    return mBirthday;
  }

  public String getChannelUid() {
    return mChannelUid;
  }

  public String getEmail() {
    return mEmail;
  }

  public Map<String, String> getExtraJson() {
    return mExtraJson;
  }

  public String getMobile() {
    return mMobile;
  }

  public String getNickname() {
    return mNickname;
  }

  public String getPi() {
    return mPi;
  }

  public Integer getRealNameAuth() {
    return mRealNameAuth;
  }

  public Integer getSex() {
    return mSex;
  }

  public Long getT() {
    return mT;
  }

  public String getUid() {
    return mUid;
  }

  public String getUsername() {
    return mUsername;
  }

  public RequestChannelUserInfo setAdult(Integer adult) {
    mAdult = adult;
    return this;
  }

  public RequestChannelUserInfo setAge(Integer age) {
    mAge = age;
    return this;
  }

  public RequestChannelUserInfo setBirthday(String birthday) {
    mBirthday = birthday;
    return this;
  }

  public RequestChannelUserInfo setChannelUid(String channelUid) {
    mChannelUid = channelUid;
    return this;
  }

  public RequestChannelUserInfo setEmail(String email) {
    mEmail = email;
    return this;
  }

  /**
   * Named setExtra, yet it fills the extraJson key; the caller's map is kept by reference, so the
   * caller's later changes to it show up in the request, and passing null replaces the default
   * map.
   */
  public RequestChannelUserInfo setExtra(Map<String, String> extraJson) {
    mExtraJson = extraJson;
    return this;
  }

  public RequestChannelUserInfo setMobile(String mobile) {
    mMobile = mobile;
    return this;
  }

  public RequestChannelUserInfo setNickname(String nickname) {
    mNickname = nickname;
    return this;
  }

  public RequestChannelUserInfo setPi(String pi) {
    mPi = pi;
    return this;
  }

  public RequestChannelUserInfo setRealNameAuth(Integer realNameAuth) {
    mRealNameAuth = realNameAuth;
    return this;
  }

  public RequestChannelUserInfo setSex(Integer sex) {
    mSex = sex;
    return this;
  }

  /**
   * Returns void, so it cannot sit inside a chain of the fluent setters and must be a separate
   * statement.
   */
  public void setT(Long t) {
    mT = t;
  }

  public void setUid(String uid) {
    mUid = uid;
  }

  public RequestChannelUserInfo setUsername(String username) {
    mUsername = username;
    return this;
  }

}
