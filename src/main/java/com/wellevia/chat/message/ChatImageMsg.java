/*
 * Image payload. The constructor records the local path of the file to send. The other fields
 * describe three renditions (thumbnail, big and origin), each with width, height, uuid and file
 * name, plus a byte size for the origin only. Until their setters are called they hold 0 or null.
 */
package com.wellevia.chat.message;

public class ChatImageMsg {

    /**
     * Set by the constructor and replaceable through setPath.
     */
    private String path;
    /**
     * Each rendition's width and height start at 0 and stay 0 unless set.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;
    private int bigImgWidth;
    private int bigImgHeight;
    private int originImgWidth;
    private int originImgHeight;
    /**
     * Only the origin rendition has a size field.
     */
    private int originSize;

    /**
     * Uuid fields start null; each rendition's uuid is set apart from its file name.
     */
    private String thumbnailUuid;
    private String bigImgUuid;
    private String originImgUuid;

    private String thumbnailFileName;
    private String bigImgFileName;
    private String originImgFileName;

    /**
     * 发送消息传入的参数
     *
     * @param path 本地路径
     */
    public ChatImageMsg(String path) {
        // The path is the only state taken at construction. With no no-arg constructor, every
        // instance starts with some path value, which may be null.
        this.path = path;
    }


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
}
