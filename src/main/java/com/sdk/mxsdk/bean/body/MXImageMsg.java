/*
 * Image message body describing one picture at three resolutions (thumbnail, big and original),
 * each with its own uuid, file name, width and height, plus a local path and the original's byte
 * size. Unlike the custom, face and sound bodies, it does not extend MXBaseMessageData and holds
 * no encoded data of its own. The path constructor sets only path, and every other field stays
 * null or 0 until its setter runs, so an unset dimension cannot be told apart from a real zero.
 * Every field carries @Expose and a @SerializedName key equal to its own name.
 */
package com.sdk.mxsdk.bean.body;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

public class MXImageMsg {
    //存贮的图片路径
    @Expose
    @SerializedName("path")
    private String path;
    //缩略图UUID
    @Expose
    @SerializedName("thumbnailUuid")
    private String thumbnailUuid;
    //缩略图文件名
    @Expose
    @SerializedName("thumbnailFileName")
    private String thumbnailFileName;
    //缩略图宽度
    @Expose
    @SerializedName("thumbnailWidth")
    private int thumbnailWidth;
    //缩略图高度
    @Expose
    @SerializedName("thumbnailHeight")
    private int thumbnailHeight;
    //大图UUID
    @Expose
    @SerializedName("bigImgUuid")
    private String bigImgUuid;
    //大图文件名
    @Expose
    @SerializedName("bigImgFileName")
    private String bigImgFileName;
    //大图宽度
    @Expose
    @SerializedName("bigImgWidth")
    private int bigImgWidth;
    //大图高度
    @Expose
    @SerializedName("bigImgHeight")
    private int bigImgHeight;
    //原图UUID
    @Expose
    @SerializedName("originImgUuid")
    private String originImgUuid;
    //原图文件名
    @Expose
    @SerializedName("originImgFileName")
    private String originImgFileName;
    //原图宽度
    @Expose
    @SerializedName("originImgWidth")
    private int originImgWidth;
    //原图高度
    @Expose
    @SerializedName("originImgHeight")
    private int originImgHeight;
    //原图字节大小
    @Expose
    @SerializedName("originSize")
    private int originSize;

    /**
     * Leaves all fields, path included, at null or 0.
     */
    public MXImageMsg() {
    }


    /**
     * @param path 本地图片路径
     */
    public MXImageMsg(String path) {
        // The path is stored as given, with no null check or check that the file exists.
        this.path = path;
    }

    /**
     * Getters from here on return the stored values directly, with no defaults, so an unset string
     * comes back null and an unset int comes back 0.
     */
    public String getBigImgFileName() {
        return bigImgFileName;
    }

    public int getBigImgHeight() {
        return bigImgHeight;
    }

    public String getBigImgUuid() {
        return bigImgUuid;
    }

    public int getBigImgWidth() {
        return bigImgWidth;
    }

    public String getOriginImgFileName() {
        return originImgFileName;
    }

    public int getOriginImgHeight() {
        return originImgHeight;
    }

    public String getOriginImgUuid() {
        return originImgUuid;
    }

    public int getOriginImgWidth() {
        return originImgWidth;
    }

    /**
     * originSize is an int, so it cannot hold a byte count above 2147483647.
     */
    public int getOriginSize() {
        return originSize;
    }

    public String getPath() {
        return path;
    }

    public String getThumbnailFileName() {
        return thumbnailFileName;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public String getThumbnailUuid() {
        return thumbnailUuid;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    /**
     * Setters assign without validation, so a negative width or height, or a null uuid or file
     * name, is accepted unchanged.
     */
    public void setBigImgFileName(String bigImgFileName) {
        this.bigImgFileName = bigImgFileName;
    }

    public void setBigImgHeight(int bigImgHeight) {
        this.bigImgHeight = bigImgHeight;
    }

    public void setBigImgUuid(String bigImgUuid) {
        this.bigImgUuid = bigImgUuid;
    }

    public void setBigImgWidth(int bigImgWidth) {
        this.bigImgWidth = bigImgWidth;
    }

    public void setOriginImgFileName(String originImgFileName) {
        this.originImgFileName = originImgFileName;
    }

    public void setOriginImgHeight(int originImgHeight) {
        this.originImgHeight = originImgHeight;
    }

    public void setOriginImgUuid(String originImgUuid) {
        this.originImgUuid = originImgUuid;
    }

    public void setOriginImgWidth(int originImgWidth) {
        this.originImgWidth = originImgWidth;
    }

    public void setOriginSize(int originSize) {
        this.originSize = originSize;
    }

    /**
     * This replaces the path stored by the constructor; the other fields are not touched.
     */
    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbnailFileName(String thumbnailFileName) {
        this.thumbnailFileName = thumbnailFileName;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }

    public void setThumbnailUuid(String thumbnailUuid) {
        this.thumbnailUuid = thumbnailUuid;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    @Override
    public String toString() {
        // Every string field is wrapped in single quotes even when null, so new
        // MXImageMsg("/a.jpg").toString() begins MXImageMsg{path='/a.jpg', thumbnailUuid='null',
        // thumbnailFileName='null', thumbnailWidth=0 and continues the same way.
        return "MXImageMsg{" +
                "path='" + path + '\'' +
                ", thumbnailUuid='" + thumbnailUuid + '\'' +
                ", thumbnailFileName='" + thumbnailFileName + '\'' +
                ", thumbnailWidth=" + thumbnailWidth +
                ", thumbnailHeight=" + thumbnailHeight +
                ", bigImgUuid='" + bigImgUuid + '\'' +
                ", bigImgFileName='" + bigImgFileName + '\'' +
                ", bigImgWidth=" + bigImgWidth +
                ", bigImgHeight=" + bigImgHeight +
                ", originImgUuid='" + originImgUuid + '\'' +
                ", originImgFileName='" + originImgFileName + '\'' +
                ", originImgWidth=" + originImgWidth +
                ", originImgHeight=" + originImgHeight +
                ", originSize=" + originSize +
                '}';
    }
}
