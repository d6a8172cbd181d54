/*
 * Sound message body: the constructor takes the duration, the audio bytes, a local path, the
 * attached text and the format, and Base64Utils-encodes the bytes into the inherited data field.
 * That constructor leaves the file name, size and uuid unset, so they are filled only through
 * setters; with the no-arg constructor every field here starts unset. Every field carries @Expose
 * and a @SerializedName key equal to its own name.
 */
package com.sdk.mxsdk.bean.body;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;
import com.sdk.mxsdk.bean.base.MXBaseMessageData;
import com.sdk.mxsdk.im.core.util.Base64Utils;

import java.util.Arrays;

/**
 * 声音消息
 */
public class MXSoundMsg extends MXBaseMessageData {
    /**
     * 声音时长
     */
    @Expose
    @SerializedName("duration")
    private int duration;

    //存贮的声音路径
    @Expose
    @SerializedName("path")
    private String path;

    /**
     * 声音文件名
     */
    @Expose
    @SerializedName("fileName")
    private String fileName;

    /**
     * 声音大小
     */
    @Expose
    @SerializedName("size")
    private int size;

    /**
     * 转文本内容
     */
    @Expose
    @SerializedName("attachText")
    private String attachText;

    /**
     * 声音文件格式
     */
    @Expose
    @SerializedName("format")
    private String format;

    /**
     * 声音文件 Uuid
     */
    @Expose
    @SerializedName("uuid")
    private String uuid;

    /**
     * Leaves every field declared here at null or 0.
     */
    public MXSoundMsg() {
    }

    /**
     * No argument is checked: a null path, attachText or format is stored as null, and data goes
     * straight to Base64Utils.encode.
     */
    public MXSoundMsg(int duration, byte[] data, String path, String attachText, String format) {
        this.duration = duration;
        //对二进制字节数据进行 Base64 编码
        this.data = Base64Utils.encode(data, 2);
        // fileName, size and uuid are not set here and stay null or 0.
        this.path = path;
        this.attachText = attachText;
        this.format = format;
    }

    public String getAttachText() {
        return attachText;
    }

    public int getDuration() {
        return duration;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFormat() {
        return format;
    }

    public String getPath() {
        return path;
    }

    public int getSize() {
        return size;
    }

    public String getUuid() {
        return uuid;
    }

    public void setAttachText(String attachText) {
        this.attachText = attachText;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * size is an int, so a value above 2147483647 cannot be stored.
     */
    public void setSize(int size) {
        this.size = size;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String toString() {
        // Prints every field, with string fields quoted even when null; for example, before
        // setUuid is called the output contains uuid='null'.
        return "MXSoundMsg{" +
                "duration=" + duration +
                ", data=" + Arrays.toString(getData()) +
                ", path='" + path + '\'' +
                ", uuid='" + uuid + '\'' +
                ", fileName='" + fileName + '\'' +
                ", size=" + size +
                ", attachText='" + attachText + '\'' +
                ", format='" + format + '\'' +
                '}';
    }
}
