package com.brimemex.onesdk.onesdkcore.openonesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * The player's real-name identification as the channel reports it: whether the channel can
 * identify at all, whether the player is identified, and the identified age, sex and citizen type.
 */
public class OneSDKIdentification implements IProguard {

    public enum Sex {
        UNKNOWN, MALE, FEMALE
    }

    public enum CitizenType {
        UNIDENTIFICATION, MAINLAND, OVERSEAS
    }

    /**
     * Both flags start false, so an object left unset means the channel cannot identify the
     * player.
     */
    private boolean mCanIdentification;
    private boolean mHasIdentification;
    /**
     * Stays 0 until set, which is also its value for an unidentified player.
     */
    private int mAge;
    /**
     * The enum defaults mean the sex and citizen type read as unknown until a channel sets them.
     */
    private Sex mSex = Sex.UNKNOWN;
    private CitizenType mCitizenType = CitizenType.UNIDENTIFICATION;

    public boolean isCanIdentification() {
        return mCanIdentification;
    }

    public void setCanIdentification(boolean canIdentification) {
        this.mCanIdentification = canIdentification;
    }

    public boolean isHasIdentification() {
        return mHasIdentification;
    }

    public void setHasIdentification(boolean hasIdentification) {
        this.mHasIdentification = hasIdentification;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        this.mAge = age;
    }

    public Sex getSex() {
        return mSex;
    }

    public void setSex(Sex sex) {
        this.mSex = sex;
    }

    public CitizenType getCitizenType() {
        return mCitizenType;
    }

    public void setCitizenType(CitizenType citizenType) {
        this.mCitizenType = citizenType;
    }
}
