/*
 * Video message body holding a video file and one snapshot image, each with a local path, uuid,
 * file name and size, plus the video type, the duration and the snapshot's width and height. Like
 * MXImageMsg, it does not extend MXBaseMessageData, so no bytes are Base64-encoded here. The
 * four-argument constructor sets only the two paths, the type and the duration; uuids, file names,
 * sizes and snapshot dimensions stay null or 0 until their setters run. Every field carries
 * @Expose and a @SerializedName key equal to its own name.
 */
package com.sdk.mxsdk.bean.body;

import com.brimemex.google.gson.annotations.Expose;
import com.brimemex.google.gson.annotations.SerializedName;

/**
 * 视频消息
 */
public class MXVideoMsg {
    //存贮的视频路径
    @Expose
    @SerializedName("videoPath")
    private String videoPath;
    //视频快照本地存储路径
    @Expose
    @SerializedName("snapshotPath")
    private String snapshotPath;
    //视频Uuid
    @Expose
    @SerializedName("videoUuid")
    private String videoUuid;
    //视频文件名
    @Expose
    @SerializedName("videoFileName")
    private String videoFileName;
    //视频文件大小
    @Expose
    @SerializedName("videoSize")
    private int videoSize;
    //视频文件类型
    @Expose
    @SerializedName("videoType")
    private String videoType;
    //视频时长
    @Expose
    @SerializedName("duration")
    private int duration;
    //视频快照Uuid
    @Expose
    @SerializedName("snapshotUuid")
    private String snapshotUuid;
    //视频快照文件名
    @Expose
    @SerializedName("snapshotFileName")
    private String snapshotFileName;
    //视频快照宽度
    @Expose
    @SerializedName("snapshotWidth")
    private int snapshotWidth;
    //视频快照高度
    @Expose
    @SerializedName("snapshotHeight")
    private int snapshotHeight;
    //视频快照大小
    @Expose
    @SerializedName("snapshotSize")
    private int snapshotSize;

    /**
     * Leaves all twelve fields at null or 0.
     */
    public MXVideoMsg() {
    }

    /**
     * 发送视频消息时，需获取以下几个信息
     *
     * @param videoPath    视频在本地存储的路径
     * @param snapshotPath 视频截图在本地存储的路径
     * @param videoType    视频类型名
     * @param duration     视频时长（播放时长）
     */
    public MXVideoMsg(String videoPath, String snapshotPath, String videoType, int duration) {
        // Arguments are stored without checks, so a null path or a negative duration is kept as
        // passed.
        this.videoPath = videoPath;
        this.snapshotPath = snapshotPath;
        this.videoType = videoType;
        this.duration = duration;
    }

    /**
     * Getters return the stored values directly; an unset string returns null and an unset int
     * returns 0.
     */
    public int getDuration() {
        return duration;
    }

    public String getSnapshotFileName() {
        return snapshotFileName;
    }

    public int getSnapshotHeight() {
        return snapshotHeight;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public int getSnapshotSize() {
        return snapshotSize;
    }

    public String getSnapshotUuid() {
        return snapshotUuid;
    }

    public int getSnapshotWidth() {
        return snapshotWidth;
    }

    public String getVideoFileName() {
        return videoFileName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * videoSize and snapshotSize are ints, so sizes above 2147483647 cannot be represented.
     */
    public int getVideoSize() {
        return videoSize;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoUuid() {
        return videoUuid;
    }

    /**
     * Setters assign without validation; setVideoPath and setSnapshotPath overwrite the values the
     * constructor stored.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setSnapshotFileName(String snapshotFileName) {
        this.snapshotFileName = snapshotFileName;
    }

    public void setSnapshotHeight(int snapshotHeight) {
        this.snapshotHeight = snapshotHeight;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public void setSnapshotSize(int snapshotSize) {
        this.snapshotSize = snapshotSize;
    }

    public void setSnapshotUuid(String snapshotUuid) {
        this.snapshotUuid = snapshotUuid;
    }

    public void setSnapshotWidth(int snapshotWidth) {
        this.snapshotWidth = snapshotWidth;
    }

    public void setVideoFileName(String videoFileName) {
        this.videoFileName = videoFileName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSize(int videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setVideoUuid(String videoUuid) {
        this.videoUuid = videoUuid;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, with strings quoted even when null; for example,
        // right after the four-argument constructor with duration 12, the output includes
        // videoUuid='null', videoSize=0 and duration=12.
        return "MXVideoMsg{" +
                "videoPath='" + videoPath + '\'' +
                ", snapshotPath='" + snapshotPath + '\'' +
                ", videoUuid='" + videoUuid + '\'' +
                ", videoFileName='" + videoFileName + '\'' +
                ", videoSize=" + videoSize +
                ", videoType='" + videoType + '\'' +
                ", duration=" + duration +
                ", snapshotUuid='" + snapshotUuid + '\'' +
                ", snapshotFileName='" + snapshotFileName + '\'' +
                ", snapshotWidth=" + snapshotWidth +
                ", snapshotHeight=" + snapshotHeight +
                ", snapshotSize=" + snapshotSize +
                '}';
    }
}
