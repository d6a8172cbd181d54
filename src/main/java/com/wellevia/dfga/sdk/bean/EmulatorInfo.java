/*
 * Gson-mapped pair of an integer emulator type and a free-form extra string, both fixed in the
 * constructor since there are no setters. equals treats null and empty extInfo as the same, and
 * hashCode maps an empty value to null to match. Instances therefore behave consistently as set
 * elements or map keys.
 */
package com.wellevia.dfga.sdk.bean;

import android.text.TextUtils;

import com.wellevia.dfga.sdk.utils.IProguard;
import com.wellevia.google.gson.annotations.Expose;
import com.wellevia.google.gson.annotations.SerializedName;

import java.util.Objects;

public class EmulatorInfo implements IProguard {
    @Expose
    @SerializedName(value = "type")
    private int type;

    @Expose
    @SerializedName(value = "extInfo")
    private String extInfo;

    public EmulatorInfo(int type, String extInfo) {
        this.type = type;
        this.extInfo = extInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so an instance of a subclass never equals an
        // EmulatorInfo.
        if (o == null || getClass() != o.getClass()) return false;
        EmulatorInfo that = (EmulatorInfo) o;
        // Example: new EmulatorInfo(1, null) equals new EmulatorInfo(1, "") because
        // TextUtils.isEmpty is true for both. new EmulatorInfo(1, "x") equals neither.
        return type == that.type && (Objects.equals(extInfo, that.extInfo)
                || (TextUtils.isEmpty(extInfo) && TextUtils.isEmpty(that.extInfo)));
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // equals treats null and empty extInfo alike, so hash them alike too
        return Objects.hash(type, TextUtils.isEmpty(extInfo) ? null : extInfo);
    }

    @Override
    public String toString() {
        return "EmulatorInfo{" +
                "type=" + type +
                ", extInfo='" + extInfo + '\'' +
                '}';
    }
}
