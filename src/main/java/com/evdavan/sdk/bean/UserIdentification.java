/*
 * Real-name identification record whose fields map from JSON keys and are reached through getters
 * and setters. The class is Serializable and declares Cloneable. Sex is kept as the raw string and
 * is turned into an int code only when read. Status, civicType, age and button are held as short.
 */
package com.evdavan.sdk.bean;

import com.evdavan.sdk.Proguard;
import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 用户实名认证信息
 */
public class UserIdentification implements Proguard, Serializable, Cloneable {


    @SerializedName("idNumber")
    @Expose
    private String idNumber;

    @SerializedName("realName")
    @Expose
    private String realName;

    @SerializedName("needCheck")
    @Expose
    private boolean needCheck;

    @SerializedName("contactInfo")
    @Expose
    private String contactInfo;

    @SerializedName("userId")
    @Expose
    private long userId;

    @SerializedName("createTime")
    @Expose
    private long createTime;

    @SerializedName("status")
    @Expose
    private short status;

    /**
     * Mapped from the JSON key "msg". The field name can change without affecting the JSON as long
     * as the annotation stays.
     */
    @SerializedName("msg")
    @Expose
    private String msgRealName;

    /**
     * Stored as the string the JSON sends; setSex stores it unchecked, and getSex does the
     * conversion.
     */
    @SerializedName("sex")
    @Expose
    private String sex;

    @SerializedName("civicType")
    @Expose
    private short civicType;

    @SerializedName("age")
    @Expose
    private short age;

    @SerializedName("button")
    @Expose
    private short button;


    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public boolean isNeedCheck() {
        return needCheck;
    }

    public void setNeedCheck(boolean needCheck) {
        this.needCheck = needCheck;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    public String getMsgRealName() {
        return msgRealName;
    }

    public void setMsgRealName(String msgRealName) {
        this.msgRealName = msgRealName;
    }

    /**
     * Maps the stored string to a code: "1" gives 1, "0" gives 2, and null or any other string,
     * such as "M" or "1 " with a space, gives 0. A stored "0" therefore reads back as 2, so
     * getSex's result cannot be passed to setSex without converting it back.
     */
    public int getSex() {
        // Checked first because calling equals on a null sex would throw a NullPointerException.
        if (sex == null) {
            return 0;
        }
        if (sex.equals("1")) {
            return 1;
        } else if (sex.equals("0")) {
            return 2;
        }
        return 0;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public short getCivicType() {
        return civicType;
    }

    public void setCivicType(short civicType) {
        this.civicType = civicType;
    }

    public short getAge() {
        return age;
    }

    public void setAge(short age) {
        this.age = age;
    }

    public short getButton() {
        return button;
    }

    public void setButton(short button) {
        this.button = button;
    }

    @Override
    public String toString() {
        // Lists every field except button, and prints sex as the raw string rather than as the
        // getSex code.
        return "UserIdentification [idNumber="
                + idNumber
                + ", realName="
                + realName
                + ", needCheck="
                + needCheck
                + ", contactInfo="
                + contactInfo
                + ", userId="
                + userId
                + ", createTime="
                + createTime
                + ", status="
                + status
                + ", msg="
                + msgRealName
                + ", sex="
                + sex
                + ", civicType="
                + civicType
                + ", age="
                + age
                + "]";
    }

}
