package com.sdk.mxsdk.bean.body;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * File message body (type 7): local path and shown name; uuid, file name and size once uploaded.
 */
public class MXFileMsg {
    @Expose
    @SerializedName("path")
    private String path;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("fileName")
    private String fileName;

    /**
     * An int, so the largest size it can hold is 2147483647 bytes.
     */
    @Expose
    @SerializedName("size")
    private int size;

    @Expose
    @SerializedName("uuid")
    private String uuid;

    /**
     * Gson uses this empty constructor when reading, which leaves every field null or 0 until the
     * JSON fills it.
     */
    public MXFileMsg() {
    }

    /**
     * Sets only path and name. fileName and uuid stay null, and size stays 0.
     */
    public MXFileMsg(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
