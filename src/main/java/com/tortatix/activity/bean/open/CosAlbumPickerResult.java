/*
 * Plain holder for one picked media item. It records the item's index among the picked items,
 * their total, a media type code, a url and a separate videoUrL, a local file path and a cover
 * URL. Values come in only through the setters and are returned unchanged.
 */
package com.tortatix.activity.bean.open;

public class CosAlbumPickerResult {

    /**
     * total, index and mediaType default to 0 until set. No range is enforced between index and
     * total.
     */
    private int total;
    private int index;
    private int mediaType;
    /**
     * url地址
     */
    private String url;
    private String videoUrL;
    /**
     * 文件路径
     */
    private String filePath;
    /**
     * 视频封面
     */
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getIndex() {
        return index;
    }

    public int getMediaType() {
        return mediaType;
    }

    public int getTotal() {
        return total;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoUrL() {
        return videoUrL;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoUrL(String videoUrL) {
        this.videoUrL = videoUrL;
    }
}
