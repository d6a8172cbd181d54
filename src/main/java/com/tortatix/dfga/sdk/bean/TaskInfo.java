/*
 * Plain holder for a task's numeric ids (aid, tid, channelId) and its version string, with no
 * serialization or database annotations.
 */
package com.tortatix.dfga.sdk.bean;

public class TaskInfo {

    private int aid;
    private int tid;
    private int channelId;
    private String taskVersion;

    public int getAid() {
        return aid;
    }

    public TaskInfo setAid(int aid) {
        this.aid = aid;
        return this;
    }

    public int getTid() {
        return tid;
    }

    public TaskInfo setTid(int tid) {
        this.tid = tid;
        return this;
    }

    public int getChannelId() {
        return channelId;
    }

    public TaskInfo setChannelId(int channelId) {
        this.channelId = channelId;
        return this;
    }

    public String getTaskVersion() {
        return taskVersion;
    }

    public TaskInfo setTaskVersion(String taskVersion) {
        this.taskVersion = taskVersion;
        return this;
    }

    /**
     * Leaves the ids at 0 and taskVersion null until the chained setters fill them.
     */
    public TaskInfo() {
    }

    /**
     * The argument order is tid first and aid second, the reverse of the field order, so swapping
     * them at a call site goes unnoticed by the compiler.
     */
    public TaskInfo(int tid, int aid, int channelId, String taskVersion) {
        this.tid = tid;
        this.aid = aid;
        this.channelId = channelId;
        this.taskVersion = taskVersion;

    }

    @Override
    public String toString() {
        return "TaskInfo : " +
                "aid=" + aid +
                ", tid=" + tid +
                ", channelId=" + channelId +
                ", taskVersion='" + taskVersion;
    }
}
