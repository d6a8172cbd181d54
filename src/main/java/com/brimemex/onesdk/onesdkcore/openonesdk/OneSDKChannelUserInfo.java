package com.brimemex.onesdk.onesdkcore.openonesdk;

import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.IProguard;

import java.util.HashMap;
import java.util.Map;

/**
 * What a channel knows of its user (real-name state, sex, age, birthday, pi) for the user-info
 * upload; an empty field (null) is not sent.
 */
public class OneSDKChannelUserInfo implements IProguard {
    private String mOneUid;
    private String mChannelUid;
    private Integer mSex;
    private Integer mRealNameAuth;
    private Integer mAdult;
    private Integer mAge;
    private String mBirthday;
    private String mPi;
    /**
     * Never null from construction on, and cloneSelf gives the copy its own map.
     */
    private Map<String, String> mExtraJson = new HashMap<>();

    public OneSDKChannelUserInfo cloneSelf() {
        OneSDKChannelUserInfo copy = new OneSDKChannelUserInfo();
        // The other fields are Strings and Integers, which cannot change, so copying the
        // references is enough.
        copy.mOneUid = mOneUid;
        copy.mChannelUid = mChannelUid;
        copy.mSex = mSex;
        copy.mRealNameAuth = mRealNameAuth;
        copy.mAdult = mAdult;
        copy.mAge = mAge;
        copy.mBirthday = mBirthday;
        copy.mPi = mPi;
        // A new map, so entries added to the original later do not show up in the copy.
        copy.mExtraJson = new HashMap<>(mExtraJson);
        return copy;
    }

    /** The reported content (not the OneSDK uid), so that an unchanged report is sent once. */
    public String userInfoToString() {
        // Unset fields print as "null", so a field that is unset and one set to the text "null"
        // compare equal.
        return "channelUid=" + mChannelUid + ",sex=" + mSex + ",realNameAuth=" + mRealNameAuth + ",adult=" + mAdult
                + ",age=" + mAge + ",birthday=" + mBirthday + ",pi=" + mPi + ",extra=" + mExtraJson;
    }

    /**
     * An empty string counts as empty here, the same as null.
     */
    public boolean isChannelUidEmpty() {
        return TextUtils.isEmpty(mChannelUid);
    }

    /** True when nothing but the ids is known. */
    public boolean isNeedInfoEmpty() {
        // The extra map and both uids are not looked at here, so extras alone still count as
        // empty.
        return isSexEmpty() && isRealNameAuthEmpty() && isAdultEmpty() && isAgeEmpty() && isBirthdayEmpty() && isPiEmpty();
    }

    public String getOneUid() {
        return mOneUid;
    }

    public void setOneUid(String oneUid) {
        mOneUid = oneUid;
    }

    public String getChannelUid() {
        return mChannelUid;
    }

    public void setChannelUid(String channelUid) {
        mChannelUid = channelUid;
    }

    /**
     * The Integer fields count as empty only when null. A value of 0 is reported.
     */
    public boolean isSexEmpty() {
        return mSex == null;
    }

    public Integer getSex() {
        return mSex;
    }

    public void setSex(Integer sex) {
        mSex = sex;
    }

    public boolean isRealNameAuthEmpty() {
        return mRealNameAuth == null;
    }

    public Integer getRealNameAuth() {
        return mRealNameAuth;
    }

    public void setRealNameAuth(Integer realNameAuth) {
        mRealNameAuth = realNameAuth;
    }

    public boolean isAdultEmpty() {
        return mAdult == null;
    }

    public Integer getAdult() {
        return mAdult;
    }

    public void setAdult(Integer adult) {
        mAdult = adult;
    }

    public boolean isAgeEmpty() {
        return mAge == null;
    }

    public Integer getAge() {
        return mAge;
    }

    public void setAge(Integer age) {
        mAge = age;
    }

    /**
     * For the String fields an empty string counts as empty, the same as null.
     */
    public boolean isBirthdayEmpty() {
        return TextUtils.isEmpty(mBirthday);
    }

    public String getBirthday() {
        return mBirthday;
    }

    public void setBirthday(String birthday) {
        mBirthday = birthday;
    }

    public boolean isPiEmpty() {
        return TextUtils.isEmpty(mPi);
    }

    public String getPi() {
        return mPi;
    }

    public void setPi(String pi) {
        mPi = pi;
    }

    /**
     * Returns the live map, so callers add extras by putting into it directly.
     */
    public Map<String, String> getExtraJson() {
        return mExtraJson;
    }
}
