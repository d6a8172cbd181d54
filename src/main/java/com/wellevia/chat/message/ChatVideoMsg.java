/*
 * Video payload. The four-argument constructor takes the local video and snapshot paths, the video
 * type and the duration, which is what is needed to send. Sizes, uuids, file names and snapshot
 * dimensions stay null or 0 until their setters are called. The no-arg constructor leaves every
 * field at its default.
 */
package com.wellevia.chat.message;

public class ChatVideoMsg {

    private String videoPath;
    private String videoType;
    private String snapshotPath;
    /**
     * An int; no unit is fixed in this class.
     */
    private int duration;
    private int snapshotWidth;
    private int snapshotHeight;
    /**
     * Snapshot and video sizes are stored as separate int fields.
     */
    private int snapshotSize;
    /**
     * Snapshot and video each get their own uuid and file name.
     */
    private String snapshotUuid;
    private String videoUuid;
    private int videoSize;

    private String snapshotFileName;
    private String videoFileName;

    /**
     * The explicit super() only calls Object's constructor and adds nothing.
     */
    public ChatVideoMsg() {
        super();
    }

    /**
     * Parameter order differs from field order: the snapshot path is second and the type third.
     * Both are Strings, so swapping them still compiles.
     */
    public ChatVideoMsg(String videoPath, String snapshotPath, String videoType, int duration) {
        this.videoPath = videoPath;
        this.snapshotPath = snapshotPath;
        this.videoType = videoType;
        this.duration = duration;
    }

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

    public int getVideoSize() {
        return videoSize;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getVideoUuid() {
        return videoUuid;
    }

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

}
