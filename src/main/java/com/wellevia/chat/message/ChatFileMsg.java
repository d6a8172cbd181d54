package com.wellevia.chat.message;

/**
 * File message body (type 7): local path and shown name; uuid, file name and size once sent.
 */
public class ChatFileMsg {
    private String path;

    private String name;

    private String fileName;

    /**
     * An int, so the largest size it can hold is 2147483647.
     */
    private int size;

    private String uuid;

    /**
     * Only path and name are set here; fileName, size and uuid stay null or 0 until set after
     * sending.
     */
    public ChatFileMsg(String path, String name) {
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
